/*
 * Keeps one participant's side of a course session: the course info, the local user and a
 * ConnectionManager that holds the links to other users. connectCourse joins the course in one of
 * two ways. A client does a handshake with the course server and then reads from it in an
 * InputStream thread; a server registers with its InnoServer. Either way it then opens direct
 * links to every other student and starts a ClientConnectionListener. sendPacket delivers packets
 * addressed to the local user straight to receivePacket and hands all others to the
 * ConnectionManager. receivePacket runs the INNOMAIN control commands itself and passes other
 * packets to the modules of the GUI chosen by insFlag and stuFlag, so that GUI has to be created
 * first.
 */
package Client;

import Gui.insmaingui;
import Gui.studentmaingui;

import Server.Globals;
import Server.InnoServer;
import Server.ServerPacket;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

public class InnoMain
{
    /**
     * With insFlag, picks the GUI whose module table gets module packets: insFlag 1 and stuFlag 0
     * means the instructor GUI, insFlag 0 and stuFlag 1 means the student GUI, and any other pair
     * means neither in receivePacket.
     */
    public int stuFlag;
    public int insFlag;
    private InnoServer inS;
    private insmaingui  myMainGui;
    private studentmaingui myStuGui;
    private ClientConnectionListener cListener;
    private CourseInfo courseInfo;
    private User myUser;
    private ConnectionManager conMan;
    /**
     * True only when built through the InnoServer constructor; it picks the branch in
     * connectCourse and decides whether student GUI lists are updated.
     */
    public boolean isServer;
    private String password;
    /**
     * Set true by both constructors and cleared by disconnect; isConnected reports it.
     */
    private boolean boConnected;

    /**
     * Client-side setup; the course is reached later through the IP held in newCInfo.
     */
    public InnoMain(CourseInfo newCInfo, User newUser) {
        courseInfo = newCInfo;
        myUser = newUser;
        try {
            // A failed local address lookup is only logged, so the user keeps whatever IP it had
            // before.
            myUser.setIP(InetAddress.getLocalHost());
        }
        catch (Exception e) {
            System.err.println("innomain in constructor\u0131nda user ipsi set edilirken" + e);
        }
        isServer = false;
        password = null;
        conMan = new ConnectionManager(this);
        boConnected = true;
    }

    /**
     * Server-side setup; the course info is shared with the InnoServer, and password stays at its
     * default null.
     */
    public InnoMain(InnoServer newInS, User newUser) {
        inS = newInS;
        myUser = newUser;
        isServer = true;
        courseInfo = inS.getCourseInfo();
        try {
            myUser.setIP(InetAddress.getLocalHost());
        }
        catch (Exception e) {
            System.err.println("innomain in server olu\u015fturan constructor\u0131nda user ip set edilirken "+e);
        }

        conMan = new ConnectionManager(this);
        boConnected = true;
        System.out.println("InnoMain constructed");

    }

