/*
 * Presents a form where a user types a poll question and builds a list of distinct answer options.
 * On Enter it fills the PollDataPacket handed in by the Polling owner, wraps it in an InnoPacket
 * and broadcasts it through the owner's sendToAll. The options live in the pollOptions Vector: the
 * Add and Remove handlers change it and then push it into the JList, so the Vector holds the real
 * state and the list only mirrors it. Cancel and closing the window call the owner's cleanup
 * before disposing, while a successful Enter disposes without it.
 */
package Polling;

import Client.CourseInfo;
import Client.InnoMain;
import Client.InnoPacket;

import java.awt.Dimension;
import java.awt.TextField;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.border.LineBorder;

public class CreatePollGui extends javax.swing.JFrame {
    
    /**
     * Trimmed question text, captured only when the Enter button is pressed.
     */
    String pollQuestion;
    /**
     * Distinct, trimmed option strings in the order they were added; its size sets the length of
     * the zeroed vote count array sent with the poll.
     */
    Vector pollOptions = new Vector();
    /**
     * Packet supplied by the owner and filled in place by Enter, so the owner sees the filled
     * values through getPollPacket or its own reference.
     */
    PollDataPacket pollPkt;
    Polling parentRef;
    InnoMain imain;
    
    /**
     * Stores the owner and packet and looks up the main client reference before building the
     * widgets, because Enter later needs that reference for the course info and the current user.
     */
    public CreatePollGui(Polling parentPoll, PollDataPacket aPacket) {
       super();
        
        parentRef = parentPoll;
        pollPkt = aPacket;
        imain = parentRef.getMainRef();
        
       initComponents();
       
    }
    
    /**
     * Builds the form with no owner, packet or main reference; main uses it to open the window on
     * its own.
     */
    public CreatePollGui() {
       super();
       initComponents();
    }
    
    public PollDataPacket getPollPacket() {
        return pollPkt;
    }
    
