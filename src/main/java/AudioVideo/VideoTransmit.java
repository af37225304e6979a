package AudioVideo;

import javax.media.MediaLocator;
import javax.media.format.VideoFormat;

/**
 * Sends the video of a capture device over RTP to an address and port.
 */
public class VideoTransmit extends Transmitter
{
    public VideoTransmit(MediaLocator locator, String ipAddress, String port)
    {
        super(locator, ipAddress, port, new VideoFormat(VideoFormat.JPEG_RTP));
    }
}
