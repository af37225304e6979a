/*
 * Holds one course's settings and the state that the connection threads share: the CourseInfo with
 * its students table, and a table from user name to client socket. The constructor builds the
 * CourseInfo and both listener threads but starts nothing. setInnoMain must be called before
 * startCourse, which starts the threads only when both InnoMain and CourseInfo exist.
 * ConnectionHandler calls addUser and fills the socket table, DisconnectionListener calls
 * removeUser, and endCourse interrupts and joins both threads.
 */
package Server;

import Client.CourseInfo;
import Client.InnoMain;
import Client.InnoPacket;
import Client.User;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;

public class InnoServer {
    
    private InnoMain inM;
    private CourseInfo courseInfo;
    private ConnectionListener conListener;
    private DisconnectionListener disconListener;
    private String coursePass;
    private String courseName;
    private InetAddress serverIP;
    private String instructorName;
    /**
     * Live user-name-to-Socket table shared by the handler threads, DisconnectionListener and
     * removeUser; Hashtable synchronizes each single call but not multi-step sequences.
     */
    private Hashtable htSockets;
    
    public InnoServer(String newCourse,String newPass,String newInstructorName) {
        coursePass=newPass;
        courseName=newCourse;
        instructorName=newInstructorName;
        htSockets=new Hashtable();
        try{
            serverIP=InetAddress.getLocalHost();
        }
        catch(UnknownHostException uhe) {
            System.err.println(uhe);
            // If the local address cannot be found, courseInfo and both listeners stay null, so
            // startCourse does nothing.
            return;
        }
        courseInfo = new CourseInfo(coursePass,courseName,instructorName,serverIP);
        System.out.println("courseinfo constructed");
        System.out.println("yeni construct edilen courseun ismi:"+courseInfo.getCourseName());
        
        conListener=new ConnectionListener(this);
        disconListener=new DisconnectionListener(this);
        System.out.println("Server constructed");
        
    }//End of constructor
    
    /**
     * Returns false for a duplicate user name; otherwise it notifies the existing students and
     * returns true even if some sends fail. The new user is not put into the students table here.
     */
    public boolean addUser(User newUser) {
        Hashtable htStudents = courseInfo.getStudents();
        
        if(htStudents.containsKey(newUser.getUserName())) {
            return false;
        }
        
        InnoPacket newUserPacket = new InnoPacket();
        newUserPacket.moduleName = "INNOMAIN";
        newUserPacket.modulePacket = new ServerPacket("NEW USER",newUser );
        
        // htStudents is the live table, not a copy.
        Enumeration e = htStudents.elements();
        
        while( e.hasMoreElements()) {
            User tempUser = (User)e.nextElement();
            if( tempUser.getUserName().equals(newUser.getUserName())) continue;
            // When the loop reaches the instructor, the new user is also added to the local
            // InnoMain before the instructor is sent the packet.
            if( tempUser.getUserName().equals(instructorName)) {
                inM.mainAddUser(newUser);
            }
            // One packet is reused; only its destination changes for each recipient.
            newUserPacket.destination = tempUser;
            if(inM.sendPacket(newUserPacket)) {
                System.err.println("innoserver addUser: NEW USER packet is sent successfully to " + newUser.getUserName());
            }
            else {
                System.err.println("innoserver addUser: could not send NEW USER packet");
            }
            
        }
        
        return true;
    }
    
    public void startCourse() {
        if(inM!=null&&courseInfo!=null) {
            conListener.start();
            disconListener.start();
        }
    }
    
    public void endCourse() {
        // The connection listener sees the interrupt within its one-second accept timeout, and the
        // disconnection listener stops at its current or next sleep; join then waits for both.
        conListener.interrupt();
        disconListener.interrupt();
        try {
            conListener.join();
            disconListener.join();
        }
        catch(Exception e) {
            System.err.println("innoserver endCourse:conlistener ve disconlistenerin joini olmad\u0131"+e);
        }
    }
    
    /**
     * Closes the user's socket if it is still open, removes the name from the instructor's main
     * window and broadcasts a REMOVE USER packet carrying the name; the socket table entry is left
     * in place.
     */
    public void removeUser(String myUser) {
        Socket tempSocket = (Socket) htSockets.get(myUser);
        if((tempSocket != null) && !(tempSocket.isClosed())) {
                try {
                    tempSocket.close();
                    System.out.println("innoserver removeUser:"+myUser+" socketi kapat\u0131ld\u0131");
                }
                catch(IOException io) {
                    
                }                
        }        
        inM.getInsMainGui().mgRemoveUser(myUser);
        InnoPacket remUserPacket = new InnoPacket();
        remUserPacket.moduleName = "INNOMAIN";
        remUserPacket.modulePacket = new ServerPacket("REMOVE USER",myUser);
        System.out.println("innoserver removeUser:"+myUser+" remove edildi");
        inM.sendToAll(remUserPacket);
    }
    
    
    /**
     * Courseinfo'nun seti
     */
    public void setCourseInfo(CourseInfo newCourseInfo) {
        courseInfo = newCourseInfo;
    }
    
    /**
     * Courseinfo'nun returnlendiği yer.
     */
    public CourseInfo getCourseInfo() {
        return courseInfo;
    }
    
    /**
     * innomain setlendiği yer.
     */
    public void setInnoMain(InnoMain newInM) {
        inM=newInM;
    }
    
    /**
     * inM'nin getlendiği yer.
     */
    public InnoMain getInnoMain() {
        return inM;
    }
    
    public Hashtable getHtSockets() {
        return htSockets;
    }
    
    public void setHtSockets(Hashtable newHtSocket) {
        htSockets = newHtSocket;
    }
    
    public String getPassword() {
        return coursePass;
    }
    
    public String getCourseName(){
        return courseName;
    }    
    
    public String getInstructorName() {
        return instructorName;
    }
    
    public void setInstructorName(String newName) {
        instructorName = newName;
    }
    
    public void setCourseName(String newCourse) {
        courseName = newCourse;
    }
    
    public void setCoursePassword(String newPassword) {
        coursePass=newPassword;
    }
    
}//End of class
