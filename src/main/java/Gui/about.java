package Gui;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Help > About... of the course windows.
 */
public class about extends JFrame {

    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;

    /** Creates new form about */
    public about() {
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jButton1 = new JButton();

        getContentPane().setLayout(new AbsoluteLayout());

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("About");
        jLabel1.setText("Online Course");
        jLabel1.setFont(Server.Globals.LABELFONT);
        getContentPane().add(jLabel1, new AbsoluteConstraints(20, 15, 260, 20));

        jLabel2.setText("<html>A classroom on the network: whiteboard, chat, polls, "
            + "audio and video from the instructor.</html>");
        getContentPane().add(jLabel2, new AbsoluteConstraints(20, 45, 260, 40));

        jButton1.setText("OK");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        getContentPane().add(jButton1, new AbsoluteConstraints(110, 95, 80, -1));

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-310)/2, (screenSize.height-170)/2, 310, 170);
    }
}
