/*
 * A serializable envelope that the receiver routes by module name, carrying a payload plus
 * destination and author.
 */
package Client;

import java.io.Serializable;

public class InnoPacket implements java.io.Serializable{
       public String moduleName;
       public Object modulePacket;
       public User destination;
       public User author;
}
