/*
 * A serializable record for a course participant. It is stored by user name in the course's
 * student table and sent as an object during connection handshakes.
 */
package Client;

import java.io.Serializable;
import java.net.InetAddress;

public class User implements Serializable{
  private String userName;
  private boolean boinstructor;
  private String password;
  private String userType;
  private int status;
  /**
   * The address other peers dial; InnoMain sets it to the local host address when it is built.
   */
  private InetAddress userIP;

  public User(String newUserName, boolean instructor, String newPassword, int newStatus, InetAddress newIP) {
     userName = newUserName;
     boinstructor = instructor;
     password = newPassword;
     status = newStatus;
     userIP = newIP;
  }
 /**
  * Leaves password and userType null, status 0 and the IP null until setIP is called.
  */
 public User(String newUserName, boolean instructor)
 {
     userName = newUserName;
     boinstructor = instructor;
     status = 0;
     userIP = null;
 }
  public String getUserName(){
     return userName;
  }
  public void setUserName(String newName){
     userName = newName;
  }
  public boolean isInstructor(){
     return boinstructor;
  }
  public void setInstructor(boolean instructor){
     boinstructor = instructor;
  }
  public String getPassword(){
     return password;
  }
  public void setPassword(String newPassword){
     password = newPassword;
  }
  public void setIP(InetAddress newIP) {
     userIP = newIP;
  }
  public InetAddress getIP()
  {
     return userIP;
  }
  public void setStatus(int newStatus)
  {
      status=newStatus;
  }
}
