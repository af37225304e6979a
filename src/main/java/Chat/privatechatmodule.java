/*
 * Keeps one private chat window per other user, keyed by user name. An incoming private chat
 * packet opens a window for its author if needed, delivers the line and shows the window again if
 * it was hidden; showFrame opens or re-shows windows on request. Windows are hidden rather than
 * removed, so the table only grows and each conversation's text survives.
 */
package Chat;

import Client.CourseInfo;
import Client.InnoMain;
import Client.InnoModule;
import Client.InnoPacket;
import Client.User;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class privatechatmodule extends InnoModule
{
    private InnoMain inn;
    /**
     * Maps a user name to its privatechat window; null when the module is built with the
     * no-argument constructor.
     */
    private Hashtable chats;
    
    /** Creates a new instance of privatechatmodule */
    public privatechatmodule() {
    }
    
    public privatechatmodule(InnoMain newInn)
    {
        inn=newInn;
        chats=new Hashtable();
        System.out.println("PrivateChatModule: private chat module constructed");
        System.out.println("PrivateChatModule:chats hash table constructed ");
    }


    
    public static String getModuleName() {
        return new String("privatechat");
    }
    
    public void run()
    {
    }
    
    public void receivePacket(InnoPacket innPacket) {
        if(innPacket.modulePacket instanceof privatechatpackage) {
            privatechatpackage packet = (privatechatpackage)innPacket.modulePacket;
            if(!chats.containsKey(innPacket.author.getUserName())) { //  No chat window for the sender yet
                privatechat newChat = new privatechat(inn.getMe().getUserName(), innPacket.author.getUserName(), inn);
                chats.put(innPacket.author.getUserName(), newChat);
            }
            privatechat aChat = ((privatechat)chats.get(innPacket.author.getUserName()));
            aChat.receivePacket(innPacket);
            // Reopens a window hidden with Close Chat; a newly made window is already visible.
            if(!aChat.isVisible()) {
                aChat.setVisible(true);
            }
        }
    }
    
    public void updateCourseInfo(CourseInfo newCInfo)
    {
    }
    
    
    /* Opens or shows a private chat window for each given user
     */
    public void showFrame(Vector vPersons) {
        // Each element must be a User. An existing window is shown if hidden and then centred;
        // otherwise a new one is made, which opens centred by itself.
        Iterator it = vPersons.iterator();
        while(it.hasNext()) {
            User uNext = (User)it.next();
            String name = uNext.getUserName();
            System.out.println("PrivateChatModule:"+name);
            if(chats.containsKey(name)){
                System.out.println("PrivateChatModule:cahts hashtablenda isim var"+name);
                if(!((privatechat)chats.get(name)).isVisible()) {
                    System.out.println("PrivateChatModule isim var:"+name+"ama visible degil ekran");
                    ((privatechat)chats.get(name)).setVisible(true);
                }
                ((privatechat)chats.get(name)).setCentered();
                
                continue;
            }
            System.out.println("PrivateChatModule:cahts hashtablenda isim yok"+name);
            // The local user gets no window; the test compares references, so it needs the very
            // object that inn.getMe returns.
            if(uNext == inn.getMe())
                continue;
            String yourname = inn.getMe().getUserName();
            privatechat newChat = new privatechat(yourname, uNext.getUserName(), inn);
            chats.put(uNext.getUserName(), newChat);
            System.out.println("PCmodule:chatse yeni eklendi chat"+uNext.getUserName()+"icin");
        }
    }
    
    public void showFrame(User user) {
        // Wraps the single user so the Vector version does the work.
        Vector temp_vector = new Vector();
        temp_vector.add(user);
        showFrame(temp_vector);
    }
}
