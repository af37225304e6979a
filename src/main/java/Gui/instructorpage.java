/*
 * Shows an instructor window with two panels: one inserts a new course row (name, password,
 * description) into the course table over JDBC, the other lists existing course names in a combo
 * box and starts the chosen course. Each constructor builds the widgets, opens the database
 * connection and then fills the combo box, in that order, because the fill query needs both the
 * static connection and the combo box. Starting a course hides this window, looks up the course
 * password, wraps it in an InnoServer, creates a fresh InnoMain with the user and shows the main
 * GUI that InnoMain creates.
 */
package Gui;

import Client.InnoMain;
import Client.User;

import Server.InnoServer;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class instructorpage extends JFrame{

    private authentication myAut;
    /**
     * Static, so every instance shares one connection, and each initConn call replaces it.
     */
    public static Connection conn;
    /**
     * Set only by the authentication-based constructor; createServer reads the user name from it.
     */
    private User myUser;
    /**
     * Replaced with a new InnoMain when a course is started, so getInnoMain returns that one
     * afterwards.
     */
    private InnoMain inM;
    private JButton jButton1;
    private JButton jButton3;
    private JComboBox jComboBox1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JOptionPane jOptionPane1;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPasswordField jPasswordField1;
    private JTextField jTextField1;
    private JTextField jTextField3;

    
    /** Creates new form instructorpage */
    public instructorpage(authentication newAut) {
        
        // Takes the user and the InnoMain from the authentication object before the UI is built,
        // since the user is needed later when a course is started.
        myAut = newAut;
        myUser = newAut.getUser();
        inM = newAut.getInnoMain();
        initComponents();
        initConn();
        initComboBox();
     
    }
    /**
     * Builds the same window without an authentication object, so myAut, myUser and inM stay null;
     * main uses this form.
     */
    public instructorpage() {
               initComponents();
               initConn();
               initComboBox();

    }
    
    /**
     * Loads the MySQL driver class, reads the url, user and password keys from database.properties
     * on the classpath and opens the connection. Any failure is printed and swallowed, so conn
     * keeps its earlier value, which is null if no instance has connected yet; later queries then
     * fail inside their own catch blocks.
     */
    public void initConn()
    {
        try
        {
        Class.forName("com.mysql.jdbc.Driver");
        Properties db = new Properties();
        db.load(instructorpage.class.getResourceAsStream("/database.properties"));
        conn = DriverManager.getConnection(db.getProperty("url"), db.getProperty("user"), db.getProperty("password"));
     }
     catch (Exception e)
     {
        System.out.println("Failed to get connection");
        e.printStackTrace();
       }
    }
        
    /**
     * Lays out the Create Course panel at the top, with three label and field rows and a Create
     * button, and the Start Course panel below it, with the course combo box and a Start button,
     * all at fixed coordinates.
     */
    private void initComponents() {

        jOptionPane1 = new JOptionPane();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jTextField1 = new JTextField();
        jTextField3 = new JTextField();
        jButton1 = new JButton();
        jPasswordField1 = new JPasswordField();
        jPanel3 = new JPanel();
        jComboBox1 = new JComboBox<>();
        jButton3 = new JButton();

        getContentPane().setLayout(new AbsoluteLayout());

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Instructor Page");
        jPanel1.setLayout(new AbsoluteLayout());

        jPanel1.setBorder(new TitledBorder(new EtchedBorder(), "Create Course"));
        jLabel1.setText("Course Name");
        jPanel1.add(jLabel1, new AbsoluteConstraints(20, 40, 120, 20));

        jLabel2.setText("Course Password");
        jPanel1.add(jLabel2, new AbsoluteConstraints(20, 80, 140, 20));

        jLabel3.setText("Course Decsription");
        jPanel1.add(jLabel3, new AbsoluteConstraints(20, 120, 130, 20));

        jTextField1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextField1ActionPerformed(evt);
            }
        });

        // A height of -1 in AbsoluteConstraints makes the field use its preferred height.
        jPanel1.add(jTextField1, new AbsoluteConstraints(200, 40, 140, -1));

        jPanel1.add(jTextField3, new AbsoluteConstraints(200, 120, 140, -1));

        jButton1.setText("Create");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel1.add(jButton1, new AbsoluteConstraints(250, 160, 90, -1));

        jPanel1.add(jPasswordField1, new AbsoluteConstraints(200, 80, 140, -1));

        getContentPane().add(jPanel1, new AbsoluteConstraints(10, 10, 370, 200));

        jPanel3.setLayout(new AbsoluteLayout());

        jPanel3.setBorder(new TitledBorder(new EtchedBorder(), "Start Course"));
        jComboBox1.setMaximumRowCount(5);
        jComboBox1.setSelectedItem("choose a course");
        jComboBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBox1ActionPerformed(evt);
            }
        });

        jPanel3.add(jComboBox1, new AbsoluteConstraints(20, 30, 140, 20));

        jButton3.setText("Start");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jPanel3.add(jButton3, new AbsoluteConstraints(250, 30, 90, -1));

        getContentPane().add(jPanel3, new AbsoluteConstraints(10, 220, 370, 80));

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the 402x351 window on screen: on a 1920x1080 screen x is (1920-402)/2 = 759 and
        // y is (1080-351)/2 = 364.
        setBounds((screenSize.width-402)/2, (screenSize.height-351)/2, 402, 351);
    }

    /**
     * Enter-key form of starting a course: the same hide, build server, connect and show sequence
     * as jButton3ActionPerformed, with no check that a real course is selected.
     */
    private void jButton3KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER)
        {
            this.setVisible(false);
            InnoServer inS = createServer();
            inM = new InnoMain(inS, myUser);
            inM.connectCourse("");
            
            insmaingui insMainPage = inM.createMainGui();
            insMainPage.setVisible(true);
        }
    }

    /**
     * Enter-key form of Create: runs the same three-value insert, then shows the created dialog
     * and reloads the combo box so the new name can appear in the list.
     */
    private void jButton1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER)
        {
             try{
          PreparedStatement stmt = conn.prepareStatement("insert into course values(?, ?, ?)");
          stmt.setString(1, jTextField1.getText());
          stmt.setString(2, jPasswordField1.getText());
          stmt.setString(3, jTextField3.getText());
          stmt.execute();
        }

        catch(Exception ex)
        {
            System.out.println("System Error : "+ex);
        }
        JOptionPane.showMessageDialog(this, "The course is succesfully created");
        initComboBox();
     }
    }

    /**
     * Index 0 is the placeholder added by initComboBox and -1 means nothing is selected, so
     * anything below 1 is rejected before the window is hidden.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
            if (jComboBox1.getSelectedIndex() < 1) {
                JOptionPane.showMessageDialog(this, "Please choose a course");
                return;
            }
            // The server is built from the current selection first; the new InnoMain then connects
            // and creates the instructor main GUI, which takes this window's place on screen.
            this.setVisible(false);
            InnoServer inS = createServer();
            inM = new InnoMain(inS, myUser);
            inM.connectCourse("");
            
            insmaingui insMainPage = inM.createMainGui();
            insMainPage.setVisible(true);
    }

    private void jComboBox1ActionPerformed(ActionEvent evt) {
    }

    /**
     * Rebuilds the whole combo model from every cname in course, with the placeholder first so
     * that real courses start at index 1. For example, two rows give three entries with the
     * placeholder at 0. An empty table leaves only the placeholder, and a query failure keeps the
     * old model.
     */
    private void initComboBox (){
        try{
          Statement stmt = conn.createStatement();
          ResultSet result=stmt.executeQuery("Select cname as c_name from course");
          Vector names = new Vector();
  		  names.add("--choose a course--");
          while(result.next())
            {
                names.add(result.getString("c_name"));
            }
  		  jComboBox1.setModel(new DefaultComboBoxModel<>(names));
          stmt.close();
            }
        catch(Exception ex)
        {
            System.out.println("System Error : "+ex);
        }

    }

    /**
     * Inserts the values by position, so they must match the course table's column order: name,
     * password, description. Empty fields are inserted as empty strings. Success and failure each
     * get a dialog, and the combo box is reloaded in both cases.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
     try{
          PreparedStatement stmt = conn.prepareStatement("insert into course values(?, ?, ?)");
          stmt.setString(1, jTextField1.getText());
          stmt.setString(2, jPasswordField1.getText());
          stmt.setString(3, jTextField3.getText());
          stmt.execute();
          stmt.close();
          JOptionPane.showMessageDialog(this, "The course is succesfully created");
        }

        catch(Exception ex)
        {
            System.out.println("System Error : "+ex);
            JOptionPane.showMessageDialog(this, "The course could not be created: " + ex.getMessage());
        }
        initComboBox();
    }

    private void jTextField1ActionPerformed(ActionEvent evt) {
    }
    
    /**
     * Looks up the password of the selected course by its name and passes the name, the password
     * and the user's name to a new InnoServer. If no row matches or the query throws, the password
     * stays null; if several rows share the name, the last one read is used.
     */
    public InnoServer createServer()
    {
        String selectedCourse = (String)jComboBox1.getSelectedItem();
        String coursePass= null;
        
        try
        {
            PreparedStatement stmt = conn.prepareStatement("Select cpasswd as c_pass from course where cname=?");
            stmt.setString(1, String.valueOf(jComboBox1.getSelectedItem()));
            ResultSet result=stmt.executeQuery();
            
            while(result.next())
            {
                coursePass = result.getString("c_pass");
            }
            stmt.close();
        }
        catch(Exception ex)
        {
            System.out.println("System Error : "+ex);
        }
        
        InnoServer inS = new InnoServer(selectedCourse, coursePass, myUser.getUserName());
       
        return inS;
    }
    
    /**
     * Returns the InnoMain given at construction, or the one created when a course was started.
     */
    public InnoMain getInnoMain()
    {
        return inM;
    }
    
    /**
     * Opens the window through the no-argument constructor on the Swing event thread.
     */
    public static void main(String args[]) {

        EventQueue.invokeLater(new Runnable() {

            public void run() {
                new instructorpage().setVisible(true);
            }
        });
    }
    
}
