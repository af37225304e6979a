/*
 * Base class for feature modules that run as threads and send through the shared InnoMain core.
 * Subclasses supply run, receivePacket and updateCourseInfo. The send helpers reuse one packet
 * object and overwrite its destination for each recipient before passing it to
 * InnoMain.sendPacket.
 */
package Client;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class InnoModule extends Thread
{
    /**
     * The no-argument constructor leaves this null, so setCore has to be called before any send
     * helper.
     */
    public InnoMain inn;
    public InnoModule(InnoMain newInn) {
        inn = newInn;
    }
    /**
     * Static, so a subclass can only hide it, not override it.
     */
    public static String getModuleName()
	{
		return new String("Default InnoModule");
	}
    public void setCore(InnoMain newInn)
    {
        inn = newInn;
    }
    abstract public void run();
    abstract public void receivePacket(InnoPacket packet); //client a gelen pakete tepkiyi verecek abstract method

    abstract public void updateCourseInfo(CourseInfo courseInfo);

    public void sendToAll(InnoPacket innpToSend) {
        Hashtable htMembers = inn.getCourseInfo().getStudents();
        Enumeration e = htMembers.elements();

        while (e.hasMoreElements()) {
            User uTemp = (User)e.nextElement();
            innpToSend.destination = uTemp;
            inn.sendPacket(innpToSend);
        }
    }

    /**
     * Recipients are matched to the author by user name, so the packet's author must be set before
     * calling.
     */
    public void sendToAllButAuthor(InnoPacket innpToSend) {
        Hashtable htMembers = inn.getCourseInfo().getStudents();
        Enumeration e = htMembers.elements();

        while (e.hasMoreElements()) {
            User uTemp = (User)e.nextElement();
            innpToSend.destination = uTemp;
            if(!innpToSend.author.getUserName().equals(uTemp.getUserName()))
                inn.sendPacket(innpToSend);
        }
    }

    /**
     * vUsers must contain only User objects, since each element is cast to User.
     */
    public void vectorCastPacket(InnoPacket innpToSend, Vector vUsers) {
        Enumeration e = vUsers.elements();

        while (e.hasMoreElements()) {
            User uTemp = (User)e.nextElement();
            innpToSend.destination = uTemp;
            inn.sendPacket(innpToSend);
        }
    }

    public void showFrame(Vector vSelectedPersons) { }

    public InnoModule() { }
}
