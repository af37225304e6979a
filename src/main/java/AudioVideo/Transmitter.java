package AudioVideo;

import java.net.InetAddress;

import javax.media.Format;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.Processor;
import javax.media.control.TrackControl;
import javax.media.protocol.ContentDescriptor;
import javax.media.rtp.RTPManager;

/**
 * Sends a capture device's track in the given RTP format to an address and
 * port. The packets leave from a free local port, so receivers on this
 * machine can hold the port they are sent to.
 */
class Transmitter
{
    private Format format;
    private MediaLocator locator;
    private String ipAddress;
    private int port;
    private Processor processor;
    private RTPManager rtpMgr;

    Transmitter(MediaLocator locator, String ipAddress, String port, Format format)
    {
        this.format = format;
        this.locator = locator;
        this.ipAddress = ipAddress;
        this.port = Integer.parseInt(port);
    }

    /**
     * Starts the transmission. Returns null when it is sending, else the error.
     */
    public synchronized String start()
    {
        if (processor != null)
            return null;
        try {
            processor = Manager.createProcessor(locator);
        } catch (Exception e) {
            return "Couldn't create processor for " + locator + ": " + e;
        }
        String result = setUp();
        if (result != null) {
            stop();
            return result;
        }
        return null;
    }

    private String setUp()
    {
        processor.configure();
        if (!waitForState(Processor.Configured))
            return "Couldn't configure processor";
        processor.setContentDescriptor(new ContentDescriptor(ContentDescriptor.RAW_RTP));
        TrackControl[] tracks = processor.getTrackControls();
        boolean found = false;
        for (int i = 0; i < tracks.length; i++) {
            if (!found && format.getClass().isInstance(tracks[i].getFormat())
                    && tracks[i].setFormat(format) != null)
                found = true;
            else
                tracks[i].setEnabled(false);
        }
        if (!found)
            return "Couldn't find a track to send as " + format;
        processor.realize();
        if (!waitForState(Processor.Realized))
            return "Couldn't realize processor";
        RTPManager mgr = RTPManager.newInstance();
        try {
            mgr.initialize(new RTPSocketConnector(0, InetAddress.getByName(ipAddress), port));
            mgr.createSendStream(processor.getDataOutput(), 0).start();
        } catch (Exception e) {
            mgr.dispose();
            return "Couldn't create RTP session: " + e;
        }
        rtpMgr = mgr;
        processor.start();
        return null;
    }

    private boolean waitForState(int state)
    {
        for (int i = 0; i < 200 && processor.getState() < state; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return processor.getState() >= state;
    }

    /**
     * Stops the transmission and frees the device and the ports.
     */
    public synchronized void stop()
    {
        if (rtpMgr != null) {
            // JMF says goodbye (RTCP BYE) only after its first RTCP report
            for (int i = 0; i < 100 && rtpMgr.getGlobalTransmissionStats().getRTCPSent() == 0; i++) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    break;
                }
            }
            rtpMgr.removeTargets("Session ended.");
            rtpMgr.dispose();
            rtpMgr = null;
        }
        if (processor != null) {
            processor.stop();
            processor.close();
            processor = null;
        }
    }
}
