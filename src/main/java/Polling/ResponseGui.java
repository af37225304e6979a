/*
 * Shows a received poll to a user as a single-choice list and sends the answer back to the poll's
 * creator. The constructor that takes a Polling stores the packet, builds the widgets and then
 * copies the question and options into them. The no-argument constructor, used by main, builds an
 * empty window. Both buttons reuse the incoming PollDataPacket: they switch its type to
 * PACKET_RESPONSE, set the chosen options, wrap it in an InnoPacket addressed to the creator and
 * hand it to InnoMain before closing the window.
 */
package Polling;

import Client.CourseInfo;
import Client.InnoMain;
import Client.InnoPacket;
import Client.User;

import java.awt.EventQueue;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class ResponseGui extends JFrame {

    // Variables declaration - do not modify
    private JButton NoVote;
    private JButton OK;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JList pollList;
    private JTextArea question;
    // End of variables declaration
    
    String pollQuestion;
    Vector pollOptions;
    /**
     * The poll packet received from the creator; it is changed in place and sent back as the
     * response, so its question, options and creator travel with the answer.
     */
    PollDataPacket pollPkt;
    
    Polling parentRef;
    InnoMain imain;
    
    public ResponseGui(Polling parentPoll, PollDataPacket aPacket) {
        parentRef = parentPoll;
        pollPkt = aPacket;
        // imain is taken from the parent before any button can fire; both handlers use it for the
        // course table, the sender identity and the send itself.
        imain = parentRef.getMainRef();
        initComponents();        
        // setPollData must run after initComponents, since it writes into the question area and
        // list that initComponents creates.
        setPollData();
    }
    
    /** Creates new form ResponseGui */
    public ResponseGui() {
        initComponents();        
    }
    
    private void initComponents() {
        jPanel1 = new JPanel();
        pollList = new JList();
        question = new JTextArea();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        OK = new JButton();
        NoVote = new JButton();

        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Pop Quiz");
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        pollList.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        // With single selection the OK handler collects at most one option.
        pollList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        pollList.setFixedCellHeight(20);
        pollList.setFixedCellWidth(200);
        pollList.setMaximumSize(new java.awt.Dimension(400, 400));
        pollList.setMinimumSize(new java.awt.Dimension(100, 100));
        pollList.setPreferredSize(new java.awt.Dimension(200, 200));
        pollList.setRequestFocusEnabled(false);
        jPanel1.add(pollList, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 90, 320, 90));

        question.setEditable(false);
        jPanel1.add(question, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 37, 320, 20));

        jLabel1.setText("Question");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 10, 70, 20));

        jLabel2.setText("Options");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 60, 70, 20));

        OK.setLabel("OK");
        OK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OKActionPerformed(evt);
            }
        });

        jPanel1.add(OK, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 200, 110, -1));

        NoVote.setText("No Answer");
        NoVote.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                NoVoteActionPerformed(evt);
            }
        });

        jPanel1.add(NoVote, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 200, 110, -1));

        getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(-10, 0, 350, 250));

        pack();
    }

    /** Sets the poll data on the window based on the data in the packet */
    private void setPollData() {
        question.setText(pollPkt.getQuestion());
        // The list shows the packet's option objects in order, and getSelectedValues later returns
        // those same objects, which OKActionPerformed casts to String.
        pollList.setListData(pollPkt.getPollOptions());
    }
    
    private void NoVoteActionPerformed(java.awt.event.ActionEvent evt) {
        CourseInfo sInfoRef = imain.getCourseInfo();
        // The creator is looked up in the students table, which InnoServer keys by user name, to
        // find the User the response is addressed to.
        Hashtable members = sInfoRef.getStudents();
        
        pollPkt.setPacketType(PollDataPacket.PACKET_RESPONSE);        
        // An empty selection vector marks a declined answer, so the creator receives a response
        // with no options chosen.
        pollPkt.setSelectedOptions(new Vector());
        
        InnoPacket iPkt = new InnoPacket();
        iPkt.moduleName = Polling.getModuleName();
        iPkt.modulePacket = pollPkt;
        User pDest = (User) members.get(pollPkt.getCreator());
        iPkt.destination = pDest;
        iPkt.author = imain.getMe();
        imain.sendPacket(iPkt);
        
        dispose();
    }
    
    private void OKActionPerformed(java.awt.event.ActionEvent evt) {
        CourseInfo sInfoRef = imain.getCourseInfo();
        Hashtable members = sInfoRef.getStudents();
       
        Vector vectorSelected = new Vector();
        // getSelectedValues returns an empty array when nothing is chosen, so pressing OK without
        // a selection sends the same empty response as No Answer.
        Object[] values = pollList.getSelectedValues();
        for (int i=0; i<values.length; i++) {
            vectorSelected.add((String)values[i]);
        }
        pollPkt.setPacketType(PollDataPacket.PACKET_RESPONSE);        
        pollPkt.setSelectedOptions(vectorSelected);
        
        InnoPacket iPkt = new InnoPacket();
        iPkt.moduleName = Polling.getModuleName();
        iPkt.modulePacket = pollPkt;
        User pDest = (User) members.get(pollPkt.getCreator());
        // pDest is dereferenced here, so the creator must be present in the students table before
        // OK is pressed.
        System.err.println("ResponseGui:OKActionPerformed: Creater Ad\u0131:"+pDest.getUserName());
        iPkt.destination = pDest;        
        iPkt.author = imain.getMe();
        imain.sendPacket(iPkt);
        
        System.out.println("ResponseGui:OKActionPerformed: sendPacket bitti:");
        dispose();
    }
    
    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Builds the empty form on the Swing event thread; with no packet, setPollData is never
        // called and imain stays null.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new ResponseGui().setVisible(true);
            }
        });
    }
    
}
