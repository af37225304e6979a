/*
 * Every five seconds, checks each socket recorded in InnoServer's socket table against the
 * course's students table and removes users who have left. It works on copies of both tables, so
 * entries added or removed by other threads during a pass do not disturb the enumeration. It runs
 * until interrupted while sleeping, which is how InnoServer.endCourse stops it.
 */
package Server;

import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

public class DisconnectionListener extends Thread {
    private InnoServer inS;
    private Hashtable htSockets;
    private Hashtable htStudents;
    
    public DisconnectionListener(InnoServer newInS) {
        inS = newInS;
    }
    
    public void run() {
        System.out.println("disconnectionlistener run: run\u0131n ba\u015f\u0131");
        while(true) {
            try {
                sleep(5000);
                
                htSockets = new Hashtable(inS.getHtSockets());
                htStudents = new Hashtable(inS.getCourseInfo().getStudents());
                Enumeration e = htSockets.keys();
                
                while(e.hasMoreElements()) {
                    String tempUser = (String)e.nextElement();
                    Socket tempSocket = (Socket) htSockets.get(tempUser);               
                    System.out.println("disconnectionlistener run: "+ tempUser);                    
                    // A socket whose user is no longer a student is closed and dropped from both
                    // the copy and the server's live table.
                    if( !htStudents.containsKey(tempUser)) {
                        System.out.println("disconnectionlistener run:if in basi");
                        if((tempSocket != null) && !(tempSocket.isClosed())) {
                            tempSocket.close();
                            System.err.println("disconnection listener run:socket kapat\u0131ld\u0131");
                        }
                        htSockets.remove(tempUser);
                        inS.getHtSockets().remove(tempUser);
                        System.out.println("disconnectionlistener run:tempsocket null yada closed de\u011fil");
                    }
                    // This check also runs after the branch above, so a socket just closed there
                    // is passed to removeUser as well, which updates the instructor's view and
                    // notifies the others.
                    if((tempSocket == null) || (tempSocket.isClosed())) {
                        inS.removeUser(tempUser);
                        System.out.println("disconnectionlistener run:tempsocket null yada closed");
                    }
                }
            }
            catch(InterruptedException ie) {
                System.out.println("disconnectionlistener run:exception1");
                break;
            }
            catch(Exception e) {
                // Other failures only end the current pass; the loop starts again after the next
                // sleep.
                System.out.println("disconnectionlistener run:exception2");
            }
        }
    }
}
