/*
 * Runs the course program end to end through separate Peer processes and checks each window as a
 * user would see it. JUnit runs the steps in name order, and the static peers that one step
 * creates are used by the steps after it. The instructor joins in step 2, alice in step 3 and bob
 * in step 4, so each step depends on the state the earlier ones leave behind. Step 1 seeds the
 * course table directly and uses a peer of its own that it kills itself. The class teardown kills
 * every peer that was actually created.
 */
package Gui;

import static org.junit.Assert.assertEquals;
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
    /**
     * Window titles; every command names the window it acts on.
     */
    static final String INS = "Instructor Online Course", STU = "Student Online Course";
    static Peer teacher, alice, bob, carol, mallory;

    @AfterClass
    public static void stop() {
        // A peer stays null when an earlier step failed before creating it.
        for (Peer p : new Peer[] {teacher, alice, bob, carol, mallory})
            if (p != null) p.kill();
    }

    @Test
    public void step1_instructorPageListsEveryCourseAndTellsWhatFails() throws Exception {
        StringBuilder sql = new StringBuilder("delete from course;");
        // Seeds 25 rows, so the course list must run from course1 to course25 below the
        // placeholder line.
        for (int i = 1; i <= 25; i++)
            sql.append("insert into course values ('course").append(i).append("', 'pw', '');");
        Peer.sql(sql.toString());
        Peer p = new Peer(1);
        try {
            p.login("teacher", "Instructor");
            p.await("text|Instructor Page", "--choose a course--\ncourse1\n.*\ncourse25");
            p.send("click|Instructor Page|Start");
            p.await("text|Message", "Please choose a course");
            p.send("click|Message|OK");
            p.await("windows", "Message", false);
            assertFalse(p.send("windows").contains(INS));
            // a name longer than the table takes
            p.send("field|Instructor Page|0|" + String.format("%0101d", 0));
            p.send("field|Instructor Page|2|pw");
            p.send("click|Instructor Page|Create");
            // The answer must mention "created" without "succesfully", spelled as in the success
            // message that Peer.instructor waits for, so only a failure report passes.
            assertFalse(p.await("text|Message", "created").contains("succesfully"));
        } finally {
            p.kill();
        }
    }

    @Test
    public void step2_instructorCreatesAndStartsCourse() throws Exception {
        // Peer.instructor empties the course table first, so the 25 rows from step 1 are gone.
        teacher = Peer.instructor("teacher", "Physics", "secret");
        // the user list, then course name, start time and user count
        teacher.await("text|" + INS, "\nteacher\n.*Physics\n\\d\\d:\\d\\d\n1\n");
    }

    @Test
    public void step3_studentJoinsAndIsListed() throws Exception {
        alice = Peer.student(2, "alice", "Physics", "secret");
        assertFalse("the instructor's video reaches the student", alice.noVideo);
        String list = alice.send("text|" + STU);
        assertTrue(list, list.contains("teacher\n") && list.contains("alice\n"));
        // The user count at the end of the pattern goes from 1 to 2 once alice joins.
        teacher.await("text|" + INS, "\nalice\n.*Physics\n\\d\\d:\\d\\d\n2\n");
        teacher.send("pick|" + INS + "|alice");
        // Alice runs on host 2, so her details should show the address 10.77.0.2.
        teacher.await("text|" + INS, "Name:\nalice\nonline\n10\\.77\\.0\\.2");
    }

    @Test
    public void step4_secondStudentIsListedEverywhere() throws Exception {
        bob = Peer.student(3, "bob", "Physics", "secret");
        teacher.await("text|" + INS, "\nbob\n.*Physics\n\\d\\d:\\d\\d\n3\n");
        alice.await("text|" + STU, "\nbob\n");
    }

    @Test
    public void step5_studentExitsCourse() throws Exception {
        bob.send("menu|" + STU + "|Exit Course");
        assertTrue(bob.exited(10));
        teacher.await("text|" + INS, "\nalice\n.*Physics\n\\d\\d:\\d\\d\n2\n");
        // With false, this waits until bob's name has left the list.
        teacher.await("text|" + INS, "\nbob\n", false);
        alice.await("text|" + STU, "\nbob\n", false);
    }

    @Test
    public void step6_stoppedTransmissionReachesNoNewStudent() throws Exception {
        teacher.send("click|" + INS + "|start audio video transmission");
        teacher.send("click|" + INS + "|stop audio video transmission");
        teacher.send("windows"); // answered once both clicks have run
        // Host 3 is free again because bob's process ended in step 5.
        carol = Peer.student(3, "carol", "Physics", "secret");
        assertTrue("no video after the stop", carol.noVideo);
    }

    @Test
    public void step7_wrongPasswordIsNotLetIn() throws Exception {
        mallory = Peer.enter(3, "mallory", "Physics", "guess");
        mallory.await("text|Message", "Cannot enter the course");
        mallory.send("click|Message|OK");
        mallory.await("windows", "Student Page");
        assertFalse(mallory.send("windows").contains(STU));
        assertTrue(mallory.log().contains(Server.Globals.WRONG_PASS));
        assertFalse(teacher.send("text|" + INS).contains("mallory"));
        // what is no course packet is turned away at the peer's port
        assertEquals(Server.Globals.USERINFOREQ, mallory.send("peer|" + Peer.INSTRUCTOR_IP));
        // Polls every 200 ms for up to 10 s until the teacher's log reports the rejection; a
        // failure message carries the whole log.
        for (long end = System.currentTimeMillis() + 10000; !teacher.log().contains("REJECTED"); Thread.sleep(200))
            assertTrue(teacher.log(), System.currentTimeMillis() < end);
    }

    @Test
    public void step8_helpAndAboutOpen() throws Exception {
        for (Peer p : new Peer[] {teacher, alice}) {
            String window = p == teacher ? INS : STU;
            p.send("menu|" + window + "|Help Contents");
            p.await("text|Online Course Help", "Whiteboard");
            p.send("menu|" + window + "|About...");
            p.await("text|About", "Online Course");
        }
    }

    @Test
    public void step9_finishCourseEndsIt() throws Exception {
        teacher.send("menu|" + INS + "|Finish Course");
        // Finish Course must end the instructor's JVM within 10 s.
        assertTrue(teacher.exited(10));
    }
}
