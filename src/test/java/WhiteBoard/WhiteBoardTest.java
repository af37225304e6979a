/*
 * Checks that the whiteboard stays in step across an instructor and two students in the course
 * Art, which the class setup starts on hosts 1 to 3. Each step acts through one peer, then reads
 * pixel counts back from every peer's board with the count command. It polls with await wherever
 * the change must first travel over the network. The steps build on one another: alice draws in
 * red from step 1 onward, step 2 saves what step 1 drew, and the undo and clear steps work on the
 * boards the earlier steps left. The steps rely on JUnit's name order.
 */
package WhiteBoard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import Gui.Peer;

/**
 * The whiteboard, tried as users do: the instructor on crs1, two students on crs2 and crs3.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WhiteBoardTest {
    static final String INS = "Instructor Online Course", STU = "Student Online Course";
    static Peer teacher, alice, bob;
    /**
     * Holds all three peers, for the checks that must hold on every board and for teardown.
     */
    static Peer[] all;

    @BeforeClass
    public static void start() throws Exception {
        teacher = Peer.instructor("teacher", "Art", "brush");
        alice = Peer.student(2, "alice", "Art", "brush");
        bob = Peer.student(3, "bob", "Art", "brush");
        all = new Peer[] {teacher, alice, bob};
    }

    @AfterClass
    public static void stop() {
        for (Peer p : all)
            p.kill();
    }

    /**
     * The instructor's board sits in a different window from the students' boards, so each command
     * is addressed by role.
     */
    static String board(Peer p) {
        return p == teacher ? INS : STU;
    }

    /** How many pixels of the colour the peer's board has in the rectangle. */
    static int count(Peer p, int x1, int y1, int x2, int y2, String rgb) throws Exception {
        // The corners are inclusive: 240..260 by 110..130 covers 21 × 21 = 441 pixels.
        return Integer.parseInt(p.send("count|" + board(p) + "|" + x1 + "|" + y1 + "|" + x2 + "|" + y2 + "|" + rgb));
    }

    static void draw(Peer p, String tool, int x1, int y1, int x2, int y2) throws Exception {
        p.send("draw|" + board(p) + "|" + tool + "|" + x1 + "|" + y1 + "|" + x2 + "|" + y2);
    }

    @Test
    public void step1_everyToolDrawsOnEveryBoard() throws Exception {
        draw(teacher, "Freehand Drawing", 20, 20, 120, 20);
        draw(alice, "Line", 20, 60, 120, 60);
        draw(bob, "Rectangle", 20, 100, 120, 140);
        draw(teacher, "Ellipse", 200, 20, 300, 80);
        draw(alice, "Filled Rectangle", 200, 100, 300, 140);
        draw(bob, "Filled Ellipse", 350, 20, 450, 80);
        draw(teacher, "Text", 350, 120, 350, 120);
        teacher.await("windows", "Input");
        teacher.send("field|Input|0|Hello");
        teacher.send("click|Input|OK");
        alice.send("click|" + STU + "|Color Chooser");
        alice.await("windows", "Choose Color");
        alice.send("colour|FF0000");
        draw(alice, "Freehand Drawing", 20, 180, 120, 180);
        draw(bob, "Eraser", 10, 20, 60, 20);
        for (Peer p : all) {
            // Waits up to 20 s for alice's red stroke, drawn after her colour change, before
            // checking the other shapes on this board.
            for (long end = System.currentTimeMillis() + 20000; count(p, 20, 179, 120, 181, "FF0000") == 0; Thread.sleep(300))
                assertTrue(System.currentTimeMillis() < end);
            assertTrue(count(p, 70, 19, 120, 21, "000000") > 0);      // freehand
            // Bob's eraser ran from x 10 to 60, so the stretch from 20 to 55 of the black freehand
            // stroke must be gone.
            assertEquals(0, count(p, 20, 19, 55, 21, "000000"));      // ... its erased part
            assertTrue(count(p, 20, 59, 120, 61, "000000") > 0);      // line
            assertTrue(count(p, 19, 110, 21, 130, "000000") > 0);     // rectangle's left side
            assertEquals(0, count(p, 30, 110, 110, 130, "000000"));   // ... not filled
            assertTrue(count(p, 199, 45, 201, 55, "000000") > 0);     // ellipse's left side
            // 441 means every pixel in the 21 × 21 square is black, so the shape is filled.
            assertEquals(441, count(p, 240, 110, 260, 130, "000000")); // filled rectangle
            assertEquals(441, count(p, 390, 40, 410, 60, "000000"));   // filled ellipse
            assertTrue(count(p, 350, 105, 390, 121, "000000") > 0);   // text
        }
    }

    @Test
    public void step2_saveWritesTheBoardAsJpeg() throws Exception {
        // The path is absolute because it is typed into the Save dialog of a process whose working
        // folder is alice.dir.
        File file = new File(alice.dir, "board.jpg").getAbsoluteFile();
        alice.send("click|" + STU + "|Save");
        alice.await("windows", "Save");
        alice.send("choose|" + file);
        // Waits until the file exists and is not empty, then gives the writer half a second more
        // before the file is read.
        for (long end = System.currentTimeMillis() + 10000; !file.exists() || file.length() == 0; Thread.sleep(200))
            assertTrue(System.currentTimeMillis() < end);
        Thread.sleep(500);
        BufferedImage saved = ImageIO.read(file);
        // JPEG is lossy, so the check uses thresholds instead of exact colours; the mask drops the
        // alpha byte.
        assertTrue((saved.getRGB(250, 120) & 0xFFFFFF) < 0x303030);  // the filled rectangle
        assertTrue((saved.getRGB(600, 600) & 0xFFFFFF) > 0xD0D0D0);  // the white board
    }

    @Test
    public void step3_undoTakesTheInstructorsLastObjectOffEveryBoard() throws Exception {
        draw(teacher, "Filled Rectangle", 500, 300, 560, 360);
        for (Peer p : all)
            p.await("count|" + board(p) + "|520|320|540|340|000000", "441");
        teacher.send("click|" + INS + "|Undo");
        for (Peer p : all)
            p.await("count|" + board(p) + "|520|320|540|340|000000", "^0$");
        // The undo removed only the newest object; the filled rectangle from step 1 is still
        // there.
        assertEquals(441, count(alice, 240, 110, 260, 130, "000000"));
        // a student's object (alice draws in red since step 1), taken back by the instructor
        draw(alice, "Filled Rectangle", 500, 400, 560, 460);
        for (Peer p : all)
            p.await("count|" + board(p) + "|520|420|540|440|FF0000", "441");
        teacher.send("click|" + INS + "|Undo");
        for (Peer p : all)
            p.await("count|" + board(p) + "|520|420|540|440|FF0000", "^0$");
    }

    @Test
    public void step4_clearEmptiesEveryBoard() throws Exception {
        teacher.send("click|" + INS + "|Clear");
        teacher.await("text|", "Clear the screen\\?");
        teacher.send("click||OK");
        for (Peer p : all)
            p.await("count|" + board(p) + "|0|0|639|619|000000", "^0$");
    }

    @Test
    public void step5_loadedImageReachesEveryBoard() throws Exception {
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(7);
        for (int x = 0; x < 320; x++)
            for (int y = 0; y < 240; y++)
                image.setRGB(x, y, (x * 255 / 320) << 16 | (y * 255 / 240) << 8 | random.nextInt(96));
        File file = new File("target/peers/slide.jpg").getAbsoluteFile();
        ImageIO.write(image, "jpg", file);
        // The expected colour is read back from the saved JPEG, because compression changes the
        // pixels that were set.
        int expected = ImageIO.read(file).getRGB(100, 100) & 0xFFFFFF;
        teacher.send("click|" + INS + "|Load Image");
        teacher.await("windows", "Open");
        teacher.send("choose|" + file);
        for (Peer p : all) {
            // A one-pixel rectangle counts 1 only where the board shows that exact colour.
            p.await("count|" + board(p) + "|100|100|100|100|" + Integer.toHexString(expected), "^1$");
            if (p != teacher)
                assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(new File(p.dir, "slide.jpg").toPath()));
        }
        // an undo takes the drawing off the image, not the image
        draw(teacher, "Filled Rectangle", 200, 150, 260, 200);
        for (Peer p : all)
            p.await("count|" + board(p) + "|220|165|240|185|000000", "441");
        teacher.send("click|" + INS + "|Undo");
        for (Peer p : all) {
            p.await("count|" + board(p) + "|220|165|240|185|000000", "^0$");
            // The image pixel from before the drawing must still be there after the undo.
            assertEquals(1, count(p, 100, 100, 100, 100, Integer.toHexString(expected)));
        }
    }

    @Test
    public void step6_studentsHaveNoClearLoadOrUndo() throws Exception {
        String tools = alice.send("text|" + STU);
        assertTrue(tools.contains("[Eraser]"));
        // The text answer lists tool buttons in brackets; alice's board must show the Eraser but
        // none of the three instructor-only tools.
        assertFalse(tools.contains("[Clear]") || tools.contains("[Load Image]") || tools.contains("[Undo]"));
        assertTrue(teacher.send("text|" + INS).contains("[Undo]"));
    }

    @Test
    public void step7_undoWithNothingToTakeBackIsDropped() throws Exception {
        teacher.send("click|" + INS + "|Undo");
        // The answer is ignored; the call is just one more exchange with the teacher's program
        // before the drawing.
        count(teacher, 0, 0, 0, 0, "000000");
        draw(teacher, "Filled Rectangle", 400, 400, 460, 460);
        for (Peer p : all)
            p.await("count|" + board(p) + "|420|420|440|440|000000", "441");
        // Waits a second and then checks again, so the pass fails if a held-back undo removes the
        // new rectangle.
        Thread.sleep(1000);
        for (Peer p : all)
            assertEquals(441, count(p, 420, 420, 440, 440, "000000"));
    }
}
