package WhiteBoard;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;

/**
 * A freehand stroke: the points of one press and drag, kept in two parallel lists of equal length.
 */
class Dot extends WBObject {

    private Vector x=new Vector ();
    private Vector y=new Vector ();

    public Dot() {
	
    }

    public void draw(Graphics g) {
	int oldx=0,oldy=0;
	boolean drawstart=true;
	Iterator xs=x.iterator();
	Iterator ys=y.iterator();
	g.setColor(colour);
	while(true) {
	    if(!xs.hasNext() || !ys.hasNext()) {
		break;
	    }
	    int tempx = (Integer)xs.next();
	    int tempy = (Integer)ys.next();
	    // The first pass consumes two points and fills a 1-pixel dot at the second one, or at the
	    // first if it is alone. oldx and oldy then keep that point, so the next segment runs from
	    // the third point back to it.
	    if (drawstart) {
		drawstart=false;
		oldx=tempx;
		oldy=tempy;
		if(xs.hasNext() && ys.hasNext()) {
		    tempx=(Integer)xs.next();
		    tempy=(Integer)ys.next();
		}
		g.fillOval(tempx,tempy,1,1);
		oldx=tempx;
		oldy=tempy;
	    } else {
		g.drawLine(tempx,tempy,oldx,oldy);
		oldx=tempx;
		oldy=tempy;
	    }
	}
    }

    /**
     * A press always adds a point, so any pressed stroke is sendable.
     */
    public boolean isSendable(){
        if(x.isEmpty()){
            return false;
        }
        else{
            return true;
        }
    }

    public void mouseClicked(MouseEvent e){}
    public void mouseEntered(MouseEvent e){}
    public void mouseExited(MouseEvent e){}
    public void mousePressed(MouseEvent e) {
	x.add(new Integer(e.getX()));
	y.add(new Integer(e.getY()));
    }
    public void mouseReleased(MouseEvent e){}
    public void mouseDragged(MouseEvent e) {
	x.add(new Integer(e.getX()));
	y.add(new Integer(e.getY()));
    }
    public void mouseMoved(MouseEvent e){}

}
