package Gui;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

/**
 * Help > Help Contents of the course windows.
 */
public class help extends JFrame {

    private JScrollPane jScrollPane1;
    private JTextArea jTextArea1;

    /** Creates new form help */
    public help() {
        initComponents();
    }

    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Online Course Help");
        jTextArea1.setEditable(false);
        jTextArea1.setLineWrap(true);
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setText(
            "Tool bar\n"
            + "The instructor starts and stops the audio and video transmission with the first two "
            + "buttons. Students see the instructor's video on the left; the video button shows it "
            + "again. The chat button opens a private chat with the users selected in the User List. "
            + "The instructor's poll button asks the students a question with options and shows "
            + "the results when all have answered.\n\n"
            + "Whiteboard\n"
            + "Choose a tool on the left of the board: freehand, line, ellipse, filled ellipse, "
            + "rectangle, filled rectangle, text (click where it goes and type it), the colour "
            + "chooser, save (writes the board as a JPEG file) and the eraser. The instructor can "
            + "also clear the board, load a JPEG image for everyone and undo the last drawing. "
            + "Everything drawn appears on every user's board.\n\n"
            + "Chat\n"
            + "Type a line under the chat panel and press Enter: every user of the course sees it.\n\n"
            + "Users\n"
            + "The User List shows who is in the course. The instructor sees the selected user's "
            + "details and the course information. File > Finish Course ends the course; a student "
            + "leaves it with File > Exit Course.");
        jTextArea1.setCaretPosition(0);
        jScrollPane1.setViewportView(jTextArea1);
        getContentPane().add(jScrollPane1);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-420)/2, (screenSize.height-400)/2, 420, 400);
    }
}
