/*
 * Runs the course's audio and video streams end to end on one machine. The first test starts both
 * transmitters, opens receivers for them, shows the received video in an internal frame and checks
 * on screen that the picture changes. It then stops the transmitters, waits for the receiver to
 * notice, and starts everything again to prove a stream can resume. The second test checks that a
 * receiver with nothing to receive gives up without video instead of waiting.
 */
package AudioVideo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.media.MediaLocator;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;

import org.junit.Test;

import Server.Globals;

/**
 * Sends and receives on this machine: 127.0.0.1, broadcast 127.0.0.255.
 * Needs a display and ALSA_CONFIG_PATH=stubs/asound.conf for a sound line.
 */
public class AudioVideoTest
{
    static final String COURSE = "127.0.0.1";
    static final String BROADCAST = "127.0.0.255";

    @Test
    public void transmissionIsReceivedStoppedAndStartedAgain() throws Exception
    {
        VideoTransmit vt = new VideoTransmit(new MediaLocator(Globals.DEFAULT_V_DEVICE), BROADCAST, Globals.VIDEO_PORT);
        AudioTransmit at = new AudioTransmit(new MediaLocator(Globals.DEFAULT_A_DEVICE), BROADCAST, Globals.AUDIO_PORT);
        JFrame window = new JFrame("video");
        try {
            assertNull(vt.start());
            assertNull(at.start());

            VideoReceive vr = new VideoReceive(COURSE, Globals.VIDEO_PORT);
            AudioReceive ar = new AudioReceive(new String[] { COURSE + "/" + Globals.AUDIO_PORT + "/1" });
            assertTrue("audio plays", ar.initialize());
            vr.initialize();
            assertTrue("video plays", vr.videoControl);
            JInternalFrame frame = vr.getInternalFrame();
            JDesktopPane desktop = new JDesktopPane();
            window.setContentPane(desktop);
            frame.setBounds(0, 0, 360, 280);
            desktop.add(frame);
            window.setSize(400, 320);
            window.setVisible(true);
            assertPictureMoves(frame);

            vt.stop();
            at.stop();
            // Polls at most 30 times at 100 ms, so the receiver gets up to three seconds to see
            // the stream end before the assertion.
            for (int i = 0; i < 30 && vr.videoControl; i++)
                Thread.sleep(100);
            assertFalse("video ended", vr.videoControl);

            assertNull(vt.start());
            assertNull(at.start());
            vr.initialize();
            assertTrue("video plays again", vr.videoControl);
            assertPictureMoves(frame);
        } finally {
            vt.stop();
            at.stop();
            window.dispose();
        }
    }

    @Test
    public void noTransmissionGivesNoVideoInBoundedTime()
    {
        long start = System.currentTimeMillis();
        VideoReceive vr = new VideoReceive(COURSE, Globals.VIDEO_PORT);
        vr.initialize();
        assertFalse(vr.videoControl);
        // The ten-second bound is what fails if initialize keeps waiting for a stream that never
        // comes.
        assertTrue(System.currentTimeMillis() - start < 10000);
    }

    private void assertPictureMoves(JInternalFrame frame) throws Exception
    {
        // Waits a second for frames to arrive, then captures the 320 by 240 area at the content
        // pane's screen origin twice, half a second apart; identical pixel arrays mean a frozen
        // picture.
        Thread.sleep(1000);
        Robot robot = new Robot();
        Point p = frame.getContentPane().getLocationOnScreen();
        Rectangle area = new Rectangle(p.x, p.y, 320, 240);
        int[] first = pixels(robot.createScreenCapture(area));
        Thread.sleep(500);
        int[] second = pixels(robot.createScreenCapture(area));
        assertFalse("picture changes", Arrays.equals(first, second));
    }

    private int[] pixels(BufferedImage image)
    {
        // With offset 0 and scan size equal to the width, getRGB returns width times height packed
        // values row by row, e.g. 76800 for 320 by 240.
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }
}
