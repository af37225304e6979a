package AudioVideo;

import javax.media.MediaLocator;
import javax.media.format.AudioFormat;

/**
 * Sends the sound of a capture device over RTP to an address and port.
 */
public class AudioTransmit
{
    private Transmitter transmitter;

    public AudioTransmit(MediaLocator locator, String ipAddress, String port)
    {
        transmitter = new Transmitter(locator, ipAddress, port, new AudioFormat(AudioFormat.ULAW_RTP, 8000, 8, 1));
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
