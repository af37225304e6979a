/*
 * Listens on the course's client port and starts a ClientConnectionHandler thread for each
 * accepted socket. The one-second accept timeout lets the loop check for interruption about once a
 * second; once interrupted, the loop stops and the server socket is closed.
 */
package Client;

import Server.Globals;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class ClientConnectionListener extends Thread
{
    private InnoMain inM;
    private ServerSocket mySerSocket;
    private Socket mySocket;
    
    public ClientConnectionListener(InnoMain newInM)
    {
        inM = newInM;
        try
        {
            mySerSocket = new ServerSocket();
            // Address reuse is set before bind, where it takes effect, so a restart can bind the
            // port again soon after.
            mySerSocket.setReuseAddress(true);
            mySerSocket.bind(new InetSocketAddress(Globals.CLIENT_CONN_PORT));
            mySerSocket.setSoTimeout(1000);	//in milliseconds
        }
        catch(Exception e)
        {
            System.err.print(e);
        }
    }
    
    public void run()
    {
        try
        {
            while(true)
            {
                if(interrupted()) {
                    System.out.println("clientconnectionmanager run:interrupted3");
                    break;
                }
                try {
                    mySocket = mySerSocket.accept();
                } catch (SocketTimeoutException e) {
                    
                    continue;
                }
                ClientConnectionHandler cch = new ClientConnectionHandler(mySocket, inM);
                cch.start();
            }
        }
        catch(Exception e)
        {
            // If setup failed in the constructor, the first accept throws, so the thread logs the
            // error and closes right away.
            System.err.println("ClientConnectionListener.run(): "+e);
        }
        
        try
        {
            mySerSocket.close();
        }
        catch(Exception e)
        {}
    }
}
