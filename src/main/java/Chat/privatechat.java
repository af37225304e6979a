/*
 * One window for a private conversation with a single other user. Typed lines are shown locally
 * with add, wrapped in an InnoPacket for the privatechat module, addressed to the peer's User from
 * the course's student table and sent through InnoMain. Lines from the peer arrive through
 * receivePacket and go through the same add, using the font and color the sender put in the
 * packet. Closing from the menu only hides the window, so its owner can show it again later.
 */
package Chat;

import Client.InnoMain;
import Client.InnoPacket;
import Client.User;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class privatechat extends JFrame{

    private final Color textColor = new Color(46, 57, 74);
    private final Color talkingColor = new Color(255, 255, 255);
    
    /**
     * The local user's font and color, fixed by the main constructor; they style this user's own
     * lines and travel in every sent packet so the peer renders them the same way.
     */
    private Font yourFont;
    private Color yourColor;
    private String yourName;
    private String theirName;
    private InnoMain inn;
    
    /**
     * Builds the window only; names, font, color and inn stay null, and the send handler needs
     * them.
     */
    public privatechat() {
        initComponents();
    }
    
    public privatechat(String newYourName, String newTheirName, InnoMain newInn) {
        inn=newInn;
        initComponents();
        yourFont = new Font("Arial", Font.PLAIN, 12);
        yourColor = new Color(35, 40, 50);
        yourName = newYourName;
        theirName = newTheirName;
        // The window opens as soon as it is built.
        setVisible(true);
    }
    
    public void receivePacket(InnoPacket innp){
        // Packets carrying anything else are ignored.
        if(innp.modulePacket instanceof privatechatpackage ) {
            privatechatpackage packet = (privatechatpackage)innp.modulePacket;
            add(packet.sender, packet.message, packet.font, packet.color);
        }
    }
    
    
    
    
    private void initComponents() {//GEN-BEGIN:initComponents
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextPane1 = new javax.swing.JTextPane();
        jTextField1 = new javax.swing.JTextField();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        jMenuItem2 = new javax.swing.JMenuItem();
        jMenuItem3 = new javax.swing.JMenuItem();

        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // The window's own close button disposes the frame, while Close Chat only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Private Chat");
        jTextPane1.setEditable(false);
        jScrollPane1.setViewportView(jTextPane1);

        getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 240, 280));

        jTextField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField1ActionPerformed(evt);
            }
        });

        getContentPane().add(jTextField1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 310, 240, -1));

        jMenu1.setText("Chat");
        jMenuItem2.setText("Clear Screen");
        jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });

        jMenu1.add(jMenuItem2);

        jMenuItem3.setText("Close Chat");
        jMenuItem3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem3ActionPerformed(evt);
            }
        });

        jMenu1.add(jMenuItem3);

        jMenuBar1.add(jMenu1);

        setJMenuBar(jMenuBar1);

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a 284 by 399 frame: on a 1920 by 1080 screen x is (1920-284)/2 = 818 and y is
        // 681/2 = 340.
        setBounds((screenSize.width-284)/2, (screenSize.height-399)/2, 284, 399);
    }//GEN-END:initComponents
    
    private void jMenuItem3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem3ActionPerformed
        setVisible(false);
    }//GEN-LAST:event_jMenuItem3ActionPerformed
    
    private void jMenuItem2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem2ActionPerformed
        clearText();
    }//GEN-LAST:event_jMenuItem2ActionPerformed
    
    private void jTextField1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextField1ActionPerformed
        String message = jTextField1.getText();
        jTextField1.setText("");
        // The line is echoed locally before it is sent, and an empty line is sent as well.
        add(yourName, message, yourFont, yourColor);
        
        privatechatpackage packet = new privatechatpackage();
        packet.message=message;
        packet.sender=yourName;
        packet.font=yourFont;
        packet.color=yourColor;
        
        InnoPacket innPacket = new InnoPacket();
        // The same name that privatechatmodule.getModuleName returns.
        innPacket.moduleName = new String("privatechat");
        innPacket.modulePacket = packet;
        // The peer is looked up by name in the course's student table, whose values are User
        // objects.
        User destination=(User)inn.getCourseInfo().getStudents().get(theirName);
        innPacket.destination = destination;
        inn.sendPacket(innPacket);
    }//GEN-LAST:event_jTextField1ActionPerformed
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new privatechat().setVisible(true);
            }
        });
    }
    
    /**
     * Centres using the current size: for a 284 wide frame on a 1920 wide screen, x is 960 - 142 =
     * 818.
     */
    public void setCentered() {
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        int width = d.width/2 - getWidth()/2;
        int height = d.height/2 - getHeight()/2;
        setLocation(width, height);
    }
    
    /**
     * Appends one line: the name in angle brackets in bold 12 point SansSerif, then the message in
     * the given font's face name, size, bold and italic settings and in the given color, then
     * scrolls to the bottom. Both inserts go at doc.getLength(), the current end, so the offset is
     * always valid; font and color must be non-null.
     */
    public void add(String name, String message, Font font, Color color) {
        StyledDocument doc = (StyledDocument)jTextPane1.getDocument();
        Style basicStyle = doc.addStyle("custom", null);
        
        StyleConstants.setFontFamily(basicStyle, "SansSerif");
        StyleConstants.setFontSize(basicStyle, 12);
        StyleConstants.setBold(basicStyle, true );
        StyleConstants.setItalic(basicStyle, false);
        
        try {
            doc.insertString(doc.getLength(), "<" + name + "> ", basicStyle);
        } catch (BadLocationException e) {}
        
        StyleConstants.setBold(basicStyle, false);
        
        try {
            Style style = doc.addStyle("custom", null);
            StyleConstants.setFontFamily(style, font.getFontName());
            StyleConstants.setFontSize(style, font.getSize());
            StyleConstants.setBold(style, font.isBold());
            StyleConstants.setItalic(style, font.isItalic());
            StyleConstants.setForeground(style, color);
            doc.insertString(doc.getLength(), message+"\n", style);
            // Moving the vertical bar to its maximum keeps the newest line in view.
            jScrollPane1.getVerticalScrollBar().setValue(jScrollPane1.getVerticalScrollBar().getMaximum());
        } catch (BadLocationException e) {}
    }
    
    /**
     * Clears only this window's text; nothing is sent to the peer.
     */
    public void clearText() {
        jTextPane1.setText("");
    }
    
    public InnoMain getInnoMain()
    {
        return inn;
    }
    
    
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JMenuItem jMenuItem2;
    private javax.swing.JMenuItem jMenuItem3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JTextPane jTextPane1;


    
}
