package Gui;

import Client.InnoMain;
import Client.User;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * The login window, where the program starts: a user name and a choice of instructor or student.
 */
public class authentication extends JFrame {

    private User myUser;
    private InnoMain inM;
    private ButtonGroup buttonGroup1;
    private JButton jButton1;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JRadioButton jRadioButton1;
    private JRadioButton jRadioButton2;
    private JTextField jTextField1;

    /** Creates new form authentication */
    public authentication() {
        initComponents();
    }

    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jRadioButton1 = new JRadioButton();
        jRadioButton2 = new JRadioButton();
        jButton1 = new JButton();

        getContentPane().setLayout(new AbsoluteLayout());

        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("Online Course Login");
        jPanel1.setLayout(new AbsoluteLayout());

        jPanel1.setBorder(new TitledBorder(new EtchedBorder(), "Login"));
        jLabel1.setText("User Name");
        jPanel1.add(jLabel1, new AbsoluteConstraints(20, 40, 100, 20));

        jTextField1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel1.add(jTextField1, new AbsoluteConstraints(140, 40, 140, -1));

        buttonGroup1.add(jRadioButton1);
        jRadioButton1.setSelected(true);
        jRadioButton1.setText("Instructor");
        jPanel1.add(jRadioButton1, new AbsoluteConstraints(40, 80, -1, -1));

        buttonGroup1.add(jRadioButton2);
        jRadioButton2.setText("Student");
        jPanel1.add(jRadioButton2, new AbsoluteConstraints(160, 80, -1, -1));

        jButton1.setText("Enter");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel1.add(jButton1, new AbsoluteConstraints(190, 120, 90, -1));

        getContentPane().add(jPanel1, new AbsoluteConstraints(10, 10, 300, 170));

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-332)/2, (screenSize.height-230)/2, 332, 230);
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        boolean instructor = jRadioButton1.isSelected();
        myUser = new User(jTextField1.getText(), instructor);
        setVisible(false);
        if (instructor) {
            new instructorpage(this).setVisible(true);
        } else {
            new studentpage(this).setVisible(true);
        }
    }

    public User getUser() {
        return myUser;
    }

    public InnoMain getInnoMain() {
        return inM;
    }

    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new authentication().setVisible(true);
            }
        });
    }
}
