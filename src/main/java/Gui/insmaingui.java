/*
 * Builds and runs the tutor's main window for a course session, with an InnoMain connection
 * supplying course and student data. A constructor stores the InnoMain and sets its flags, then
 * fills htModules with the whiteboard, group chat, private chat and polling modules. It then
 * starts audio and video broadcast to the local subnet, lays out the Swing form (which embeds two
 * module panels taken from htModules), and finally fills the user list from the course's students.
 * The toolbar and menu handlers later reuse the shared at/vt transmitters, the jList1 model and
 * the jLabel12 user count.
 */
package Gui;

import AudioVideo.AudioTransmit;
import AudioVideo.VideoTransmit;

import Chat.gchat;
import Chat.privatechatmodule;

import Client.InnoMain;
import Client.User;

import Polling.Polling;

import Server.Globals;

import WhiteBoard.WhiteBoard;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.net.InetAddress;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.media.MediaLocator;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 *
 * The tutor's frame
 */
public class insmaingui extends javax.swing.JFrame {

    private instructorpage myInsPage;
    /**
     * Maps each module's getModuleName() to the module instance built for this window's InnoMain;
     * initComponents reads panels from it, so it must be filled before the form is built.
     */
    public Hashtable htModules;
    private InnoMain inM;
    private VideoTransmit vt;
    private AudioTransmit at;

    /**
     * Local IPv4 address in dotted form, refreshed each time transmission is (re)started and used
     * to derive the subnet broadcast target.
     */
    private String localAddress;

    /**
     * Creates new form insmaingui
     */
    public insmaingui(instructorpage insPage) {
        htModules = new Hashtable();

        myInsPage = insPage;
        inM = insPage.getInnoMain();
        // The flags are set before initModules so every module is constructed with an InnoMain
        // already marked this way.
        inM.insFlag = 1;
        inM.stuFlag = 0;

        // Order matters: initComponents reads the WhiteBoard and chat panels out of htModules, and
        // initUserList writes into jList1, which only exists after initComponents.
        initModules();
        initAudioVideo();
        initComponents();
        initUserList();
    }

    /**
     * Creates new form insmaingui
     */
    public insmaingui(InnoMain newInm) {
        htModules = new Hashtable();

        // Same start-up sequence as the other constructor, but without an instructorpage, so
        // myInsPage stays null.
        inM = newInm;
        inM.insFlag = 1;
        inM.stuFlag = 0;

        initModules();
        initAudioVideo();
        initComponents();
        initUserList();
    }

    public insmaingui() {
        initComponents();
    }

