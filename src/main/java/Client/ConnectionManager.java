/*
 * Holds the live peer connections of this client, keyed by user name in three tables: sockets,
 * per-user InputStream readers and object output streams. Peers that finished the handshake are
 * added with their existing streams. cmSendPacket writes packets to a destination's stream,
 * opening one on the stored socket if none exists yet, and cmReceivePacket passes received packets
 * up to InnoMain. cmRemoveUser and disconnect close sockets, interrupt readers and drop entries.
 */
package Client;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

public class ConnectionManager
{
    
    private InnoMain inM;
    /**
     * All three tables share the same user-name keys; a user added with the two-argument cmAddUser
     * has no output stream until the first send.
     */
    private Hashtable htOutputStreams;
    private Hashtable htInputStreams;
    private Hashtable htSockets;
    
    public ConnectionManager(InnoMain newInM)
    {
        inM = newInM;
        htOutputStreams = new Hashtable();
        htInputStreams = new Hashtable();
        htSockets = new Hashtable();
    }
    
    /**
     * Registers a peer without streams; the InputStream reader is built from the manager and the
     * user alone.
     */
    public void cmAddUser(User newUser, Socket newSocket)
    {
        htSockets.put(newUser.getUserName(), newSocket);
        InputStream ins = new InputStream(this, newUser);
        ins.start();
        htInputStreams.put(newUser.getUserName(), ins);
    }
    
    public void cmAddUser(User newUser, Socket newSocket, ObjectInputStream newOis, ObjectOutputStream newOos)
    {
        htSockets.put(newUser.getUserName(), newSocket);
        InputStream ins = new InputStream(this, newUser, newOis);
        ins.start();
        htInputStreams.put(newUser.getUserName(), ins);
        System.out.println("connectionmanager cmadduser:"+htInputStreams.toString());
        htOutputStreams.put(newUser.getUserName(), newOos);
        System.out.println("connectionmanager cmadduser:"+htOutputStreams.toString());
        System.out.println("connectionmanager cmadduser:user input ve output streamleri eklendi");
    }
    
    /**
     * Acts only when the user has a reader entry; a missing socket entry makes the close throw,
     * which the catch absorbs. The user is also dropped from the course's student table.
     */
    public void cmRemoveUser(String remUser)
    {
        if( htInputStreams.containsKey( remUser ))
        {
            InputStream ins = (InputStream)htInputStreams.get(remUser);
            htOutputStreams.remove(remUser);
            try { ((Socket)htSockets.remove(remUser)).close(); } catch (Exception e) {}
            ins.interrupt();
            htInputStreams.remove(remUser);
            inM.getCourseInfo().getStudents().remove( remUser );
        }
    }
    
    /**
     * Interrupts every reader, empties all tables and closes every socket; the course's student
     * table is left as it is.
     */
    public void disconnect() {
        System.out.println("connectionmanager disconnect1"+htInputStreams.toString());
        Enumeration e = htInputStreams.elements();
        while(e.hasMoreElements()) {
            System.out.println("connectionmanager disconnect2");
            InputStream insTemp = (InputStream)e.nextElement();
            insTemp.interrupt();
        }
        htInputStreams.clear();
        if(htInputStreams.isEmpty()) 
            System.out.println("connectionmanager disconnect:htinputstreams boş");
        htOutputStreams.clear();
        if(htOutputStreams.isEmpty()) 
            System.out.println("connectionmanager disconnect:htoutputstreams boş");
        Enumeration sockets = htSockets.elements();
        while(sockets.hasMoreElements()) {
            try { ((Socket)sockets.nextElement()).close(); } catch (Exception ce) {}
        }
        htSockets.clear();
        if(htSockets.isEmpty()) 
            System.out.println("connectionmanager disconnect:htSockets boş");
    }
    
    public Socket getSocket(String user)
    {
        return (Socket)htSockets.get(user);
    }
    
    /**
     * Returns false when the destination has no socket, when two attempts to open an output stream
     * fail, or when writing fails; destination must be non-null.
     */
    public boolean cmSendPacket(InnoPacket inP)
    {
        System.out.println("ConfMan:destinationın ipsi alindi"+inP.destination.getUserName());
        if(htSockets.containsKey(inP.destination.getUserName()))
        {
            // i counts attempts: the first failure raises it to 2, and the second failure sees i
            // >= 2 and returns false.
            int i = 1;
            // open an output stream on the stored socket, with one retry
            if(!htOutputStreams.containsKey(inP.destination.getUserName()))
                while(true)
                {
                    try
                    {
                        Socket sClient = (Socket)htSockets.get(inP.destination.getUserName());
                        ObjectOutputStream oos = new ObjectOutputStream(sClient.getOutputStream());
                        htOutputStreams.put(inP.destination.getUserName(), oos);
                        break;
                    }
                    catch(Exception e)
                    {
                        if (i >= 2)
                        {
                            System.err.println("cmSendPacket cannot connect to destination" + e);
                            return false;
                        }
                        i++;
                        continue;
                    }
                }
            // By this point the table holds a stream for this user, either from cmAddUser or from
            // the loop above.
            ObjectOutputStream oos = (ObjectOutputStream)htOutputStreams.get(inP.destination.getUserName());
            try
            {
                System.out.println("connectionmanager cmSendPacket: packet is sent");
                oos.writeObject(inP);
                oos.reset(); // the next packet goes whole, and the stream keeps no old packets
            }
            catch(Exception e)
            {
                System.err.println(e);
                return false;
            }
            return true;
        }
        
        System.err.println("connectionmanager cmSendPacket: can't find socket");
        return false;
    }
    
    
    /**
     * Passes a received packet up to InnoMain unchanged.
     */
    public void cmReceivePacket(InnoPacket inP)
    {
        inM.receivePacket(inP);
    }
    
    public InnoMain getInnoMain()
    {
        return inM;
    }
}