    /**
     * Returns false on any unexpected handshake answer or exception in the client branch, or when
     * no InnoServer is set in the server branch. After that, failing to reach a peer only skips
     * that peer, and the method still returns true.
     */
    public boolean connectCourse(String newPassword)
    {
        password = newPassword;
        if (!isServer)
        {
            System.out.println("innomain connectcourse:isserver false dondu server de\u011fil");
            try
            {
                Socket myServer = new Socket(courseInfo.getCourseIP(),Globals.COURSEPORT);

                ObjectOutputStream oos = new ObjectOutputStream(myServer.getOutputStream());

                String request = Globals.CONNREQ;
                oos.writeObject(request);
                System.out.println(request);
                // The ObjectInputStream constructor reads the other side's stream header, so it is
                // made only after this side's output stream exists and the request has been
                // written.
                ObjectInputStream ois = new ObjectInputStream(myServer.getInputStream());
                String answer = (String)ois.readObject();
                System.out.println(answer);
                // A password stage is optional: with no password set, the method gives up without
                // sending; WRONG_PASS fails; any other answer goes on to the USERINFOREQ check.
                if (answer.equals(Globals.PASSREQ)) {
              if (password == null)
                            return false;
                        oos.writeObject(password);
                        answer = (String)ois.readObject();
                        System.err.println(answer);
                        if (answer.equals(Globals.WRONG_PASS))
                            return false;
                    }
                    if (answer.equals(Globals.USERINFOREQ)) {
                        oos.writeObject(myUser);

                        answer = (String)ois.readObject();
                        System.err.println(answer);
                        // On SUC_CONN the server sends back a User and then a CourseInfo object,
                        // in that order, and they replace the local copies.
                        if (answer.equals(Globals.SUC_CONN)) {
                            User newUser = (User)ois.readObject();
                                System.err.println(newUser.getUserName());
                            if (newUser != null)
                                myUser = newUser;

                                 CourseInfo newCourse = (CourseInfo)ois.readObject();
                                System.err.println(newCourse.getCourseName());
                            if (newCourse != null)
                                courseInfo = newCourse;

                                // This is this package's InputStream thread, not java.io's; it
                                // reuses the same ois because a second ObjectInputStream on the
                                // socket would expect a new stream header. Its server constructor
                                // makes a read failure disconnect the whole session.
                                InputStream is = new InputStream(conMan,myServer,ois);

                                is.start();

                        }
                        else if (answer.equals(Globals.UNSUC_CONN))
                        {
                            return false;
                        }
                        else
                            return false;
                    }
                    else
                        return false;
            }
            catch (Exception ee)
            {
                System.err.println("innomain connectcourse:not server part" + ee);
                System.err.println("course ip="+courseInfo.getCourseIP());
                return false;
            }
        }
        else //inno main server oldugu zaman
        {
            if (inS == null)
                return false;
            inS.setInnoMain(this);
            System.out.println("server\u0131n innomaini set edildi ");

            // Registers the local user in the server's student table under its user name, so the
            // peer loop below finds and skips it.
            inS.getCourseInfo().getStudents().put(myUser.getUserName(),myUser);

            System.out.println("aaa"+myUser.getUserName());
            courseInfo = inS.getCourseInfo();
            inS.startCourse();
        }
        // Connect directly to every other peer of the course
        Enumeration e = courseInfo.getStudents().elements();
        while (e.hasMoreElements()) {
            Socket tempSocket = null;
            User tempUser = (User)e.nextElement();
                System.err.println(tempUser.getUserName());
            // Peers are matched by user name, so the local entry is never dialled.
            if (tempUser.getUserName().equals(myUser.getUserName()))
                continue;
            try
            {
                if (tempUser == null)
                    continue;
                // A failed connect leaves tempSocket null, and the check below skips that peer.
                tempSocket = new Socket(tempUser.getIP(),Globals.CLIENT_CONN_PORT);
            }
            catch (Exception ae)
            {
                System.err.println("innomain connectcourse:di\u011fer clientlara socket ac\u0131lamad\u0131" + ae);
            }
            if (tempSocket == null) {
                System.err.println("innomain connectcourse:tempsocket is null");
                continue;
            }
            ObjectInputStream ois=null;
            ObjectOutputStream oos=null;
            try {
                oos = new ObjectOutputStream(tempSocket.getOutputStream());

                // Peer handshake: send CLIENT_CONN_REQ, expect USERINFOREQ, send myUser, expect
                // SUC_CONN; any other answer closes the socket and moves on.
                oos.writeObject(Globals.CLIENT_CONN_REQ);
                ois = new ObjectInputStream(tempSocket.getInputStream());
            String cAnswer = (String)ois.readObject();
            System.out.println(cAnswer);
            if (cAnswer.equals(Globals.USERINFOREQ)) {
                //bilgi gonderilir!
                oos.writeObject(myUser);
                cAnswer = (String)ois.readObject();
            if (cAnswer.equals(Globals.SUC_CONN));
            else {
                tempSocket.close();
                continue;
                }
            }
            else {
                System.err.println("innomain connectcourse: cAnswer !=USERINFOREQ");
                tempSocket.close();
                continue;
            }
                }
                catch (Exception ie) 
                {
                    System.err.println("innomain connectcourse:di\u011fer peerla ileti\u015fimde" + ie);
                    try { tempSocket.close(); } catch (Exception ce) {}
                    continue;
                }
            // Only a peer that finished the handshake is handed to the ConnectionManager, together
            // with both of its streams.
            if (!(ois == null || oos == null || tempSocket ==null )) {
                conMan.cmAddUser(tempUser,tempSocket,ois,oos);
            }

        }//while loop

        // Started only at the end of a successful join; disconnect interrupts and joins this
        // thread, so it relies on connectCourse having returned true first.
        cListener = new ClientConnectionListener(this);
        cListener.start();

        return true;
    }

