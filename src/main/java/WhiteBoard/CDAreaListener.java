/*
 * Turns clicks on the control panel's buttons into drawing state. Tool buttons switch the draw
 * mode and highlight themselves, while the other buttons pick a colour, clear, save, load or undo.
 * Load and undo only raise public flags here, loadPressed and undoPressed. DrawArea's
 * paintComponent reads those flags on its next paint, acts on them and resets them. The mouse
 * callbacks do nothing.
 */
package WhiteBoard;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;

public class CDAreaListener implements ActionListener, MouseListener {
    private ControlDrawArea myCDArea;
    public boolean loadPressed;
    public boolean undoPressed=false;
    
    public CDAreaListener(ControlDrawArea newCDArea) {
	myCDArea=newCDArea;
    }
    
    public void actionPerformed(ActionEvent e) {
	JButton jb=(JButton)e.getSource();
	// Palette and clear keep the current highlight. Every other button, save and load included,
	// first removes the highlight from each tool, so after save or load no tool is shown as
	// selected.
	if (jb!=myCDArea.paletteButton && jb!=myCDArea.clearButton) {
	    myCDArea.dotButton.setSelected(false);
	    myCDArea.lineButton.setSelected(false);
	    myCDArea.ellipseButton.setSelected(false);
        myCDArea.ellFullButton.setSelected(false);
	    myCDArea.rectangleButton.setSelected(false);
        myCDArea.rectFullButton.setSelected(false);
        myCDArea.textButton.setSelected(false);
        myCDArea.rubberButton.setSelected(false);
	    myCDArea.undoButton.setSelected(false);

	}
    
	if (jb==myCDArea.dotButton) {
	    myCDArea.setDrawMode(WhiteBoard.DOT);
	    myCDArea.dotButton.setSelected(true);	    
	} else if (jb==myCDArea.lineButton) {
	    myCDArea.setDrawMode(WhiteBoard.LINE);
	    myCDArea.lineButton.setSelected(true);
	} else if (jb==myCDArea.ellipseButton) {
	    myCDArea.setDrawMode(WhiteBoard.ELLIPSE);
	    myCDArea.ellipseButton.setSelected(true);
	} else if (jb==myCDArea.rectangleButton) {
	    myCDArea.setDrawMode(WhiteBoard.RECTANGLE);
	    myCDArea.rectangleButton.setSelected(true);
	} else if (jb==myCDArea.textButton) {
	    myCDArea.setDrawMode(WhiteBoard.TEXT);
	    myCDArea.textButton.setSelected(true);
    } else if (jb==myCDArea.ellFullButton) {
	    myCDArea.setDrawMode(WhiteBoard.ELLFULL);
	    myCDArea.ellFullButton.setSelected(true);
	}  else if (jb==myCDArea.rectFullButton) {
	    myCDArea.setDrawMode(WhiteBoard.RECTFULL);
	    myCDArea.rectFullButton.setSelected(true);
	} else if (jb==myCDArea.paletteButton) {
	    // The dialog opens on the current foreground colour, and the colour chosen becomes the new
	    // foreground.
	    myCDArea.setFG(JColorChooser.showDialog(
		myCDArea,"Choose Color",myCDArea.getFG()));    
	} else if (jb==myCDArea.clearButton) {
        // Only the server clears the board; on a client this click has no effect.
        if(myCDArea.getInnoMain().isServer){
            myCDArea.getWhiteBoard().clearWhiteBoard();
        }
	    
	} else if (jb==myCDArea.saveButton) {
	    myCDArea.getWhiteBoard().saveWhiteBoard();
	} else if (jb==myCDArea.loadButton) {
	    // The flag is set before the image is handed over, so the next paint draws the loaded
	    // buffer and then resets the flag.
	    loadPressed=true;
        myCDArea.getDrawArea().setImage(myCDArea.getWhiteBoard().loadImage());
	} else if (jb==myCDArea.rubberButton) {
	     // The eraser is freehand drawing in white. The foreground stays white after switching to
	     // another tool until a new colour is chosen.
	     myCDArea.setFG(Color.WHITE);
	     myCDArea.setDrawMode(WhiteBoard.DOT);
        myCDArea.rubberButton.setSelected(true);
	}else if (jb==myCDArea.undoButton) {
	    // The undo itself runs in DrawArea's paint, which resets this flag afterwards.
	    undoPressed=true;
	}

    }

    
    public void mouseEntered(MouseEvent e){}
    public void mouseExited(MouseEvent e){}
    public void mousePressed(MouseEvent e){}
    public void mouseReleased(MouseEvent e){}
    public void mouseClicked(MouseEvent e){}

}
