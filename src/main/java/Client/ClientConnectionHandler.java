/*
 * Runs the handshake for one incoming peer socket on its own thread. It reads a request string,
 * asks a valid requester for its User and stamps the socket's remote address on it. Only if that
 * name is in the course's student table does it hand the socket and both streams to the
 * ConnectionManager and then reply with success; any other outcome closes the socket.
 */
package Client;

import Server.Globals;

import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.Hashtable;

public class ClientConnectionHandler extends Thread
{
    private Socket mySocket;
    private InnoMain inM;
    private ObjectInputStream ois;
    private ObjectOutputStream oos;
    
    public ClientConnectionHandler(Socket newSocket, InnoMain newInM)
    {
        mySocket = newSocket;
        inM = newInM;
    }
    
    public void run()
    {
        try
        {
            // This constructor blocks until the peer's stream header arrives.
            ois = new ObjectInputStream(mySocket.getInputStream());
            // a peer sends only the course's own packets
            ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(Globals.PEER_CLASSES));
            String request = (String)ois.readObject();
            if(request.equals(Globals.CLIENT_CONN_REQ))
            {
                Hashtable htStudents = inM.getCourseInfo().getStudents();
                oos = new ObjectOutputStream(mySocket.getOutputStream());
                oos.writeObject(Globals.USERINFOREQ);
                User newUser = (User)ois.readObject();
                newUser.setIP(mySocket.getInetAddress());
                if(htStudents.containsKey(newUser.getUserName()))
                {
                    // The same stream objects are passed on, so later traffic continues on them.
                    inM.getConnectionManager().cmAddUser(newUser, mySocket, ois, oos);
                    oos.writeObject(Globals.SUC_CONN);
                }
                else
                {
                    System.err.println( "Error: " + newUser.getUserName() + " not in htStudents" );
                    oos.writeObject(Globals.UNSUC_CONN);
                    mySocket.close();
                }
            }
            else mySocket.close(); //invalid connection request
        }
        catch(Exception e)
        {
            // Any failure, including a class the filter rejects, ends here with the socket closed.
            System.err.println(e);
            try { mySocket.close(); } catch (Exception ce) {}
        }
    }
}
