package WhiteBoard;

import Client.InnoPacket;

import Gui.GuiWBoard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The canvas. Finished objects are flattened into the image myArea. objects holds those not yet
 * flattened; drawnObjects keeps every object since the last clear, so undo can redraw them.
 */
public class DrawArea extends JPanel implements MouseListener,MouseMotionListener {

	private GuiWBoard myGuiWB;
	private Graphics myAreaG;
	private BufferedImage myArea;
	private Vector objects;
    private Vector drawnObjects;
	private WBObject currentObject;
	private int drawMode;
	private ControlDrawArea myCDArea;
	private int iAreaWidth, iAreaHeight;
    private Color cBGColor, cFGColor;
    private Color cBoardBG;
	private BufferedImage myBuffer;
	private BufferedImage myLoaded; // the loaded image as it came, for undo to redraw on


	public boolean stLoadImage;

	public DrawArea(GuiWBoard newGuiWB) {
	    myGuiWB=newGuiWB;
	    // A placeholder until the first press. drawMode starts at 0, so that press creates a Dot.
	    currentObject=new Line();
	    objects=new Vector();
	    drawnObjects=new Vector();
	    addMouseListener(this);
	    addMouseMotionListener(this);
        	    
	    setSize(new Dimension(640,620));
	    setLayout(new BorderLayout());	    
            cBGColor=Color.white;
	    cFGColor=Color.black;
        	    
	    iAreaWidth = 640;
	    iAreaHeight = 620;
            myArea = new BufferedImage (iAreaWidth,iAreaHeight,BufferedImage.TYPE_INT_BGR);
	    myAreaG = myArea.createGraphics();
	    myAreaG.setColor(Color.WHITE);
        myAreaG.fillRect(0,0,iAreaWidth,iAreaHeight);
        
        	    
	    repaint();
	}

	protected void paintComponent(Graphics g) {
	    g.setColor(Color.white);
	    g.fillRect(0,0,iAreaWidth,iAreaHeight);
	    if(!myCDArea.myCDAListener.loadPressed) {
		// Pending objects are drawn onto the image and removed from objects, so each lands on it
		// only once. The loop that follows therefore normally sees an empty list.
		while (objects.size()>0) {
		    WBObject nextObject = (WBObject)objects.remove (0);
		    nextObject.draw (myAreaG);
		}
        
        
	    
		g.drawImage (myArea,0,0,new JButton ());
		
		Iterator drawns = objects.iterator();
        
		while(drawns.hasNext()) {
		    WBObject nextObject = (WBObject)drawns.next();
		  nextObject.draw(g);
		}
		// Server undo: rebuild the image from every object in drawnObjects but the last. Then remove
		// that last object and broadcast it in an "Undo" packet. Resetting the flag makes this run
		// once per click.
		if(myCDArea.myCDAListener.undoPressed && drawnObjects.size() >= 1 && myCDArea.getWhiteBoard().inn.isServer()){
	    clearImage(iAreaWidth, iAreaHeight);
	     for (int i =0 ; i < drawnObjects.size()-1; i++) {
	    WBObject obj = (WBObject) drawnObjects.elementAt(i);
	    obj.draw(myAreaG);
	    }
	    g.drawImage (myArea,0,0,new JButton ());
	    WBObject removedObject = (WBObject)drawnObjects.remove (drawnObjects.size()-1);
		InnoPacket inP=new InnoPacket();
		inP.moduleName = WhiteBoard.getModuleName();
		inP.modulePacket = new WBPacket("Undo", removedObject);
		myGuiWB.getWhiteBoard().sendToAll(inP);
		
		myCDArea.myCDAListener.undoPressed=false;
	 	 repaint();
		
		
			}
		myCDArea.myCDAListener.undoPressed=false; // an undo with nothing to take back is dropped
		// On a client, a received undo makes the image be rebuilt from everything in drawnObjects.
		if (!myCDArea.getWhiteBoard().inn.isServer() && myGuiWB.undoReceived){
		 	clearImage(iAreaWidth, iAreaHeight);
		 	for (int i =0 ; i < drawnObjects.size(); i++) {
	    	WBObject obj = (WBObject) drawnObjects.elementAt(i);
	    	obj.draw(myAreaG);
	    	}
	    		g.drawImage (myArea,0,0,new JButton ());
			
			myGuiWB.undoReceived=false;
		
		repaint();
		
		}
			currentObject.draw(g);
				
	    }
	    // Load replaces the board with the image given to setImage, and later drawing goes onto
	    // that buffer. clear runs first and empties objects and drawnObjects, so undo cannot reach
	    // past a load; it redraws on a clean copy of the image.
	    if (myCDArea.myCDAListener.loadPressed || stLoadImage) {
		clear (iAreaWidth,iAreaHeight);
		myLoaded = new BufferedImage (myBuffer.getWidth(),myBuffer.getHeight(),BufferedImage.TYPE_INT_BGR);
		myLoaded.getGraphics().drawImage(myBuffer,0,0,null);
        
		myArea = new BufferedImage (iAreaWidth,iAreaHeight,BufferedImage.TYPE_INT_BGR);
        
		g.drawImage(myBuffer,0,0,new JButton ());
		myCDArea.myCDAListener.loadPressed=false;
		stLoadImage = false;
		myAreaG = myBuffer.getGraphics ();
        
		myArea = myBuffer;
	    }
	    
	}
	
