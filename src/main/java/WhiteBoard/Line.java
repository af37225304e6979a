package WhiteBoard;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

/**
 * A straight line from the press point (x1,y1), kept with a signed extent (x2,y2) to the
 * drag/release point. All four are -1 until pressed.
 * @see WBObject
 */
class Line extends WBObject {
    private int x1, x2, y1, y2;

    public Line() {
        x1 = x2 = y1 = y2 = -1;
    }

    public void draw(Graphics g) {
        g.setColor(colour);
        g.drawLine(x1, y1, x1 + x2, y1 + y2);
    }

    public boolean isSendable() {
        if (x1 < 0 && x2 < 0 && y1 < 0 && y2 < 0) {
            return false;
        } else {
            return true;
        }
    }

    public void mousePressed(MouseEvent e)
    {  x1 = e.getX();
       y1 = e.getY();
       x2 = y2 = 0;  }
    public void mouseReleased(MouseEvent e)
    {  x2 = e.getX() - x1;
       y2 = e.getY() - y1;  }
    public void mouseDragged(MouseEvent e)
    {  x2 = e.getX() - x1;
       y2 = e.getY() - y1;  }
}
