/*
 * Serializable record holding an image's sender, file name and socket address.
 */
package WhiteBoard;

import java.io.Serializable;
import java.net.InetSocketAddress;

public class ImagePacket implements Serializable {
    public String sender;
    public String fileName;
    public InetSocketAddress address;
}
