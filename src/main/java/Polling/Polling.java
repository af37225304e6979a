/*
 * Runs one poll at a time and tallies its answers. Packets that are not a PollDataPacket are
 * reported and dropped. A CREATED packet opens a response window on a non-server side, and a
 * RESULT packet opens a results window only on the server. RESPONSE packets are added to
 * createdPollData, the shared state that showFrame sets, getCreatedPoll exposes and cleanup
 * clears. When enough voters have answered, the tally is sent to all as a RESULT and cleared.
 */
package Polling;

import Client.CourseInfo;
import Client.InnoMain;
import Client.InnoPacket;

import java.util.Vector;

public class Polling extends Client.InnoModule  {
    
    /**
     * Set by shutdown to end the run loop; volatile so the looping thread sees a write made from
     * another thread.
     */
    volatile boolean  doQuit;
    /**
     * Non-null means a poll is in progress, so showFrame refuses to start another until cleanup
     * clears it.
     */
    PollDataPacket createdPollData = null;
    ResponseGui aRespGui = null;
    Vector pollResponses = new Vector();
    
    public Polling(InnoMain imain) {
        super(imain);
        doQuit = false;
    }
    
    public static String getModuleName() {
        return "Polling";
    }
    
    public synchronized void receivePacket(InnoPacket iPacket) {
        if (iPacket.modulePacket instanceof PollDataPacket) {
            PollDataPacket aPacket = (PollDataPacket) iPacket.modulePacket;
            if (aPacket.getPacketType() == PollDataPacket.PACKET_CREATED) {
                if (inn.isServer())
                    return;
                // Each window gets its own clone, so changes made in the window do not touch the
                // received packet.
                PollDataPacket copyPacket = (PollDataPacket) (aPacket.clone());
                aRespGui = new ResponseGui(this, copyPacket);
                aRespGui.setVisible(true);
            } else if (aPacket.getPacketType() ==
                    PollDataPacket.PACKET_RESULT) {
                if (!inn.isServer())
                    return;
                System.out.println("Polling: receivePacket: PACKET_RESULT");
                PollDataPacket copyPacket = (PollDataPacket) (aPacket.clone());
                ResultsGui aResultsGui = new ResultsGui(this, copyPacket);
                System.out.println("Polling: receivePacket: resultgui \u00f6ncesi");
                aResultsGui.setVisible(true);
                System.out.println("Polling: receivePacket: resultgui a\u00e7\u0131ld\u0131");
            } else if (aPacket.getPacketType() ==
                    PollDataPacket.PACKET_RESPONSE) {
                // If no poll was created here, a clone of the first response becomes the tally,
                // and its counts are the starting totals.
                if (createdPollData == null) {
                    createdPollData = (PollDataPacket) (aPacket.clone());
                }
                System.out.println("Polling: receivePacket: packet_RESPONSE");
                createdPollData.setVotersResponded(createdPollData.
                        getVotersResponded() + 1);
                System.out.println("Polling: receivePacket: createdPollData" +
                        createdPollData.getVotersResponded());
                // Each selected option string is matched by indexOf against the poll options.
                // Unknown options, or a missing or too short counts array, are skipped and add
                // nothing to votesTaken. For example, with options [A,B,C] and counts [0,0,0],
                // selecting B gives index 1, so counts become [0,1,0] and votesTaken rises by one.
                Object selected[] = aPacket.getSelectedOptions().toArray();
                for (int i = 0; i < selected.length; i++) {
                    String aStr = (String) selected[i];
                    
                    int index = createdPollData.getPollOptions().indexOf(aStr);
                    
                    int counts[] = createdPollData.getVoteCount();
                    if (index == -1 || counts == null || index >= counts.length) {
                        System.err.println("Polling Error!");
                        continue;
                    }
                    
                    createdPollData.setVotesTaken(createdPollData.
                            getVotesTaken() + 1);
                    counts[index]++;
                    // counts is the tally's own array, so the increment has already landed; this
                    // call replaces it with a copy.
                    createdPollData.setVoteCount(counts);
                }
                
                //Has everyone answered ?
                if (createdPollData != null) {
                    // With voters set to 3, the third response makes votersResponded 3, and the
                    // result goes out. With voters set to 0, the first response finishes the poll.
                    if (createdPollData.getVotersResponded() >= createdPollData.
                            getVoters()) {
                        createdPollData.setPacketType(PollDataPacket.
                                PACKET_RESULT);
                        InnoPacket iPkt = new InnoPacket();
                        iPkt.moduleName = getModuleName();
                        iPkt.modulePacket = createdPollData;
                        iPkt.author = inn.getMe();
                        sendToAll(iPkt);
                        // Clearing after sending lets showFrame create a new poll.
                        cleanup();
                    }
                }
                
            }
        } else {
            System.err.println(
                    "Received an invalid packet in the polling module!");
        }
    }
    
    public void updateCourseInfo(CourseInfo newCourseInfo) {
        
    }
    
    public void run() {
        // The loop only sleeps in 100 ms steps until shutdown, and interruptions are ignored.
        while (!doQuit) {
            try {
                sleep(100);
            } catch (InterruptedException ie) {
            }
        }
    }
    
    public void shutdown() {
        doQuit = true;
    }
    
    public void showFrame() {
        if (createdPollData != null) {
            ErrorDialog.showErrorDialog(null,
                    "A vote is currently in operation.\nPlease wait for results after timeout.");
            return;
        }
        
        // A fresh packet is stored before the creation window opens, so a second showFrame call
        // reports a vote in progress.
        createdPollData = new PollDataPacket();
        CreatePollGui aPollCreateGui = new CreatePollGui(this, createdPollData);
        aPollCreateGui.setVisible(true);
    }
    
    public void cleanup() {
        createdPollData = null;
    }
    
    public PollDataPacket getCreatedPoll() {
        return createdPollData;
    }
    
    public InnoMain getMainRef() {
        return inn;
    }
}
