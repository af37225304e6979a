package AudioVideo;

import java.awt.BorderLayout;

import javax.media.Player;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Receives the course's video stream and shows it in an internal frame. The
 * session stays open, so a stream that starts again later is shown again.
 */
public class VideoReceive extends Receiver
{
    /** true while a player for the stream is running */
    public volatile boolean videoControl = false;

    private JInternalFrame frame = new JInternalFrame("Video");
    private JPanel screen = new JPanel(new BorderLayout());

    public VideoReceive(String courseAddress, String port)
    {
        super(new String[] { courseAddress + "/" + port + "/1" });
        frame.getContentPane().add(screen, BorderLayout.CENTER);
        frame.setSize(360, 280);
        frame.setVisible(true);
    }

    /**
     * Joins the session and waits a few seconds for the video to play.
     */
    public void initialize()
    {
        receive();
    }

    public JInternalFrame getInternalFrame()
    {
        return frame;
    }

    void playing(boolean now)
    {
        videoControl = now;
    }

    void show(final Player player)
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                screen.removeAll();
                if (player != null)
                    screen.add(player.getVisualComponent(), BorderLayout.CENTER);
                screen.revalidate();
                screen.repaint();
            }
        });
    }
}
