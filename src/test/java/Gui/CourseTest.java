package Gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Start and course, tried as users do: the instructor on crs1, students on crs2 and crs3.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CourseTest {
    static final String INS = "Instructor Online Course", STU = "Student Online Course";
    static Peer teacher, alice, bob, mallory;

    @AfterClass
    public static void stop() {
        for (Peer p : new Peer[] {teacher, alice, bob, mallory})
            if (p != null) p.kill();
    }

    @Test
    public void job1_instructorCreatesAndStartsCourse() throws Exception {
        teacher = Peer.instructor("teacher", "Physics", "secret");
        // the user list, then course name, start time and user count
        teacher.await("text|" + INS, "\nteacher\n.*Physics\n\\d\\d:\\d\\d\n1\n");
    }

    @Test
    public void job3_studentJoinsAndIsListed() throws Exception {
        alice = Peer.student(2, "alice", "Physics", "secret");
        assertFalse("the instructor's video reaches the student", alice.noVideo);
        String list = alice.send("text|" + STU);
        assertTrue(list, list.contains("teacher\n") && list.contains("alice\n"));
        teacher.await("text|" + INS, "\nalice\n.*Physics\n\\d\\d:\\d\\d\n2\n");
        teacher.send("pick|" + INS + "|alice");
        teacher.await("text|" + INS, "Name:\nalice\nonline\n10\\.77\\.0\\.2");
    }

    @Test
    public void job4_secondStudentIsListedEverywhere() throws Exception {
        bob = Peer.student(3, "bob", "Physics", "secret");
        teacher.await("text|" + INS, "\nbob\n.*Physics\n\\d\\d:\\d\\d\n3\n");
        alice.await("text|" + STU, "\nbob\n");
    }

    @Test
    public void job5_studentExitsCourse() throws Exception {
        bob.send("menu|" + STU + "|Exit Course");
        assertTrue(bob.exited(10));
        teacher.await("text|" + INS, "\nalice\n.*Physics\n\\d\\d:\\d\\d\n2\n");
        teacher.await("text|" + INS, "\nbob\n", false);
        alice.await("text|" + STU, "\nbob\n", false);
    }

    @Test
    public void job6_wrongPasswordIsNotLetIn() throws Exception {
        mallory = Peer.student(3, "mallory", "Physics", "guess");
        assertTrue(mallory.log().contains(Server.Globals.WRONG_PASS));
        Thread.sleep(1000);
        assertFalse(teacher.send("text|" + INS).contains("mallory"));
    }

    @Test
    public void job7_helpAndAboutOpen() throws Exception {
        for (Peer p : new Peer[] {teacher, alice}) {
            String window = p == teacher ? INS : STU;
            p.send("menu|" + window + "|Help Contents");
            p.await("text|Online Course Help", "Whiteboard");
            p.send("menu|" + window + "|About...");
            p.await("text|About", "Online Course");
        }
    }

    @Test
    public void job8_finishCourseEndsIt() throws Exception {
        teacher.send("menu|" + INS + "|Finish Course");
        assertTrue(teacher.exited(10));
    }
}
