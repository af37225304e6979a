/*
 * Shows a modal error box titled "Polling Error" over a frame, via JOptionPane's static helper.
 */
package Polling;

import javax.swing.JFrame;

public abstract class ErrorDialog extends javax.swing.JOptionPane {
    
    public static void showErrorDialog(JFrame parent, String errMsg) {
        showMessageDialog(parent, errMsg, "Polling Error", ERROR_MESSAGE);
    }    
}
