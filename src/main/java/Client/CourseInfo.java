/*
 * Serializable description of a course: name, instructor, password, course address and a table of
 * enrolled students. getStudents returns the live table, which other classes read and change; it
 * is keyed by user name and holds User values.
 */
package Client;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Hashtable;

public class CourseInfo implements Serializable
{
    private String courseName;
    private String instructorName;
    private String password;
    private InetAddress courseIP;
    private Hashtable htStudents;
    
    public CourseInfo(String newPassword, String newCourseName, String newInsName, InetAddress newIP)
    {
        courseName = newCourseName;
        instructorName = newInsName;
        password = newPassword;
        courseIP = newIP;
        htStudents = new Hashtable();
    }
    
    /**
     * Leaves the instructor name null.
     */
    public CourseInfo(String newPassword, String newCourseName, InetAddress newIP)
    {
        courseName = newCourseName;
        password = newPassword;
        courseIP = newIP;
        htStudents = new Hashtable();
    }
    
    /**
     * Only the student table is set; all other fields stay null.
     */
    public CourseInfo()
    {
        htStudents = new Hashtable();
    }
    
    public Hashtable getStudents()
    {
        return htStudents;
    }
    
    public InetAddress getCourseIP()
    {
        return courseIP;
    }
    
    public String getPassword()
    {
        return password;
    }
    public String getCourseName()
    {
        return courseName;
    }
    public String getInsName()
    {
        return instructorName;
    }
    
    /**
     * Replaces the table reference; getStudentCount and later getStudents calls then use the new
     * table.
     */
    public void setStudents(Hashtable newStudents)
    {
        htStudents = newStudents;
    }
    public void setPassword(String newPassword)
    {
        password = newPassword;
    }
    public void setCourseIP(InetAddress newIP)
    {
        courseIP = newIP;
    }
    
    /**
     * Counts the entries in the current table, which is zero for a new course.
     */
    public int getStudentCount()
    {
        return htStudents.size();
    }
}
