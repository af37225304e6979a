/*
 * Drives three running course peers through chat and poll scenarios and checks what each one's
 * windows show. The peers are started once for the class and killed after it, and the methods run
 * in name order, so steps one to four act on the same open programs one after another. Each check
 * waits on a window's text or on the list of open windows.
 */
package Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import Gui.Peer;

/**
 * Global chat, private chat and polls, tried as users do: the instructor on crs1, two students on
 * crs2 and crs3.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChatPollTest {
    static final String INS = "Instructor Online Course", STU = "Student Online Course";
    static Peer teacher, alice, bob;

    @BeforeClass
    public static void start() throws Exception {
        teacher = Peer.instructor("teacher", "Debate", "talk");
        alice = Peer.student(2, "alice", "Debate", "talk");
        bob = Peer.student(3, "bob", "Debate", "talk");
    }

    @AfterClass
    public static void stop() {
        for (Peer p : new Peer[] {teacher, alice, bob})
            p.kill();
    }

    @Test
    public void step1_globalChatReachesEveryone() throws Exception {
        teacher.send("enter|" + INS + "|0|good morning");
        alice.send("enter|" + STU + "|0|hello all");
        bob.send("enter|" + STU + "|0|hi there");
        for (Peer p : new Peer[] {teacher, alice, bob}) {
            // Waits for bob's line, the last one sent; then splitting the chat by each line with
            // limit -1 must give exactly two parts, so every message appears exactly once, e.g. a
            // doubled greeting would give three.
            String chat = p.await("text|" + (p == teacher ? INS : STU), "<bob> hi there\n");
            for (String line : new String[] {"<teacher> good morning\n", "<alice> hello all\n", "<bob> hi there\n"})
                assertEquals(chat, 2, chat.split(line, -1).length);
        }
    }

    @Test
    public void step2_privateChatGoesToTheSelectedUserOnly() throws Exception {
        teacher.send("pick|" + INS + "|alice");
        teacher.send("click|" + INS + "|start a private chat");
        teacher.await("windows", "Private Chat");
        teacher.send("enter|Private Chat|0|see me after class");
        teacher.await("text|Private Chat", "<teacher> see me after class");
        alice.await("text|Private Chat", "<teacher> see me after class");
        alice.send("enter|Private Chat|0|sure");
        teacher.await("text|Private Chat", "<teacher> see me after class\n<alice> sure");
        // bob was never picked, so no Private Chat window may be among his windows.
        assertFalse(bob.send("windows").contains("Private Chat"));
    }

    @Test
    public void step3_pollCollectsTheAnswers() throws Exception {
        teacher.send("click|" + INS + "|start a poll");
        teacher.await("windows", "Create Poll");
        teacher.send("click|Create Poll|Enter");
        // An empty question, then no options, then Add with an empty option box each raise their
        // own error.
        error("Please enter a question!");
        teacher.send("field|Create Poll|0|Best season?");
        teacher.send("click|Create Poll|Enter");
        error("Please add some options for the poll!");
        teacher.send("click|Create Poll|Add");
        error("Please enter a string in the option box to add!");
        // The fourth option repeats spring, so only the last Add is refused; winter is then
        // removed and autumn added, leaving spring, summer, autumn in that order.
        for (String option : new String[] {"spring", "summer", "winter", "spring"}) {
            teacher.send("field|Create Poll|1|" + option);
            teacher.send("click|Create Poll|Add");
        }
        error("That option has already been made available!");
        teacher.send("pick|Create Poll|winter");
        teacher.send("click|Create Poll|Remove Selected Option");
        teacher.await("text|Create Poll", "winter", false);
        teacher.send("field|Create Poll|1|autumn");
        teacher.send("click|Create Poll|Add");
        teacher.send("click|Create Poll|Enter");
        for (Peer p : new Peer[] {alice, bob})
            p.await("text|Pop Quiz", "spring\nsummer\nautumn\nBest season\\?");
        alice.send("pick|Pop Quiz|summer");
        alice.send("click|Pop Quiz|OK");
        bob.send("click|Pop Quiz|No Answer");
        // alice's summer is the only vote counted, since bob's No Answer adds none: summer has
        // 100% of 1 vote, the others 0%.
        teacher.await("text|Poll Result", "0% \\(0 votes\\) spring\n100% \\(1 votes\\) summer\n0% \\(0 votes\\) autumn");
        teacher.send("close|Poll Result");
        // Closing the result window must leave the instructor's program running with the course
        // window showing.
        assertFalse(teacher.exited(1));
        teacher.await("windows", INS);
    }

    @Test
    public void step4_closingAPollWindowLeavesTheCourseOpen() throws Exception {
        // Closing Create Poll by its window button must just dismiss it; starting a poll again
        // then proves the course still works, and a student closing the Pop Quiz must likewise
        // keep running.
        teacher.send("click|" + INS + "|start a poll");
        teacher.await("windows", "Create Poll");
        teacher.send("close|Create Poll");
        teacher.await("windows", "Create Poll", false);
        assertFalse(teacher.exited(1));
        teacher.send("click|" + INS + "|start a poll");
        teacher.await("windows", "Create Poll");
        teacher.send("field|Create Poll|0|Tea or coffee?");
        teacher.send("field|Create Poll|1|tea");
        teacher.send("click|Create Poll|Add");
        teacher.send("click|Create Poll|Enter");
        alice.await("text|Pop Quiz", "Tea or coffee\\?");
        alice.send("close|Pop Quiz");
        assertFalse(alice.exited(1));
        alice.await("windows", STU);
    }

    /**
     * Expects the dialog with the message, presses OK and waits until the dialog is gone, so the
     * next command cannot find the old one.
     */
    private void error(String message) throws Exception {
        teacher.await("text|Polling Error", message);
        teacher.send("click|Polling Error|OK");
        teacher.await("windows", "Polling Error", false);
    }
}
