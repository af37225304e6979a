/*
 * Serializable pair of a chat message's text and its sender's name.
 */
package Chat;

import java.io.Serializable;

public class chatpackage implements Serializable {
    
    public String message;
    public String sender;
    
}