	public void setControlDrawArea(ControlDrawArea newCDArea) {
	    myCDArea=newCDArea;
	}

	public void clear(int newAreaWidth, int newAreaHeight) {
	    // Sizes outside 1..2048 by 1..1536 are ignored without any change.
	    if (newAreaWidth > 0 && newAreaWidth <= 2048 && 
        	 newAreaHeight > 0 && newAreaHeight <=1536) {
        	    
		iAreaWidth=newAreaWidth;
		iAreaHeight=newAreaHeight;
		myArea = new BufferedImage (iAreaWidth,iAreaHeight,
					    BufferedImage.TYPE_INT_BGR);
		myAreaG = myArea.getGraphics();
		myAreaG.setColor(Color.white);
		myAreaG.fillRect(0,0,iAreaWidth,iAreaHeight);
        	
		objects = new Vector();
		drawnObjects = new Vector();
		myLoaded = null;
		repaint ();
	    }
	}
	/**
	 * Same as clear but keeps both object lists and the loaded image; undo uses it to redraw from
	 * drawnObjects.
	 */
	public void clearImage(int newAreaWidth, int newAreaHeight) {
	    if (newAreaWidth > 0 && newAreaWidth <= 2048 && 
        	 newAreaHeight > 0 && newAreaHeight <=1536) {
        	    
		iAreaWidth=newAreaWidth;
		iAreaHeight=newAreaHeight;
		myArea = new BufferedImage (iAreaWidth,iAreaHeight,
					    BufferedImage.TYPE_INT_BGR);
		myAreaG = myArea.getGraphics();
		myAreaG.setColor(Color.white);
		myAreaG.fillRect(0,0,iAreaWidth,iAreaHeight);
		if (myLoaded != null) myAreaG.drawImage(myLoaded,0,0,null);
        	
		repaint ();
	    }
	}

	public void mouseClicked(MouseEvent e) { currentObject.mouseClicked(e); }
	public void mouseEntered(MouseEvent e) { currentObject.mouseEntered(e); }
	public void mouseExited(MouseEvent e)  { currentObject.mouseExited(e); }
	public void mousePressed(MouseEvent e) {
	    switch (drawMode) {
	    case WhiteBoard.DOT: // freehand
		currentObject=new Dot();
		break;
	    case WhiteBoard.LINE:
		currentObject=new Line();
		break;
	    case WhiteBoard.RECTANGLE:
		currentObject=new Rectangle(false);
		break;
	    case WhiteBoard.RECTFULL: // filled rectangle
            currentObject=new Rectangle(true);
            break;
	    case WhiteBoard.ELLIPSE:
		currentObject=new Ellipse(false);
		break;
        case WhiteBoard.ELLFULL: // filled ellipse
        currentObject=new Ellipse(true);
        break;
	    case WhiteBoard.TEXT:
		currentObject=new Text();
		break;
	    }
	    // The left button draws in the foreground colour; any other button draws in the background
	    // colour.
	    if (e.getButton()==MouseEvent.BUTTON1) {
		currentObject.setColour(cFGColor);
	    } else {
		currentObject.setColour(cBGColor);
	    }
	    currentObject.mousePressed(e);

	    // Text is finished by the press itself, without a drag.
	    if (drawMode==WhiteBoard.TEXT) {
		    mouseReleased(e);
	    }
	}

	public void mouseReleased(MouseEvent e) {

		currentObject.mouseReleased(e);
        
		// An object that is not sendable stays current and is neither stored nor sent. After
		// storing, a Null object takes further mouse events until the next press.
		if(currentObject.isSendable()){

		objects.add(currentObject);
		drawnObjects.add(currentObject);
            if(currentObject.isSendable()){
                InnoPacket inP=new InnoPacket();
                inP.moduleName = WhiteBoard.getModuleName();
                inP.modulePacket = new WBPacket("WriteObject", currentObject);
                myGuiWB.getWhiteBoard().sendToAll(inP);
            }
        
		currentObject=new Null();
		}
	    repaint();
	}

	public void mouseDragged(MouseEvent e)
	{  currentObject.mouseDragged(e);
	   repaint();  }

	public void mouseMoved(MouseEvent e)
	{  currentObject.mouseMoved(e);
	   repaint();  }

	

	public void setDrawMode(int newMode) {  drawMode=newMode;  }

	public void setFG(Color newFG)
	{  cFGColor=newFG;  }

	public Color getFG()
	{  return cFGColor;  }

	public void setBG(Color newBG)
	{  cBGColor=newBG;  }

	public Color getBG()
	{  return cBGColor;  }

        /**
         * Returns a new image holding the board plus any still-pending objects. Drawing on it
         * leaves the board unchanged.
         */
        public BufferedImage getImage (){
        BufferedImage bImage = new BufferedImage (iAreaWidth,iAreaHeight,BufferedImage.TYPE_INT_BGR);
        Graphics g = bImage.createGraphics ();
	
	g.drawImage (myArea,0,0,null);
	
 	Iterator drawns = objects.iterator();
	
 	while(drawns.hasNext()) {
 	    WBObject nextObject = (WBObject)drawns.next();
 	  nextObject.draw(g);
 	}
	return bImage;
    }
	

	public void setImage (BufferedImage newImage){
	    myBuffer = newImage;
	}
	
	public Vector getObjects()
	{  return objects;  }
    
    public Vector getDrawnObjects()
    {  return drawnObjects;  }
	public BufferedImage getArea() {return myArea;}
}
