/*
 * Holds the server's shared constants: the handshake strings that ConnectionHandler exchanges with
 * clients, the port numbers and media device addresses, and the interface colors and font.
 */
package Server;

import java.awt.Color;
import java.awt.Font;

/**
 * Includes the constants used by the server module.
 */
public class Globals{
    /**
     * Sent when addUser refuses a user name that is already in the course.
     */
    public static final String UNSUC_CONN = new String("Connection is unsuccesful");
    /*UI Design globals*/
    public static Color BGCOLOR=new Color(182,189,204);
    public static Color BUTCOLOR=new Color(150,164,186);
    public static Color TEXTCOLOR=new Color(35, 40, 50);
    public static Color CHATCOLOR=new Color(206,215, 228);
    public static Font LABELFONT=new Font("Arial Narrow",Font.BOLD,14);
    
    
    /**
     * The handshake strings are compared with equals, so a client must send exactly this text.
     */
    public static final String PASSREQ = new String("Please enter the password for the course");
    public static final String CONNREQ=new String("Connection request to the course");
    public static final String WRONG_PASS=new String("Password entered is wrong");
    public static final String USERINFOREQ = new String("User Information is requested");
    public static final String SUC_CONN=new String("Connection is succesful");
    public static final String CLIENT_CONN_REQ = new String("Client Connection Request");
    
    public static final String VIDEO_PORT = new String("42050");
    public static final String AUDIO_PORT = new String("42052");    
    public static final String DEFAULT_V_DEVICE = new String("vfw://0");
    public static final String DEFAULT_A_DEVICE = new String("dsound://");
    
    /**
     * ConnectionListener binds its ServerSocket to this port on all local addresses.
     */
    public static final int COURSEPORT=34567;
    public static final int CLIENT_CONN_PORT=34777;
    /** The classes that the course's packets are made of: all that a peer may send. */
    public static final String PEER_CLASSES = "Client.*;Server.*;Chat.*;WhiteBoard.*;Polling.*;AudioVideo.*;"
            + "java.lang.*;java.util.Vector;java.util.Hashtable;java.util.Date;java.util.UUID;java.net.Inet*;"
            + "java.awt.Color;java.awt.Font;java.awt.font.TextAttribute;java.text.AttributedCharacterIterator$Attribute;!*";
    
}