    /**
     * Tear-down order: empty the student table, close the ConnectionManager's links, stop and wait
     * for the listener, end the course if this side runs the server, then mark the session
     * disconnected.
     */
    public void disconnect() {
        System.out.println("innomain disconnect:" + courseInfo.getStudents().toString());
        courseInfo.getStudents().clear();
        if (courseInfo.getStudents().isEmpty())        System.out.println("innomain disconnect:students hashtable bo\u015f");
        conMan.disconnect();
        System.out.println("innomain disconnect: connectionmanager disconnect oldu");
        cListener.interrupt();
        System.out.println("innomain disconnect:cListener interrupt edildi");
        try {
            // Waits for the listener thread to finish; an interrupt during the wait is swallowed.
            cListener.join();
        }
        catch (Exception e) {}
        if (inS != null) {
            inS.endCourse();
        }
        if (boConnected) boConnected = false;
    }

    public boolean sendPacket(InnoPacket inP) {
        System.out.println("InnoMain: send pakete girdi");
        // The destination is compared by user name. A match is delivered locally, with the author
        // set to the local user's entry in the student table, and always counts as sent.
        if (inP.destination.getUserName().equals(myUser.getUserName())){
        inP.author = (User)courseInfo.getStudents().get(myUser.getUserName());
        receivePacket(inP);
        return true;
        }
        else
        {
        boolean boSuccessful = conMan.cmSendPacket(inP);
        // A failed send is logged only on the server side; clients just get false back.
        if (boSuccessful == false)
        if (isServer == true && inS != null)
            System.err.println("innomain sendpacket:packet cannot be sent to" + inP.destination.getUserName());
        return boSuccessful;
        }
    }

    public void receivePacket(InnoPacket inP){
        System.out.println("receive pakete girdi, basinda");
        if(inP.moduleName.equals("INNOMAIN")){
          System.out.println("receive pakete girdi gg");

            // The INNOMAIN payload must be a ServerPacket, and its serverCommand string picks the
            // action.
            ServerPacket sPacket = (ServerPacket)inP.modulePacket;
            if(sPacket.serverCommand.equals("NEW USER")){
                User newUser = (User)sPacket.objectData;
                // A new user with an existing name replaces the older entry.
                courseInfo.getStudents().put(newUser.getUserName(),newUser);
                if (!isServer) {
                    myStuGui.mgAddUser(newUser.getUserName());
                }
            }
            else if (sPacket.serverCommand.equals("REMOVE USER")) {
                String sUser = (String)sPacket.objectData;
                // the list loses the user even when the closed peer connection already took it
                // out of the course info
                if (!isServer) {
                    myStuGui.mgRemoveUser(sUser);
                }
                // A name that is already gone returns here, so ConnectionManager.cmRemoveUser is
                // not called for it a second time.
                User remUser = (User)courseInfo.getStudents().get(sUser);
                if (remUser == null) {
                    System.err.println("innomain receivepacket:remUser==null true dondu");
                    return;
                }
                courseInfo.getStudents().remove(sUser);
                conMan.cmRemoveUser(sUser);
            }
            else if(sPacket.serverCommand.equals("CHANGE STATUS")){
                // The status goes to the table entry named by the packet's author. InputStream
                // fills in the author for packets from peers, and sendPacket fills it in for local
                // copies.
                int status=((Integer)sPacket.objectData).intValue();
                User user = (User)courseInfo.getStudents().get(inP.author.getUserName());
                user.setStatus(status);
            }
                else System.err.println("innomain receivepacket:This is not a server command"+sPacket.serverCommand);

        }
        else{
          System.out.println("\u0131nnoMain: receive pakete girdi");
          // Packets for a module name missing from the chosen GUI's htModules are dropped without
          // a message.
          if (insFlag == 1 && stuFlag == 0 && myMainGui.htModules.containsKey(inP.moduleName)) {
            System.out.println("InnoMain:InsMainGui receive pakete girdi"+courseInfo.getStudents().toString());
              ((InnoModule)myMainGui.htModules.get(inP.moduleName)).receivePacket(inP);
          }
          if(insFlag == 0 && stuFlag == 1 && myStuGui.htModules.containsKey(inP.moduleName)) {
              System.out.println("InnoMain : StuMainGui receive pakete girdi"+courseInfo.getStudents().toString());
              ((InnoModule)myStuGui.htModules.get(inP.moduleName)).receivePacket(inP);
          }
        }

    }

