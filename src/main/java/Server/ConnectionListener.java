package Server;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * Waits for user to make connection. Spawns a connection handler for each one.
 */
public class ConnectionListener extends Thread {
 
    private Socket myClient;
    private InnoServer inS;
    private ServerSocket mySerSocket;
    
    /**
     * Constructor. Listens to port specified in globals by default.
     * @param newInS - the parent main module
     */
    public ConnectionListener(InnoServer newInS) {
        inS=newInS;
        try{
            mySerSocket = new ServerSocket();
            mySerSocket.setReuseAddress(true);
            mySerSocket.bind(new InetSocketAddress(Globals.COURSEPORT));
            //the timeout is set for the server to know whether the course is interrupted or not
            mySerSocket.setSoTimeout(1000);
        }
        catch(Exception e){
            System.err.println("ConnectionListener constructor " + e);
        }            
    }//End of constructor
    
    public void run(){
        ConnectionHandler conHand;
        try {
            while (true) {
                if(interrupted()) {
                    System.out.println("connectionlistener run:interrupted");
                    break;
                }
                try {
                    myClient=mySerSocket.accept();
                }
                catch(SocketTimeoutException ste) {
                    continue;
                }             
                conHand=new ConnectionHandler(myClient,inS);
                conHand.start();
            }
        }
        catch (IOException e) {
            System.out.println("Connection listener hata 1" + e);
        }
        try{
            mySerSocket.close();
        }
        catch (Exception e) {
            System.out.println("Connection listener hata 2" + e);
        }
    }//End of run
    
}//End of class
