/*
 * Builds the student's course window: a toolbar, a whiteboard, a group chat, a list of course
 * members, and internal frames showing incoming video and audio from the course host. Construction
 * follows a fixed order. The shared InnoMain is marked as the student side, modules are created
 * into htModules, the audio and video receivers are set up from the course IP, the widgets are
 * laid out using those modules and receivers, the member list is filled, and a notice appears if
 * video is unavailable. After that, mgAddUser and mgRemoveUser let other code edit the list by
 * name, and the menu handles help, about and leaving the course.
 */
package Gui;

import AudioVideo.AudioReceive;
import AudioVideo.AudioTransmit;
import AudioVideo.VideoReceive;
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
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class studentmaingui extends JFrame
{
    private studentpage myStuPage;
   
    /**
     * Maps module names to module objects; initComponents reads the whiteboard and chat panels
     * from it, so it must be filled first.
     */
    public Hashtable htModules;
    private boolean pressed = false;
    
    private VideoTransmit vt;
    private AudioTransmit at;

	private AudioReceive aReceive;
	private VideoReceive vReceive;
    
     /**
      * Holds the result of aReceive.initialize() and decides whether the audio receiver's frame or
      * an empty placeholder frame is shown.
      */
     public boolean audioControl = true;
    private InnoMain inM;
    private JButton jButton1;
    private JButton jButton3;
    private JInternalFrame jInternalFrame1;
    private JInternalFrame jInternalFrame2;
    private JList jList1;
    private JMenu jMenu1;
    private JMenu jMenu2;
    private JMenuBar jMenuBar1;
    private JMenuItem jMenuItem3;
    private JMenuItem jMenuItem4;
    private JMenuItem jMenuItem6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JToolBar jToolBar1;

    /** Creates a new instance of studentmaingui */
    public studentmaingui(studentpage newStuPage) 
    {
    	// Takes the InnoMain from the student page; the calls below must keep this order, because
    	// each step reads what an earlier one set up.
    	htModules = new Hashtable();
        myStuPage = newStuPage;
        inM = myStuPage.getInnoMain();
        // Marks the shared InnoMain as the student side before any module is constructed with it.
        inM.insFlag = 0;
        inM.stuFlag = 1;
        initModules();
        initAudioVideo();
        initComponents();
        initUserList();
        showDialog();
        
    }
    
    /**
     * Tells the user when the video receiver did not come up; it reads vReceive, so initAudioVideo
     * must have run first.
     */
    public void showDialog()
    {
    	if (vReceive.videoControl != true )
    	{
    		JOptionPane.showMessageDialog(this,"No Video Transmission");
    	}
    }
    
	/**
	 * Does the same setup as the page-based constructor, but with an InnoMain passed in directly
	 * and no student page.
	 */
	public studentmaingui(InnoMain newInm) 
	{
		htModules = new Hashtable();
	    inM = newInm;
	    inM.insFlag = 0;
	    inM.stuFlag = 1;
	    initModules();
	    initAudioVideo();
	    initComponents();
	    initUserList();
	    showDialog();
	}
    
     /**
      * Calls only initComponents; htModules, inM and the receivers are not set up here.
      */
     public studentmaingui()
    {
               initComponents();

    }
     
    public  void initAudioVideo()
    {
	    String hostAddress = inM.getCourseInfo().getCourseIP().getHostAddress();
	    String videoPort = Globals.VIDEO_PORT;
	    String audioPort = Globals.AUDIO_PORT; 
		    String audioUrl = hostAddress + "/" + audioPort + "/1";
		    String[] audioSources = new String[1];    
		    audioSources[0] = audioUrl;
		    aReceive = new AudioReceive(audioSources);
	    	vReceive = new VideoReceive(hostAddress,videoPort);
	    	vReceive.initialize();
	    audioControl = aReceive.initialize();
    }
    
    /**
     * Adds the user name of every student in the course table to the list model. Hashtable
     * enumeration order is unspecified, so the list order is not stable. Must run after
     * initComponents, which installs the DefaultListModel cast here.
     */
    public void initUserList()
    {
        Hashtable htMembers = inM.getCourseInfo().getStudents();
        User uTemp;
        Enumeration e = htMembers.elements();
        
        while (e.hasMoreElements())
        {
            uTemp = (User)e.nextElement();
            String sUserString =  uTemp.getUserName();
            DefaultListModel dlm = (DefaultListModel)jList1.getModel();
            dlm.addElement(sUserString);
        }
        
    }

    /**
     * Appends without checking, so a name that is already present is shown twice.
     */
    public void mgAddUser(String newUser)
    {
        DefaultListModel dlm = (DefaultListModel)jList1.getModel();
        dlm.addElement(newUser);
    }
    
    /**
     * Removes only the first matching entry; a name that is absent leaves the list unchanged.
     */
    public void mgRemoveUser(String remUser)
    {
        DefaultListModel dlm = (DefaultListModel)jList1.getModel();
        dlm.removeElement(remUser);
    }
    
    /**
     * Turns the selected names into User objects by looking each one up in the course's student
     * table. Returns an empty Vector when nothing is selected, skips names with no entry, and
     * returns null if a lookup throws, such as a non-String list value failing the cast.
     */
    public Vector getSelectedUsers()
    {
        Vector vUserNames = new Vector();
        if (jList1.isSelectionEmpty() == true)            
            return vUserNames;
        
        Hashtable htMembers = inM.getCourseInfo().getStudents();
        Object[] sUsernames = jList1.getSelectedValues();
        try
        {
            for (int i = 0; i < sUsernames.length; i++)
            {
                User pUser = (User)htMembers.get((String)sUsernames[i]);
                if (pUser != null)
                    vUserNames.add(pUser);
            }
            return vUserNames;
        }
        catch (Exception e)
        {
            return null;
        }

    }

    /**
     * Creates the whiteboard, group chat, private chat and polling modules around the same
     * InnoMain and keys each one by its module name; initComponents depends on the whiteboard and
     * chat entries being present.
     */
    public void initModules()
    {
        htModules.put(WhiteBoard.getModuleName(), new WhiteBoard(inM));
        htModules.put(gchat.getModuleName(), new gchat(inM));
        htModules.put(privatechatmodule.getModuleName(),new privatechatmodule(inM));
       
        htModules.put(Polling.getModuleName(),new Polling(inM));
    }
    
    
    public InnoMain getInnoMain()
    {
        return inM;
    }
    
    /**
     * Called from the video button: the layout and visibility are set on the frame being replaced,
     * which is then swapped for the video receiver's frame and added at 10,40 with size 370x270.
     */
    public void initInternalVideoFrame()
    {
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());
        jInternalFrame1.setVisible(true);
        jInternalFrame1 = vReceive.getInternalFrame(); 
         getContentPane().add(jInternalFrame1, new AbsoluteConstraints(10, 40, 370, 270));
    }
    
    /**
     * Same as the video frame, but takes the audio receiver's frame and adds it at 10,310 with
     * size 360x50.
     */
    public void initInternalAudioFrame()
    {
    	jInternalFrame2.getContentPane().setLayout(new AbsoluteLayout());
        jInternalFrame2.setVisible(true);
        jInternalFrame2 = aReceive.getInternalFrame();
        getContentPane().add(jInternalFrame2, new AbsoluteConstraints(10, 310, 360, 50));
    }
 
    /**
     * Lays out every widget at fixed coordinates; it needs htModules, vReceive and audioControl to
     * be set already.
     */
    private void initComponents() {

        jToolBar1 = new JToolBar();
        jButton3 = new JButton();
        jButton1 = new JButton();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jInternalFrame1 = new JInternalFrame();
        jPanel3 = new JPanel();
        jList1 = new JList<>();
        jInternalFrame2 = new JInternalFrame();
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        jMenuItem6 = new JMenuItem();
        jMenu2 = new JMenu();
        jMenuItem3 = new JMenuItem();
        jMenuItem4 = new JMenuItem();

        getContentPane().setLayout(new AbsoluteLayout());

        // Closing the window ends the JVM directly, without the course disconnect that Exit Course
        // performs.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("Student Online Course");
        jToolBar1.setBorder(new EtchedBorder());
        jToolBar1.setFloatable(false);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/images/chat.png")));
        jButton3.setToolTipText("start a private chat");

        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);

        jButton1.setIcon(new ImageIcon(getClass().getResource("/images/video.gif")));
        jButton1.setToolTipText("start video ");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jToolBar1.add(jButton1);

        getContentPane().add(jToolBar1, new AbsoluteConstraints(0, 0, 1110, 30));

        jPanel1.setLayout(new AbsoluteLayout());

        jPanel1.setBorder(new TitledBorder("Whiteboard"));
        jPanel1.setAutoscrolls(true);
        jPanel1.setFocusCycleRoot(true);
        // The panel actually shown is the whiteboard module's own panel, found under the key
        // WhiteBoard; the panel configured just above is replaced.
        jPanel1 = ((WhiteBoard)(htModules.get("WhiteBoard"))).getPanel();
        getContentPane().add(jPanel1, new AbsoluteConstraints(370, 40, 640, 620));

        jPanel2.setLayout(new AbsoluteLayout());

        jPanel2.setBorder(new TitledBorder(new EtchedBorder(), "Chat"));
        // Likewise shows the group chat module's panel, found under the key globalchat, in place
        // of the panel set up above.
        jPanel2 = ((gchat)(htModules.get("globalchat"))).getPanel();
        getContentPane().add(jPanel2, new AbsoluteConstraints(110, 370, 260, 290));

        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setVisible(true);
        // When video is available the receiver's frame is shown; otherwise the empty frame created
        // above stays in the same spot as a placeholder.
        if (vReceive.videoControl == true)
        {
        	jInternalFrame1 = vReceive.getInternalFrame();
        }
        
        getContentPane().add(jInternalFrame1, new AbsoluteConstraints(10, 30, 360, 280));

        jPanel3.setLayout(new AbsoluteLayout());

        jPanel3.setBorder(new TitledBorder("User List"));
        // Replaces the list created earlier with one backed by a DefaultListModel, the type that
        // initUserList, mgAddUser and mgRemoveUser cast the model to.
        jList1 = new JList<>(new DefaultListModel());
        jList1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jList1MouseClicked(evt);
            }
        });

        jPanel3.add(jList1, new AbsoluteConstraints(10, 20, 80, 260));

        getContentPane().add(jPanel3, new AbsoluteConstraints(10, 370, 100, 290));

        jInternalFrame2.getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame2.setVisible(true);
                
        // When audio is available the receiver's frame is used; otherwise the empty frame stays as
        // a placeholder.
        if (audioControl == true)
        {
        	jInternalFrame2 = aReceive.getInternalFrame();
        }
        getContentPane().add(jInternalFrame2, new AbsoluteConstraints(10, 310, 360, 60));

        jMenuBar1.setBorder(null);
        jMenu1.setText("File");
        jMenu1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenu1ActionPerformed(evt);
            }
        });

        jMenuItem6.setText("Exit Course");
        jMenuItem6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem6ActionPerformed(evt);
            }
        });

        jMenu1.add(jMenuItem6);

        jMenuBar1.add(jMenu1);

        jMenu2.setText("Help");
        jMenu2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenu2ActionPerformed(evt);
            }
        });

        jMenuItem3.setText("Help Contents");
        jMenuItem3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem3ActionPerformed(evt);
            }
        });

        jMenu2.add(jMenuItem3);

        jMenuItem4.setText("About...");
        jMenuItem4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem4ActionPerformed(evt);
            }
        });

        jMenu2.add(jMenuItem4);

        jMenuBar1.add(jMenu2);

        setJMenuBar(jMenuBar1);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the 1028x718 window: on a 1920x1080 screen x is (1920-1028)/2 = 446 and y is
        // (1080-718)/2 = 181.
        setBounds((screenSize.width-1028)/2, (screenSize.height-718)/2, 1028, 718);
    }

    /**
     * Re-adds the video frame only when video came up, and always re-adds the audio frame from the
     * receiver.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
    	if(vReceive.videoControl == true)
    	{
    		initInternalVideoFrame();
    	}
    	
    	initInternalAudioFrame();
       
    }

    private void jButton5ActionPerformed(ActionEvent evt) {
    }

    private void jButton4ActionPerformed(ActionEvent evt) {
    }


    private void jList1MouseClicked(MouseEvent evt) {
      
    }

    /**
     * Opens a private chat with the selected users, fetching the module through InnoMain rather
     * than htModules; getSelectedUsers may pass an empty Vector or null.
     */
    private void jButton3ActionPerformed(ActionEvent evt)
    {
       
       privatechatmodule pc = (privatechatmodule)inM.getModule(privatechatmodule.getModuleName());
       pc.showFrame(getSelectedUsers());
        
    }

    private void jMenu1ActionPerformed(ActionEvent evt) {
        
    }

    private void jMenu2ActionPerformed(ActionEvent evt) {
        
    }

    private void jMenuItem3ActionPerformed(ActionEvent evt) 
    {
    	    		
    	help helpFrame = new help();
        helpFrame.setVisible(true);
        
    }

    /**
     * Disconnects from the course before hiding the window and ending the JVM.
     */
    private void jMenuItem6ActionPerformed(ActionEvent evt) {
        inM.disconnect();
        this.setVisible(false);
        System.exit(0);
    }

    private void jMenuItem4ActionPerformed(ActionEvent evt) {
        about aboutBox = new about();
        aboutBox.setVisible(true);
    }

       /**
        * Runs the no-argument constructor on the Swing event thread.
        */
       public static void main(String args[]) {

        EventQueue.invokeLater(new Runnable() {

            public void run() {
                new studentmaingui().setVisible(true);
            }
        });
    }

    
}
