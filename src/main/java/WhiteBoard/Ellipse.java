/*
 * Ellipse shape, outlined or filled, set by the press point and the offset to the current drag or
 * release point.
 */
package WhiteBoard;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

class Ellipse extends WBObject{
    private int x1,x2,y1,y2;
    private boolean boFull;

    public Ellipse (boolean newFull) {
	boFull=newFull;
	// -1 marks a shape that has not been pressed yet. A press sets x2 and y2 to 0, so isSendable
	// then returns true.
	x1=x2=y1=y2=-1;
    }

    public void draw(Graphics g) {
	g.setColor(colour);

	int tx1,ty1,tx2,ty2;

	// A negative offset means the drag went left or up, so the origin moves back and the width is
	// made positive. For example, x1=100 and x2=-30 give tx1=70 with width 30.
	if (x2<0) {
	    tx1=x1+x2;
	    tx2=-x2;
	} else {
	    tx1=x1;
	    tx2=x2;
	}
	if (y2<0) {
	    ty1=y1+y2;
	    ty2=-y2;
	} else {
	    ty1=y1;
	    ty2=y2;
	}

	if(boFull) {
	    g.fillOval (tx1,ty1,tx2,ty2);
	} else {
	    g.drawOval (tx1,ty1,tx2,ty2);
	}
    }
    
    public boolean isSendable(){
        if(x1<0 && x2<0 && y1<0 && y2<0){
            return false;
        }
        else{
            return true;
        }
    }

    public void mouseClicked(MouseEvent e){}
    public void mouseEntered(MouseEvent e){}
    public void mouseExited(MouseEvent e){}
    public void mousePressed(MouseEvent e)
    {  x1=e.getX();
       y1=e.getY();
       x2=y2=0;  }
    public void mouseReleased(MouseEvent e)
    {  x2=e.getX()-x1;
       y2=e.getY()-y1;  }
    public void mouseDragged(MouseEvent e)
    {  x2=e.getX()-x1;
       y2=e.getY()-y1;  }
    public void mouseMoved(MouseEvent e){}
}