    public void initAudioVideo() {
        try {
            // If the lookup throws, localAddress keeps whatever it held before; on the first call
            // that is null and the loop below then fails on localAddress.charAt.
            localAddress = InetAddress.getLocalHost().getHostAddress();
        } catch (Exception e) {
        }
        // k counts dots seen and i ends one past the third dot; if the address has fewer than
        // three dots, charAt runs off the end and throws StringIndexOutOfBoundsException.
        int k = 0;
        int i = 0;
        do {
            if (localAddress.charAt(i) == '.') {
                k++;
            }
            i++;
        } while (k != 3);
        // broadcast address: first three octets of the local address followed by 255
        String broadcastAddress = localAddress.substring(0, i) + "255";
        // Both transmitters are created before either is started, and they stay assigned even if
        // starting fails, so jButton2 can still call stop on them.
        at = new AudioTransmit(new MediaLocator(Globals.DEFAULT_A_DEVICE), broadcastAddress, Globals.AUDIO_PORT);
        vt = new VideoTransmit(new MediaLocator(Globals.DEFAULT_V_DEVICE), broadcastAddress, Globals.VIDEO_PORT);
        // Start the transmission
        String aResult = at.start();
        String vResult = vt.start();
        // On success the calling thread (the constructor, before the form exists) pauses three
        // seconds before returning.
        if (vResult == null && aResult == null) {
            try {
                Thread.sleep(3000L);
            } catch (InterruptedException ie) {
            }
            return;
        }
        // Each device is reported on its own, so a machine with neither device sees two dialogs;
        // the dialog parent is this frame, which is not yet laid out at that point.
        if (aResult != null) {
            JOptionPane.showMessageDialog(this, "No Audio Device Found", "Audio Error", JOptionPane.ERROR_MESSAGE);
        }
        if (vResult != null) {
            JOptionPane.showMessageDialog(this, "No Video Device Found", "Video Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    public void initUserList() {
        // Walks the student table's values, not its keys, adding each User's name; the order
        // follows the Hashtable's enumeration, not sign-in order.
        Hashtable htMembers = inM.getCourseInfo().getStudents();
        String sUserString;

        Enumeration e = htMembers.elements();
        while (e.hasMoreElements()) {
            User uTemp = (User) e.nextElement();
            sUserString = uTemp.getUserName();
            DefaultListModel dlm = (DefaultListModel) jList1.getModel();

            dlm.addElement(sUserString);
        }
    }

    /**
     * Linear scan of the student values comparing user names; returns the first match's IP as a
     * string, or null when the name is null or no student has that name.
     */
    public String getSelectedUserIP(String newName) {
        Hashtable htMembers = inM.getCourseInfo().getStudents();
        User uTemp;
        String sUserString;

        Enumeration e = htMembers.elements();
        while (e.hasMoreElements()) {
            uTemp = (User) e.nextElement();
            sUserString = uTemp.getUserName();
            if (newName != null && newName.equals(sUserString)) {
                return uTemp.getIP().getHostAddress();

            }
        }

        return null;
    }

    /**
     * Formats the current wall-clock time as a zero-padded 24-hour HH:mm string, e.g. hour 9 and
     * minute 5 give "09:05"; used once for the "Started at" label.
     */
    public String getTime() {
        String sHour;
        String sMinute;

        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour < 10) {
            sHour = "0" + hour;
        } else {
            sHour = Integer.toString(hour);
        }
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        if (minute < 10) {
            sMinute = "0" + minute;
        } else {
            sMinute = Integer.toString(minute);
        }

        return sHour + ":" + sMinute;
    }

    /**
     * Appends the name even if it is already listed, then adds one to the count label; the label
     * must hold a plain integer or parseInt throws NumberFormatException.
     */
    public void mgAddUser(String newUser) {
        DefaultListModel dlm = (DefaultListModel) jList1.getModel();

        dlm.addElement(newUser);

        // Example: a label reading "3" becomes "4"; initComponents seeds it with the student
        // table's size.
        jLabel12.setText(Integer.toString(Integer.parseInt(jLabel12.getText()) + 1));
    }

    public void mgRemoveUser(String remUser) {
        DefaultListModel dlm = (DefaultListModel) jList1.getModel();

        // removeElement drops only the first matching entry, and the count goes down only then.
        if (dlm.removeElement(remUser))
            jLabel12.setText(Integer.toString(Integer.parseInt(jLabel12.getText()) - 1));
    }

    public InnoMain getInnoMain() {
        return inM;
    }

    /**
     * Returns an empty Vector when nothing is selected, the matching User objects otherwise, and
     * null if any lookup or cast throws.
     */
    public Vector getSelectedUsers() {
        Vector vUserNames = new Vector();
        User pUser;

        if (jList1.isSelectionEmpty()) {
            // empty get out
            return vUserNames;
        }

        Hashtable htMembers = inM.getCourseInfo().getStudents();
        Object[] oUsernames = jList1.getSelectedValues();

        try {
            for (int i = 0; i < oUsernames.length; i++) {
                // This lookup treats the student table's keys as user names, the same strings
                // initUserList shows in the list.
                pUser = (User) htMembers.get((String) oUsernames[i]);

                // names not found among the students are skipped
                if (pUser != null) {
                    vUserNames.add(pUser);
                }
            }
        } catch (Exception e) {
            return null;
        }


        return vUserNames;
    }

    public void initModules() {
        // Each module is registered under its own getModuleName(), while initComponents fetches by
        // the literal keys "WhiteBoard" and "globalchat", so those names must agree.
        htModules.put(WhiteBoard.getModuleName(), new WhiteBoard(inM));
        htModules.put(gchat.getModuleName(), new gchat(inM));
        htModules.put(privatechatmodule.getModuleName(), new privatechatmodule(inM));
        htModules.put(Polling.getModuleName(), new Polling(inM));

    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jToolBar1 = new JToolBar();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jList1 = new JList();
        jPanel4 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jPanel5 = new JPanel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        jMenuItem2 = new JMenuItem();
        jMenu2 = new JMenu();
        jMenuItem3 = new JMenuItem();
        jMenuItem4 = new JMenuItem();

        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Instructor Online Course");
        addWindowStateListener(new java.awt.event.WindowStateListener() {
            public void windowStateChanged(java.awt.event.WindowEvent evt) {
                formWindowStateChanged(evt);
            }
        });
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        jToolBar1.setBorder(new EtchedBorder());
        jToolBar1.setFloatable(false);

        jButton1.setIcon(new ImageIcon(getClass().getResource("/images/video.gif"))); // NOI18N
        jButton1.setToolTipText("start audio video transmission");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);
        jButton1.getAccessibleContext().setAccessibleDescription("stop conferencing");

        jButton2.setIcon(new ImageIcon(getClass().getResource("/images/stopVideo.GIF")));
        jButton2.setToolTipText("stop audio video transmission");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/images/chat.png"))); // NOI18N
        jButton3.setToolTipText("start a private chat");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);

