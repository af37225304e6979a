/*
 * A reader thread for one connection: it reads InnoPacket objects and passes each one to
 * ConnectionManager.cmReceivePacket. The peer constructors store a user, and run then fetches that
 * user's socket from the ConnectionManager, opening the object stream if none was given. The
 * server constructor takes the socket and stream directly. A broken peer link removes that user; a
 * broken server link disconnects the whole InnoMain.
 */
package Client;

import java.io.ObjectInputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class InputStream extends Thread{
    private ConnectionManager conMan;
    private User myUser;
    private ObjectInputStream ois;
    private Socket mySocket;
    /**
     * Set true only by the server-socket constructor. The one-argument-user constructor leaves it
     * false and ois null, so run opens the stream itself.
     */
    private boolean boToServer;

    public InputStream(ConnectionManager newCM, User newUser) {
        System.out.println("inputstream constructor:constructor1");
        myUser = newUser;
        conMan = newCM;
        System.out.println("inputstream constructor:constructor1");
    }

    public InputStream(ConnectionManager newCM, User newUser, ObjectInputStream newOis) {
        ois = newOis;
        myUser = newUser;
        conMan = newCM;
        boToServer = false;
        System.out.println("inputstream constructor:constructor2");
    }

    public InputStream(ConnectionManager newCM, Socket conToServer, ObjectInputStream newOis)
    {
        conMan = newCM;
        mySocket = conToServer;
        boToServer = true;
        ois = newOis;
        System.out.println("inputstream constructor:constructor3");
    }

    public void run() {
        if (boToServer) {
            if (mySocket ==null || conMan ==null)
                return;
        }
        else {
            if (myUser ==null || conMan ==null)
                return;
        }
        if (!(boToServer))
        {
        // The socket must already be registered with the ConnectionManager under this user name;
        // otherwise the thread ends at once.
        mySocket = conMan.getSocket(myUser.getUserName());
        if (mySocket ==null)
        {
        System.err.println("conMan.run got null socket for: " + myUser.getUserName());
        return;
        }
        if (ois==null) {
                try {
        ois =new ObjectInputStream(mySocket.getInputStream());
                }
                catch (Exception e) {
                    if (myUser != null)
                        conMan.cmRemoveUser(myUser.getUserName());
                    return;
                }
        }
        }

        // Short read timeout so the loop can notice an interrupt
        try {
            mySocket.setSoTimeout(1000);
        }

        catch (Exception e) {}
            while (true) {
                try {
                    InnoPacket inP = (InnoPacket) ois.readObject();
                    // For a peer link, the author is overwritten with the user this link belongs
                    // to.
                    if (!boToServer) inP.author = myUser; // the server connection keeps the packet's own author
                    conMan.cmReceivePacket(inP);
                }  catch (SocketTimeoutException ste) {
                    // An interrupt is only noticed when a read times out, so stopping can take up
                    // to about one second. interrupted() also clears the flag.
                    if (interrupted()) {
                        try {
                            System.out.println("inputstream run:interrupted");
                            mySocket.close();
                            }
                            catch (Exception e) {
                        }
                        return;
                    } }
                catch (Exception e) {
                    // Any other read failure, such as a closed socket or a bad object, ends the
                    // thread after clean-up chosen by the kind of link.
                    if (boToServer)
                        conMan.getInnoMain().disconnect();
                    else
                        conMan.cmRemoveUser(myUser.getUserName());
                    return;
                }
            }
    }
}
