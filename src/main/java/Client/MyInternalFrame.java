/*
 * A resizable, closable, maximizable and iconifiable internal frame. Each one is numbered from a
 * shared counter and placed 30 pixels further right and down, so the third is at (90, 90).
 */
package Client;

import javax.swing.JInternalFrame;

public class MyInternalFrame extends JInternalFrame {
        static int openFrameCount = 0;
        static final int xOffset = 30, yOffset = 30;

        public MyInternalFrame() {
            super("Document #" + (++openFrameCount),
                  true, //resizable
                  true, //closable
                  true, //maximizable
                  true);//iconifiable

            setSize(300,300);

            //Set the window's location.
            setLocation(xOffset*openFrameCount, yOffset*openFrameCount);
        }
    }