        jButton4.setIcon(new ImageIcon(getClass().getResource("/images/poll.gif"))); // NOI18N
        jButton4.setToolTipText("start a poll");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        getContentPane().add(jToolBar1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 1110, 30));

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(new TitledBorder("Whiteboard"));
        jPanel1.setAutoscrolls(true);
        jPanel1.setFocusCycleRoot(true);
        jPanel1.setRequestFocusEnabled(false);
        // The panel configured just above is replaced by the WhiteBoard's own panel, so its border
        // and focus settings are discarded; the same happens to jPanel2 with the chat panel.
        jPanel1 = ((WhiteBoard) htModules.get("WhiteBoard")).getPanel();
        getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 40, 640, 620));

        jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel2.setBorder(new TitledBorder("Chat"));
        jPanel2 = ((gchat) htModules.get("globalchat")).getPanel();
        getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 260, 350));

        jPanel3.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel3.setBorder(new TitledBorder("User List"));

        // The list is rebuilt over a DefaultListModel because initUserList, mgAddUser and
        // mgRemoveUser all cast getModel() to that type.
        jList1 = new JList(new DefaultListModel());
        jList1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jList1MouseClicked(evt);
            }
        });
        jPanel3.add(jList1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 80, 230));

        getContentPane().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 393, 100, 265));

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setBorder(new TitledBorder("Course Information"));
        jLabel1.setText("Course:");
        jPanel4.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 50, -1));

        jLabel2.setText("Started at:");
        jPanel4.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, -1, -1));

        jLabel3.setText("Users:");
        jPanel4.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, -1, -1));

        jLabel10.setText("jLabel10");
        jLabel10.setText(inM.getCourseInfo().getCourseName());
        jPanel4.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 30, 50, -1));

        jLabel11.setText("jLabel11");
        jLabel11.setText(getTime());
        jPanel4.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 60, 60, -1));

        jLabel12.setText("jLabel12");
        // The starting count is the student table's size, which mgAddUser and mgRemoveUser later
        // adjust by one as users join or leave.
        jLabel12.setText(Integer.toString(inM.getCourseInfo().getStudents().size()));
        jPanel4.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 90, 60, -1));

        getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 393, 150, 130));

        jPanel5.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel5.setBorder(new TitledBorder("Selected User's Details"));
        jLabel6.setText("Status:");
        jPanel5.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, -1, 20));

        jLabel7.setText("IP:");
        jPanel5.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, 20, 20));

        jLabel4.setText("Name:");

        jPanel5.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, -1, 20));
        jPanel5.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 30, 70, 20));
        jPanel5.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 60, 70, 20));
        jPanel5.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 90, 110, 20));

        getContentPane().add(jPanel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 530, 150, 130));

        jMenuBar1.setBorder(null);
        jMenu1.setText("File");
        jMenuItem2.setText("Finish Course");
        jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });

        jMenu1.add(jMenuItem2);

        jMenuBar1.add(jMenu1);

        jMenu2.setText("Help");
        jMenu2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenu2ActionPerformed(evt);
            }
        });

        jMenuItem3.setText("Help Contents");
        jMenuItem3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem3ActionPerformed(evt);
            }
        });

        jMenu2.add(jMenuItem3);

        jMenuItem4.setText("About...");
        jMenuItem4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem4ActionPerformed(evt);
            }
        });

        jMenu2.add(jMenuItem4);

        jMenuBar1.add(jMenu2);

        setJMenuBar(jMenuBar1);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the 931x718 window on the screen; e.g. a 1920x1080 screen gives a top-left
        // corner of (494, 181).
        setBounds((screenSize.width - 931) / 2, (screenSize.height - 718) / 2, 931, 718);
    }

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        // Every click makes a new Polling rather than reusing the one kept in htModules.
        Polling newPoll = new Polling(inM);
        newPoll.showFrame();
    }

    private void formWindowClosed(WindowEvent evt) {
    }

    private void formWindowStateChanged(final WindowEvent evt) {
    }

    /**
     * Fills the details panel from the current selection; the status text is fixed as "online",
     * and the IP label gets null when getSelectedUserIP finds no matching student.
     */
    private void jList1MouseClicked(MouseEvent evt) {
        jLabel5.setText((String) jList1.getSelectedValue());
        jLabel8.setText("online");
        jLabel9.setText(getSelectedUserIP((String) jList1.getSelectedValue()));
    }

    /**
     * Stops both running transmitters; the objects are kept, so jButton1 can stop them again and
     * replace them.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        at.stop();
        vt.stop();
    }

    private void jButton3ActionPerformed(ActionEvent evt) {
        // The private chat module comes from InnoMain's module lookup, not from this frame's
        // htModules, and receives whatever getSelectedUsers returns, including an empty Vector or
        // null.
        privatechatmodule pc = ((privatechatmodule) inM.getModule(privatechatmodule.getModuleName()));
        pc.showFrame(getSelectedUsers());
    }

    private void jMenuItem3ActionPerformed(ActionEvent evt) {
        help helpFrame = new help();
        helpFrame.setVisible(true);
    }

    private void jMenuItem2ActionPerformed(ActionEvent evt) {
        // Disconnects from the course before hiding the window and ending the whole JVM, so
        // nothing after exit runs.
        inM.disconnect();

        setVisible(false);
        System.exit(0);
    }

    private void jMenuItem4ActionPerformed(ActionEvent evt) {
        about aboutBox = new about();
        aboutBox.setVisible(true);
    }

    private void jMenu2ActionPerformed(ActionEvent evt) {
    }

    /**
     * This stops the pair sending now and repeats initAudioVideo's start sequence, with the same
     * rule that localAddress must hold three dots. On failure it prints both results to standard
     * error and shows no dialog.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        at.stop();
        vt.stop();
        try {
            localAddress = InetAddress.getLocalHost().getHostAddress();
        } catch (Exception e) {
        }
        int k = 0;
        int i = 0;
        do {
            if (localAddress.charAt(i) == '.') {
                k++;
            }
            i++;
        } while (k != 3);
        // broadcast address: first three octets of the local address followed by 255
        String broadcastAddress = localAddress.substring(0, i) + "255";
        // The old transmitters were stopped above and are now replaced, so later stop calls act on
        // these new instances.
        at = new AudioTransmit(new MediaLocator(Globals.DEFAULT_A_DEVICE), broadcastAddress, Globals.AUDIO_PORT);
        vt = new VideoTransmit(new MediaLocator(Globals.DEFAULT_V_DEVICE), broadcastAddress, Globals.VIDEO_PORT);
        // Start the transmission
        String aResult = at.start();
        String vResult = vt.start();
        if (vResult == null && aResult == null) {
            try {
                Thread.sleep(3000L);
            } catch (InterruptedException ie) {
            }
            return;
        } else {
            System.err.println("Error:" + vResult + " " + aResult);
            return;
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            // Runs on the event dispatch thread and uses the no-argument constructor, which builds
            // only the form, without modules, transmission or a user list.
            public void run() {
                new insmaingui().setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    /**
     * Holds student user names as plain strings; its DefaultListModel is shared by initUserList,
     * mgAddUser and mgRemoveUser.
     */
    private JList jList1;
    private JMenu jMenu1;
    private JMenu jMenu2;
    private JMenuBar jMenuBar1;
    private JMenuItem jMenuItem2;
    private JMenuItem jMenuItem3;
    private JMenuItem jMenuItem4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JToolBar jToolBar1;
    // End of variables declaration
}
