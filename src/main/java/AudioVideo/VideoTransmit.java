package AudioVideo;

import javax.media.MediaLocator;
import javax.media.format.VideoFormat;

/**
 * Sends the video of a capture device over RTP to an address and port.
 */
public class VideoTransmit
{
    private Transmitter transmitter;

    public VideoTransmit(MediaLocator locator, String ipAddress, String port)
    {
        transmitter = new Transmitter(locator, ipAddress, port, new VideoFormat(VideoFormat.JPEG_RTP));
    }

    /**
     * Starts the transmission. Returns null when it is sending, else the error.
     */
    public String start()
    {
        return transmitter.start();
    }

    /**
     * Stops the transmission and frees the device and the ports.
     */
    public void stop()
    {
        transmitter.stop();
    }
}