    /**
     * Reuses one packet object and overwrites its destination for each student, the local user
     * included, so one copy loops back through receivePacket.
     */
    public void sendToAll(InnoPacket inP)
    {
        Hashtable htReceivers = courseInfo.getStudents();
        Enumeration e = htReceivers.elements();
        while (e.hasMoreElements()) {
            User receiver = (User)e.nextElement();
            inP.destination = receiver;
            sendPacket(inP);
        }
    }

    /**
     * Example: changeStatus(2) sets the local status, then broadcasts. The local copy gets the
     * local user's table entry as its author in sendPacket, so CHANGE STATUS also sets 2 on that
     * entry.
     */
    public void changeStatus(int newStatus){
        InnoPacket inP=new InnoPacket();
        inP.moduleName="INNOMAIN";
        inP.modulePacket=new ServerPacket(new String("CHANGE STATUS"),new Integer(newStatus));
        myUser.setStatus(newStatus);
        sendToAll(inP);
    }

    public boolean isServer() {
        return isServer;
    }

    public boolean isConnected()    { return boConnected; }

    public void setServer(InnoServer newInS){
        inS=newInS;
    }

    public void setUser(User newUser) {
        myUser = newUser;
    }

    public User getMe()
    {
        return myUser;
    }

    /**
     * Has an effect only when an InnoServer is set; a plain client does nothing here.
     */
    public void removeUser(String remUser) {
        if (inS != null)
            inS.removeUser(remUser);
    }

    public ConnectionManager getConnectionManager()
    {
        return conMan;
    }

    public CourseInfo getCourseInfo(){
        return courseInfo;
    }

    /**
     * A name already in the table is ignored, so neither the table nor the instructor GUI gets a
     * duplicate.
     */
    public void mainAddUser(User pNew){
        if(!courseInfo.getStudents().containsKey(pNew.getUserName())){
            courseInfo.getStudents().put(pNew.getUserName(),pNew);
            myMainGui.mgAddUser((pNew.getUserName()));
        }
    }
    /**
     * Must run before the instructor GUI is used by mainAddUser or by packet routing, which read
     * myMainGui.
     */
    public insmaingui createMainGui(){
      myMainGui=new insmaingui(this);
      return myMainGui;
    }
    public studentmaingui createStuMainGui(){
      myStuGui=new studentmaingui(this);
      return myStuGui;
    }

    public insmaingui getInsMainGui(){
      return myMainGui;
    }

    public studentmaingui getStuMainGui(){
      return myStuGui;
    }

    /**
     * Every flag pair except instructor-only (insFlag 1, stuFlag 0) reads from the student GUI's
     * module table.
     */
    public InnoModule getModule(String sModuleName)
    {
      if (insFlag == 1 && stuFlag == 0) {
          System.out.println("InnoMain: InsMainGui Private Chat Module getirildi");
        return (InnoModule)myMainGui.htModules.get(sModuleName);
      }
      System.out.println("InnoMain: StuMainGui Private Chat Module getirildi");
      return (InnoModule)myStuGui.htModules.get(sModuleName);
    }
}
