package WhiteBoard;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

/**
 * A text written at the press point. The press asks for the text; DrawArea finishes the object
 * on the press itself.
 * @see WBObject
 */
class Text extends WBObject {
    private int x, y;
    private String text;

    public void draw(Graphics g) {
        if (text != null) {
            g.setColor(colour);
            g.drawString(text, x, y);
        }
    }

    /**
     * Not sendable when no text was given (empty or cancelled).
     */
    public boolean isSendable() {
        return text != null && text.length() > 0;
    }

    public void mousePressed(MouseEvent e) {
        x = e.getX();
        y = e.getY();
        text = JOptionPane.showInputDialog(e.getComponent(), "Text:");
    }
}