    /**
     * Lays out every control at fixed pixel positions with AbsoluteLayout, where each constraint
     * is x, y, width, height and a height of -1 keeps the component's preferred height. Each
     * listener only forwards to a private handler below.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        org.netbeans.lib.awtextra.AbsoluteConstraints absoluteConstraints4;
        org.netbeans.lib.awtextra.AbsoluteConstraints absoluteConstraints5;
        org.netbeans.lib.awtextra.AbsoluteConstraints absoluteConstraints6;
        org.netbeans.lib.awtextra.AbsoluteConstraints absoluteConstraints9;
        org.netbeans.lib.awtextra.AbsoluteConstraints absoluteConstraints10;
        org.netbeans.lib.awtextra.AbsoluteConstraints absoluteConstraints11;
        org.netbeans.lib.awtextra.AbsoluteConstraints absoluteConstraints12;
        jPanel4 = new javax.swing.JPanel();
        question = new TextField();
        newOption = new TextField();
        add = new javax.swing.JButton();
        remove = new javax.swing.JButton();
        enter = new javax.swing.JButton();
        cancel = new javax.swing.JButton();
        pollList = new JList();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Closing the window both fires windowClosing, which runs the owner's cleanup, and
        // disposes the frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Create Poll");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setPreferredSize(new Dimension(500,450));
        question.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                questionActionPerformed(evt);
            }
        });

        absoluteConstraints4 = new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 30, 220, -1);
        jPanel4.add(question, absoluteConstraints4);

        newOption.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newOptionActionPerformed(evt);
            }
        });

        absoluteConstraints5 = new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 60, 220, -1);
        jPanel4.add(newOption, absoluteConstraints5);

        add.setLabel("Add");
        add.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addActionPerformed(evt);
            }
        });

        absoluteConstraints6 = new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 100, 70, -1);
        jPanel4.add(add, absoluteConstraints6);

        remove.setLabel("Remove Selected Option");
        remove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeActionPerformed(evt);
            }
        });

        absoluteConstraints9 = new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 250, 180, -1);
        jPanel4.add(remove, absoluteConstraints9);

        enter.setText("Enter");
        enter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enterActionPerformed(evt);
            }
        });

        absoluteConstraints10 = new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 290, 70, -1);
        jPanel4.add(enter, absoluteConstraints10);

        cancel.setText("Cancel");
        cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelActionPerformed(evt);
            }
        });

        absoluteConstraints11 = new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 290, 80, -1);
        jPanel4.add(cancel, absoluteConstraints11);

        pollList.setBorder(new LineBorder(new java.awt.Color(0, 0, 0)));
        pollList.setFixedCellHeight(20);
        pollList.setFixedCellWidth(200);
        pollList.setMaximumSize(new Dimension(200,200));
        pollList.setPreferredSize(new Dimension(100,100));
        pollList.setValueIsAdjusting(true);
        absoluteConstraints12 = new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 130, 320, -1);
        jPanel4.add(pollList, absoluteConstraints12);

        jLabel1.setText("Question");
        jPanel4.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 100, 20));

        jLabel2.setText("New Option");
        jPanel4.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 80, -1));

        getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 363, 340));

        pack();
    }//GEN-END:initComponents

    /**
     * Pressing Enter in the option field does nothing; options are added only with the Add button.
     */
    private void newOptionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_newOptionActionPerformed
    }//GEN-LAST:event_newOptionActionPerformed

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        parentRef.cleanup();
        dispose();
    }//GEN-LAST:event_formWindowClosing

    private void cancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelActionPerformed
        parentRef.cleanup();
        dispose();
    }//GEN-LAST:event_cancelActionPerformed

    /**
     * Validates in order: the question must be non-empty after trimming, then at least one option
     * must exist. Each failure shows an error and leaves the form open; on success it fills every
     * field of the packet, sends it and disposes the form.
     */
    private void enterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_enterActionPerformed
        pollQuestion = question.getText().trim();
        
        if (pollQuestion == null) {
            ErrorDialog.showErrorDialog(this,"null value found in question Text!");
            
        }
        else if (pollQuestion.equals("")) {
            ErrorDialog.showErrorDialog(this,"Please enter a question!");
        }
        else if (pollOptions.isEmpty()) {
            ErrorDialog.showErrorDialog(this,"Please add some options for the poll!");
        }
        else {
            CourseInfo courseref = imain.getCourseInfo();
            
            // The creator is the current user's name, and the type marks the packet as a newly
            // created poll.
            pollPkt.setCreator(imain.getMe().getUserName());
            pollPkt.setPacketType(PollDataPacket.PACKET_CREATED);
            pollPkt.setQuestion(pollQuestion);
            pollPkt.setPollOptions(pollOptions);
            // Expected voters are the course's student count minus one, so 25 students gives 24;
            // responses and votes start at zero.
            pollPkt.setVoters(courseref.getStudentCount()-1);
            pollPkt.setVotersResponded(0);
            pollPkt.setVotesTaken(0);
            // One zeroed counter per option, so index i of the counts matches index i of
            // pollOptions; three options give {0, 0, 0}.
            int[] counts = new int[pollOptions.size()];
            for (int i = 0; i < counts.length; i++) {
                counts[i] = 0;
            }
            pollPkt.setVoteCount(counts);
            // Created and end dates are both set to the same current moment.
            pollPkt.setCreatedDate(new java.util.Date());
            pollPkt.setEndDate(new java.util.Date());
            // The poll packet travels inside an InnoPacket tagged with the polling module's name
            // and the current user as author.
            InnoPacket iPacket = new InnoPacket();
            iPacket.moduleName = Polling.getModuleName();
            iPacket.modulePacket = pollPkt;
            iPacket.author = imain.getMe();
            
            parentRef.sendToAll(iPacket);
            dispose();
        }
    }//GEN-LAST:event_enterActionPerformed

    /**
     * Removes every selected option from the Vector by equality, then reloads the list from it;
     * with nothing selected the array is empty and only the reload happens.
     */
    private void removeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_removeActionPerformed
        Object selectStrings[];
        
        selectStrings = pollList.getSelectedValues();
        for (int i = 0; i < selectStrings.length; i++) {
            pollOptions.remove(selectStrings[i]);
        }
        pollList.setListData(pollOptions);
    }//GEN-LAST:event_removeActionPerformed

    /**
     * Adds the trimmed text as a new option unless it is empty or already present. The check is
     * case-sensitive, so "Yes" and "yes" are distinct, while " Yes " trims to "Yes" and is
     * rejected as a duplicate. On success the input box is cleared and the list reloaded.
     */
    private void addActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addActionPerformed
        String optStr = newOption.getText().trim();
        
        if ( (optStr!=null) && (!optStr.equals("")) && (!pollOptions.contains(optStr)) ) {
            newOption.setText("");
            pollOptions.add( new String(optStr) );
            pollList.setListData(pollOptions);
        }
        else if (optStr != null) {
            if (optStr.equals("")) {
                ErrorDialog.showErrorDialog(this,"Please enter a string in the option box to add!");
            }
            else {
                ErrorDialog.showErrorDialog(this,"That option has already been made available!");
            }
        }
    }//GEN-LAST:event_addActionPerformed

    /**
     * Pressing Enter in the question field does nothing; the question is read only when the Enter
     * button is pressed.
     */
    private void questionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_questionActionPerformed
    }//GEN-LAST:event_questionActionPerformed

    
    /**
   * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Creates the frame on the Swing event thread, as Swing components require.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new CreatePollGui().setVisible(true);
            }
        });
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton add;
    private javax.swing.JButton cancel;
    private javax.swing.JButton enter;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel4;
    private TextField newOption;
    private JList pollList;
    private TextField question;
    private javax.swing.JButton remove;
    // End of variables declaration//GEN-END:variables
    
}
