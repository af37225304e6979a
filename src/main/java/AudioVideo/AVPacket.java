/*
 * Serializable command packet for the audio and video module: it wraps one command string,
 * normally one of the constants below, in an InnoPacket.
 */
package AudioVideo;

import Client.InnoPacket;

import java.io.Serializable;

public class AVPacket extends InnoPacket implements Serializable
{
    public static final String START_AUDIO = "START AUDIO";
    public static final String START_VIDEO = "START VIDEO";
    public static final String STOP ="STOP";
    public static final String SERVER_AUDIO_STOP ="SERVER AUDIO STOP";
    public static final String SERVER_AUDIO_SENDING ="SERVER AUDIO SENDING";
    public static final String SERVER_VIDEO_STOP ="SERVER VIDEO STOP";
    public static final String SERVER_VIDEO_SENDING ="SERVER VIDEO SENDING";
    
    String comString=null;
    public AVPacket(String message)
    {comString=message;}
    public AVPacket(){}
    
    /**
     * Returns a copy of the command; it throws NullPointerException if no command was set, since
     * new String(null) does.
     */
    public String getCmd()
    {return new String(comString);}
    
    public void setCmd(String message)
    {comString=new String(message) ;}
    
}
