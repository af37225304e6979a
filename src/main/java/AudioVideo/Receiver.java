package AudioVideo;

import java.net.InetAddress;
import java.util.StringTokenizer;

import javax.media.ControllerClosedEvent;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.Manager;
import javax.media.Player;
import javax.media.RealizeCompleteEvent;
import javax.media.StartEvent;
import javax.media.rtp.RTPManager;
import javax.media.rtp.ReceiveStreamListener;
import javax.media.rtp.event.ByeEvent;
import javax.media.rtp.event.NewReceiveStreamEvent;
import javax.media.rtp.event.ReceiveStreamEvent;

/**
 * Receives RTP sessions, each given as address/port/ttl, and plays the newest
 * stream in a player. The sessions stay open, so a stream that starts again
 * later is played again.
 */
abstract class Receiver implements ReceiveStreamListener, ControllerListener
{
    private static final long WAIT = 5000;

    private String[] sessions;
    private RTPManager[] rtpMgrs;
    private Player player;
    private boolean playing = false;

    Receiver(String[] sessions)
    {
        this.sessions = sessions;
    }

    /** Shows the realized player, or nothing when it is null. */
    abstract void show(Player player);

    /** Told when the player starts or ends playing. */
    void playing(boolean now)
    {
    }

    /**
     * Joins the sessions and waits a few seconds for a stream to play.
     * Returns true when it plays.
     */
    synchronized boolean receive()
    {
        if (rtpMgrs == null) {
            rtpMgrs = new RTPManager[sessions.length];
            for (int i = 0; i < sessions.length; i++) {
                try {
                    StringTokenizer st = new StringTokenizer(sessions[i], "/");
                    InetAddress address = InetAddress.getByName(st.nextToken());
                    int port = Integer.parseInt(st.nextToken());
                    rtpMgrs[i] = RTPManager.newInstance();
                    rtpMgrs[i].addReceiveStreamListener(this);
                    rtpMgrs[i].initialize(new RTPSocketConnector(port, address, port));
                } catch (Exception e) {
                    System.err.println("Cannot open the session " + sessions[i] + ": " + e);
                }
            }
        }
        long end = System.currentTimeMillis() + WAIT;
        while (!playing && System.currentTimeMillis() < end) {
            try {
                wait(end - System.currentTimeMillis());
            } catch (InterruptedException e) {
                break;
            }
        }
        return playing;
    }

    private synchronized void play(Player newPlayer)
    {
        if (player != null)
            player.close();
        player = newPlayer;
        setPlaying(false);
        if (player != null) {
            player.addControllerListener(this);
            player.realize();
        }
        show(null);
    }

    private void setPlaying(boolean now)
    {
        playing = now;
        playing(now);
    }

    public void update(ReceiveStreamEvent evt)
    {
        try {
            if (evt instanceof NewReceiveStreamEvent)
                play(Manager.createPlayer(evt.getReceiveStream().getDataSource()));
            else if (evt instanceof ByeEvent)
                play(null);
        } catch (Exception e) {
            System.err.println("Cannot play the stream: " + e);
        }
    }

    public synchronized void controllerUpdate(ControllerEvent evt)
    {
        if (evt.getSourceController() != player)
            return;
        if (evt instanceof RealizeCompleteEvent) {
            show(player);
            player.start();
        } else if (evt instanceof StartEvent) {
            setPlaying(true);
            notifyAll();
        } else if (evt instanceof ControllerClosedEvent) {
            setPlaying(false);
        }
    }
}
