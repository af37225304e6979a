package Polling;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

public class PollDataPacket implements Serializable, Cloneable {
    public static final int PACKET_CREATED = 0; // Newly Created
    public static final int PACKET_RESPONSE = 1; // Response from a student
    public static final int PACKET_RESULT = 2; // Result from the poller
    
    public Object clone() {
        PollDataPacket aPkt = new PollDataPacket();
        
        aPkt.setCreator(creator);
        aPkt.setPacketType(packetType);
        aPkt.setQuestion(question);
        aPkt.setPollOptions(pollOptions);
        aPkt.setVoters(voters);
        aPkt.setVotersResponded(votersResponded);
        aPkt.setVotesTaken(votesTaken);
        aPkt.setVoteCount(voteCount);
        aPkt.setSelectedOptions(selectedOptions);
        aPkt.setCreatedDate(createdDate);
        aPkt.setEndDate(endDate);
        return aPkt;
    }
    
    //Start of get / set functions
    public void setCreator(String aPerson) {
        creator = new String(aPerson);
    }
    
    public String getCreator() {
        return creator;
    }
    
    public void setPacketType(int type) {
        packetType = type;
    }
    
    public int getPacketType() {
        return packetType;
    }
    
    public void setQuestion(String aQuestion) {
        question = new String(aQuestion);
    }
    
    public String getQuestion() {
        return question;
    }
    
    public void setPollOptions(Vector options) {
        pollOptions = new Vector(options);
    }
    
    public Vector getPollOptions() {
        return pollOptions;
    }
    
    public void setVoters(int numVoters) {
        voters = numVoters;
    }
    
    public int getVoters() {
        return voters;
    }
    
    public void setVotersResponded(int number) {
        votersResponded = number;
    }
    
    public int getVotersResponded() {
        return votersResponded;
    }
    
    public void setVotesTaken(int votesin) {
        votesTaken = votesin;
    }
    
    public int getVotesTaken() {
        return votesTaken;
    }
    
    public void setVoteCount(int[] votes) {
        voteCount = new int[votes.length];
        for (int i = 0; i < votes.length; i++) {
            voteCount[i] = votes[i];
        }
    }
    
    public int[] getVoteCount() {
        return voteCount;
    }
    
    public void setSelectedOptions(Vector options) {
        selectedOptions = new Vector(options);
    }
    
    public Vector getSelectedOptions() {
        return selectedOptions;
    }
    
    public void setCreatedDate(Date aDate) {
        createdDate = (Date)aDate.clone();
    }
    
    public Date getCreatedDate() {
        return createdDate;
    }
    
    public void setEndDate(Date aDate) {
        endDate = (Date)aDate.clone();
    }
    
    public Date getEndDate(Date aDate) {
        return endDate;
    }
    
    //Start of variables
    String creator = null;
    // Who created the packet
    int packetType = 0;
    // The type of this packet
    String question = "";
    // Question to be asked
    Vector pollOptions = new Vector();
    // Set of choices to answer types from
    int voters = 0;
    // The number of voters who are supposed to participate in this poll.
    int votersResponded = 0;
    // The number of voters who actually performed a voting action
    int votesTaken = 0;
    // The total # of votes taken
    int[] voteCount = null;
    // The number of votes in each category (equal to length of pollOptions)
    Vector selectedOptions = new Vector();
    // Response of PACKET_RESPONSE
    Date createdDate = null;
    // The date this poll was created
    Date endDate = null;
    // The date this poll is supposed to end
    //End of variables
}
