package WhiteBoard;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.util.UUID;

/**
 * The base of every object drawn on the whiteboard. DrawArea hands it the mouse events while it
 * is being drawn; it then travels to the other peers inside a WBPacket. By itself it draws
 * nothing and is not sendable, which is what Null relies on. Its copies on every peer are equal,
 * so an undo finds the object that it takes back.
 * @see DrawArea
 */
class WBObject implements MouseListener, MouseMotionListener, Serializable {

    protected Color colour = Color.black;
    private final UUID id = UUID.randomUUID();

    public boolean equals(Object other) {
        return other instanceof WBObject && id.equals(((WBObject) other).id);
    }

    public int hashCode() {
        return id.hashCode();
    }

    public void draw(Graphics g) {}

    public boolean isSendable() {
        return false;
    }

    public void setColour(Color newColour) {
        colour = newColour;
    }

    public void mouseClicked(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    public void mousePressed(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}
    public void mouseDragged(MouseEvent e) {}
    public void mouseMoved(MouseEvent e) {}
}
