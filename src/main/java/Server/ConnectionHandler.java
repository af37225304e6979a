/*
 * Runs the login handshake for one accepted client socket on its own thread and, on success,
 * registers the socket with the server. The exchange is fixed: the client sends CONNREQ and the
 * server answers PASSREQ. The client then sends the course password and the server answers
 * USERINFOREQ. The client sends its User, and the server replies SUC_CONN with the User and the
 * CourseInfo, or replies UNSUC_CONN or WRONG_PASS and closes the socket. After success the thread
 * ends, leaving the open socket in InnoServer's socket table under the user name.
 */
package Server;

import Client.CourseInfo;
import Client.User;

import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * The thread that's running for each connected client.
 */
public class ConnectionHandler extends Thread{
    
    private Socket myClient;
    private InnoServer inS;
    private ObjectInputStream ois ;
    private ObjectOutputStream oos;
    private volatile boolean passwordAccepted;
    
    /** Creates a new instance of ConnectionHandler */
    public ConnectionHandler(Socket newClient,InnoServer newInS) {
        myClient=newClient;
        inS=newInS;
    }
    
    
    /**
     * Handles the connection. Checks the password, waits for the user info and tries adding it to the inS.
     * If successful, sends ok, the user and the course info, and stores the socket.
     */
    public void run() {
        try {
            ois=new ObjectInputStream(myClient.getInputStream());
            // Until the password matches, any incoming class descriptor or array is rejected;
            // after passwordAccepted is set, the filter returns UNDECIDED for everything.
            ois.setObjectInputFilter(info -> {
                if (passwordAccepted) return ObjectInputFilter.Status.UNDECIDED;
                if (info.serialClass() != null || info.arrayLength() >= 0) return ObjectInputFilter.Status.REJECTED;
                return ObjectInputFilter.Status.UNDECIDED;
            });
            String sReq=(String)ois.readObject();
            if(!sReq.equals(Globals.CONNREQ)) {
                myClient.close();
                return;
            }
            
            // The output stream is created only after a valid request, so a client that opens with
            // anything else is closed without receiving a stream header.
            oos=new ObjectOutputStream(myClient.getOutputStream());
            oos.writeObject(Globals.PASSREQ);
            
            String sClientPass=(String)ois.readObject();
            if(sClientPass.equals(inS.getPassword())) {
                passwordAccepted = true;
                oos.writeObject(Globals.USERINFOREQ);
                
                User pNew=(User)ois.readObject();
                // The address comes from the socket, replacing whatever the client put in its
                // User.
                pNew.setIP(myClient.getInetAddress());
                
                if(inS.addUser(pNew))
                {
                    System.out.println("Server adduser\u0131 true d\u00f6nd\u00fc");
                    CourseInfo siNew=inS.getCourseInfo();
                    oos.writeObject(Globals.SUC_CONN);
                    oos.writeObject(pNew);
                    oos.writeObject(siNew);
                    inS.getHtSockets().put(pNew.getUserName(),myClient);
                    return;
                }
                else
                {                    
                    oos.writeObject(Globals.UNSUC_CONN);
                    myClient.close();
                    return;
                }
            }
            else {
                oos.writeObject(Globals.WRONG_PASS);
                myClient.close();
                return;
            }
        }
        catch(Exception e)
        {
            System.err.println(e);
            // A read of the wrong type fails its cast and ends here too, closing the socket.
            try { myClient.close(); } catch (Exception ce) {}
        }
    }
    
}
