/*
 * Serializable command-and-payload pair, such as "NEW USER" with a User or "REMOVE USER" with a
 * name.
 */
package Server;

import java.io.Serializable;

public class ServerPacket implements Serializable {
    public String serverCommand;
    public Object objectData;

    public ServerPacket(String newCommand,Object newData) {
        serverCommand = newCommand;
        objectData = newData;
    }
}
