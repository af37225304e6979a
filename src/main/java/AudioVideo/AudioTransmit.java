package AudioVideo;

import javax.media.MediaLocator;
import javax.media.format.AudioFormat;

/**
 * Sends the sound of a capture device over RTP to an address and port.
 */
public class AudioTransmit extends Transmitter
{
    public AudioTransmit(MediaLocator locator, String ipAddress, String port)
    {
        super(locator, ipAddress, port, new AudioFormat(AudioFormat.ULAW_RTP, 8000, 8, 1));
    }
}
