package Gui;

import Client.InnoPacket;

import WhiteBoard.ControlDrawArea;
import WhiteBoard.DrawArea;
import WhiteBoard.ImagePacket;
import WhiteBoard.ImageTransfer;
import WhiteBoard.WBPacket;
import WhiteBoard.WhiteBoard;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The whiteboard panel: the tool bar of ControlDrawArea beside the canvas of DrawArea. It also
 * applies what the other peers send to the whiteboard module.
 * @see WhiteBoard
 */
public class GuiWBoard extends JPanel {

    private WhiteBoard myWBoard;
    private ControlDrawArea myCDArea;
    private DrawArea myDArea;
    public boolean undoReceived = false;

    public GuiWBoard(WhiteBoard newWBoard) {
        myWBoard = newWBoard;
        myCDArea = new ControlDrawArea(myWBoard);
        myDArea = new DrawArea(this);
        myCDArea.setDrawArea(myDArea);
        myDArea.setControlDrawArea(myCDArea);

        setLayout(new BorderLayout());
        add(myCDArea, BorderLayout.WEST);
        add(myDArea, BorderLayout.CENTER);
    }

    public void receivePacket(InnoPacket inP) {
        if (inP.modulePacket instanceof WBPacket) {
            WBPacket packet = (WBPacket) inP.modulePacket;
            if (packet.sCommand.equals("WriteObject")) {
                myDArea.getObjects().add(packet.oData);
                myDArea.getDrawnObjects().add(packet.oData);
            } else if (packet.sCommand.equals("Clear Whiteboard")) {
                myCDArea.clear();
            } else if (packet.sCommand.equals("Undo")) {
                // a copy of the object, equal to the one on this board
                myDArea.getDrawnObjects().remove(packet.oData);
                undoReceived = true;
            }
            myDArea.repaint();
        } else if (inP.modulePacket instanceof ImagePacket) {
            ImagePacket packet = (ImagePacket) inP.modulePacket;
            ImageTransfer receiver = new ImageTransfer(packet.address, packet.fileName,
                    myWBoard.getInnoMain().getMe().getUserName(), packet.sender, this);
            receiver.start();
        }
    }

    public WhiteBoard getWhiteBoard() {
        return myWBoard;
    }

    public DrawArea getDrawArea() {
        return myDArea;
    }

    public ControlDrawArea getControlDrawArea() {
        return myCDArea;
    }
}
