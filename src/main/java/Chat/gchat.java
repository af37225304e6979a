/*
 * Wraps the global chat panel as an InnoModule: the constructor builds the panel for the local
 * user's name, incoming packets go straight to it, and getPanel exposes it; run and
 * updateCourseInfo do nothing.
 */
package Chat;

import Client.CourseInfo;
import Client.InnoMain;
import Client.InnoModule;
import Client.InnoPacket;

import Gui.globalchat;

import javax.swing.JPanel;

public class gchat extends InnoModule{
    private globalchat gc;
    
    public gchat(){}
    public gchat(InnoMain newInn){
        inn = newInn;
        gc = new globalchat(inn.getMe().getUserName(), this);
    }

    public void run(){
    }
    
    public void receivePacket(InnoPacket innp){
        gc.receivePacket(innp);
    }
    
    public void updateCourseInfo(CourseInfo newCInfo){}
    
    public JPanel getPanel(){
        return gc;
    }
    
    public static String getModuleName() {
        return new String("globalchat");
    }
    
}
