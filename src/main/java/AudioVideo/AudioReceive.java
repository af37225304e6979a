package AudioVideo;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.media.GainControl;
import javax.media.Player;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Receives and plays the course's audio. Each session is given as
 * address/port/ttl; the internal frame holds the player's controls.
 */
public class AudioReceive extends Receiver
{
    private JInternalFrame frame = new JInternalFrame("Audio");
    private JPanel controls = new JPanel(new BorderLayout());

    public AudioReceive(String[] sessions)
    {
        super(sessions);
        frame.getContentPane().add(controls, BorderLayout.CENTER);
        frame.setSize(360, 60);
        frame.setVisible(true);
    }

    /**
     * Joins the sessions and waits a few seconds for the audio to play.
     * Returns true when it plays.
     */
    public boolean initialize()
    {
        return receive();
    }

    public JInternalFrame getInternalFrame()
    {
        return frame;
    }

    /**
     * Shows a mute box and a volume slider for the gain, or nothing. (JMF's own
     * control panel needs Component.getPeer, which newer Java lacks.)
     */
    void show(Player player)
    {
        final GainControl gain = player == null ? null : player.getGainControl();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                controls.removeAll();
                if (gain != null) {
                    final JCheckBox mute = new JCheckBox("Mute", gain.getMute());
                    final JSlider volume = new JSlider(0, 100, (int) (gain.getLevel() * 100));
                    mute.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            gain.setMute(mute.isSelected());
                        }
                    });
                    volume.addChangeListener(new ChangeListener() {
                        public void stateChanged(ChangeEvent e) {
                            gain.setLevel(volume.getValue() / 100f);
                        }
                    });
                    controls.add(mute, BorderLayout.WEST);
                    controls.add(volume, BorderLayout.CENTER);
                }
                controls.revalidate();
                controls.repaint();
            }
        });
    }
}
