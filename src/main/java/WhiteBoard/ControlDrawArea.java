/*
 * Builds the vertical toolbar of icon buttons, all wired to one shared CDAreaListener. The buttons
 * shown depend on whether this end is the server. Colour and mode calls are forwarded to the
 * DrawArea given through setDrawArea, so that call must come before any of them. drawMode is
 * stored here and copied into the DrawArea, so both hold the same mode.
 */
package WhiteBoard;

import Client.InnoMain;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class ControlDrawArea extends JPanel{

    private DrawArea myDArea;
    private int drawMode;
    public CDAreaListener myCDAListener;
    private WhiteBoard myWBoard;
    public JButton dotButton,lineButton,ellipseButton,rectangleButton,textButton;
    public JButton rectFullButton,ellFullButton,clearButton,paletteButton,saveButton;
    public JButton loadButton, rubberButton, undoButton;


    public ControlDrawArea(WhiteBoard newWBoard) {

	myWBoard=newWBoard;
	// Fixed at 50 pixels wide and 620 high, the same height as the 620-pixel drawing area.
	setMaximumSize(new Dimension(50,620));
	setMinimumSize(new Dimension(50,620));
	setSize(new Dimension(50,620));
	setLayout(new BorderLayout());
	// The listener is created before the buttons because every addActionListener call below needs
	// it.
	myCDAListener=new CDAreaListener(this);

	dotButton=new JButton ();
        dotButton.setToolTipText("Freehand Drawing");
        // The leading slash makes getResource look up the icon from the classpath root rather than
        // from this class's package.
        dotButton.setIcon(new ImageIcon(this.getClass().getResource("/images/pencil.gif")));
        dotButton.setBorder(new EtchedBorder ());
        dotButton.addActionListener(myCDAListener);
        // Only the freehand button starts out highlighted.
        dotButton.setSelected(true);

	lineButton=new JButton ();
        lineButton.setToolTipText("Line");
        lineButton.setIcon(new ImageIcon(this.getClass().getResource("/images/line.GIF")));
        lineButton.setBorder(new EtchedBorder ());
        lineButton.addActionListener(myCDAListener);

	//Ellipse buttons
	ellipseButton=new JButton ();
        ellipseButton.setToolTipText("Ellipse");
        ellipseButton.setIcon(new ImageIcon(this.getClass().getResource("/images/ellipse.GIF")));
        ellipseButton.setBorder(new EtchedBorder ());
        ellipseButton.addActionListener(myCDAListener);


        ellFullButton=new JButton ();
        ellFullButton.setToolTipText("Filled Ellipse");
        ellFullButton.setIcon(new ImageIcon(this.getClass().getResource("/images/FilledEllipse.GIF")));
        ellFullButton.setBorder(new EtchedBorder ());
        ellFullButton.addActionListener(myCDAListener);

    //Rectangle buttons
    rectangleButton=new JButton ();
        rectangleButton.setToolTipText("Rectangle");
        rectangleButton.setIcon(new ImageIcon(this.getClass().getResource("/images/rect.GIF")));
        rectangleButton.setBorder(new EtchedBorder ());
        rectangleButton.addActionListener(myCDAListener);

    rectFullButton=new JButton ();
        rectFullButton.setToolTipText("Filled Rectangle");
        rectFullButton.setIcon(new ImageIcon(this.getClass().getResource("/images/FilledRect.GIF")));
        rectFullButton.setBorder(new EtchedBorder ());
        rectFullButton.addActionListener(myCDAListener);




	textButton=new JButton ();
        textButton.setToolTipText("Text");
        textButton.setIcon(new ImageIcon(this.getClass().getResource("/images/text.GIF")));
        textButton.setBorder(new EtchedBorder ());
        textButton.addActionListener(myCDAListener);


	paletteButton=new JButton ();
        paletteButton.setToolTipText("Color Chooser");
        paletteButton.setIcon(new ImageIcon(this.getClass().getResource("/images/palette.PNG")));
        paletteButton.setBorder(new EtchedBorder ());
        paletteButton.addActionListener(myCDAListener);


	clearButton=new JButton ();
        clearButton.setToolTipText("Clear");
        clearButton.setIcon(new ImageIcon(this.getClass().getResource("/images/clear.gif")));
        clearButton.setBorder(new EtchedBorder ());
        clearButton.addActionListener(myCDAListener);


	saveButton=new JButton ();
        saveButton.setToolTipText("Save");
        saveButton.setIcon(new ImageIcon(this.getClass().getResource("/images/save.gif")));
        saveButton.setBorder(new EtchedBorder ());
        saveButton.addActionListener(myCDAListener);

	loadButton=new JButton ();
        loadButton.setToolTipText("Load Image");
        loadButton.setIcon(new ImageIcon(this.getClass().getResource("/images/presentation.gif")));
        loadButton.setBorder(new EtchedBorder ());
        loadButton.addActionListener(myCDAListener);

    rubberButton=new JButton ();
        rubberButton.setToolTipText("Eraser");
        rubberButton.setIcon(new ImageIcon(this.getClass().getResource("/images/eraser.gif")));
        rubberButton.setBorder(new EtchedBorder ());
        rubberButton.addActionListener(myCDAListener);


    undoButton=new JButton ();
        undoButton.setToolTipText("Undo");
        undoButton.setIcon(new ImageIcon(this.getClass().getResource("/images/Undo.gif")));
        undoButton.setBorder(new EtchedBorder ());
        undoButton.addActionListener(myCDAListener);



	JPanel buttons=new JPanel ();
    // The row count equals the number of buttons added below. On the server that is 8 tool and
    // palette buttons plus clear, save, load, eraser and undo, giving 13. A client gets the 8 plus
    // save and eraser, giving 10. Each button then fills one full row.
    if(myWBoard.inn.isServer()){
        buttons.setLayout(new GridLayout(13,1));
    }
    else{
        buttons.setLayout(new GridLayout(10,1));
    }
	

	
	
	buttons.add(dotButton);
	buttons.add(lineButton);
	buttons.add(ellipseButton);
	buttons.add(ellFullButton);
    buttons.add(rectangleButton);
	buttons.add(rectFullButton);
	buttons.add(textButton);
	buttons.add(paletteButton);
	// Clear, load and undo are created and wired on both ends, but only the server adds them to
	// the panel.
	if(myWBoard.inn.isServer()){
    buttons.add(clearButton);
    }
	buttons.add(saveButton);
	if(myWBoard.inn.isServer()){
    buttons.add(loadButton);
	}
	buttons.add(rubberButton);
	if(myWBoard.inn.isServer()){
    buttons.add(undoButton);
	}
	add(buttons,BorderLayout.CENTER);
	
    }

    public void setFG(Color fg)
    { myDArea.setFG(fg); }

    public void setBG(Color bg)
    { myDArea.setBG(bg); }

	public Color getFG()
	{  return myDArea.getFG();  }

	public Color getBG()
	{  return myDArea.getBG();  }

	public int getDrawMode()
	{  return drawMode;  }

	/**
	 * The mode is set in both places so that getDrawMode matches what DrawArea uses for the next
	 * press.
	 */
	public void setDrawMode(int newMode)
	{
	    drawMode=newMode;
	    myDArea.setDrawMode(drawMode);
	}

	public DrawArea getDrawArea()
	{  return myDArea;  }

	public void setDrawArea(DrawArea newDArea)
	{  myDArea=newDArea;  }

	public WhiteBoard getWhiteBoard()
	{  return myWBoard;  }

	/**
	 * Resets to the fixed 640 by 620 size that DrawArea starts with. DrawArea.clear also empties
	 * its object lists.
	 */
	public void clear()
	{myDArea.clear(640,620);}

    /**
     * CDAreaListener reads the server flag through this call before allowing a clear.
     */
    public InnoMain getInnoMain() {
        return myWBoard.getInnoMain();
    }
	

}
