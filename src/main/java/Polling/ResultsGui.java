/*
 * Displays the tally of a finished poll as one text line per option. The constructor stores the
 * packet, builds the window and then calls setPollData. setPollData turns the packet's options,
 * per-option counts and total into strings through generateResults and puts them in the list. OK
 * only disposes the window.
 */
package Polling;

import Client.InnoMain;

import java.awt.EventQueue;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class ResultsGui extends JFrame {

    // Variables declaration - do not modify                     
    private JButton OK;
    private JList Results;
    private JLabel jLabel1;
    private JPanel jPanel1;
    // End of variables declaration                   
    
    String pollQuestion;
    Vector pollOptions;
    JList pollList;
    JTextArea questionText;
    
    /**
     * Source of the options, the per-option vote counts and the total votes taken that the list
     * shows.
     */
    PollDataPacket pollPkt;
    
    Polling parentRef;
    InnoMain innm;
    
    /** Creates new form ResultsGui */
    public ResultsGui(Polling parentPoll, PollDataPacket aPacket) {
        parentRef = parentPoll;
        pollPkt = aPacket;
        innm = parentRef.getMainRef();
        initComponents();
        setPollData();        
    }
    
    public ResultsGui() {
        initComponents();
    }
    
    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        Results = new JList();
        OK = new JButton();

        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Poll Result");
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setText("Poll Results");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 30, 120, -1));

        Results.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        Results.setFixedCellHeight(20);
        Results.setFixedCellWidth(200);
        Results.setMaximumSize(new java.awt.Dimension(300, 300));
        Results.setPreferredSize(new java.awt.Dimension(100, 100));
        jPanel1.add(Results, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 290, -1));

        OK.setText("OK");
        OK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OKActionPerformed(evt);
            }
        });

        jPanel1.add(OK, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 190, -1, -1));

        getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, -10, 310, 240));

        pack();
    }                        

    private void OKActionPerformed(java.awt.event.ActionEvent evt) {                                   
        dispose();
    }                                  
    
    public void setPollData() {
        Vector resultset = generateResults(pollPkt);
        Results.setListData(resultset);
    }
    
    /**
     * Builds lines like "42% (3 votes) Yes": with 7 votes taken and 3 for an option, 3 * 100 / 7
     * is 300 / 7, which integer division truncates to 42.
     */
    public Vector generateResults(PollDataPacket aPkt) {
        Vector results = new Vector();
        Vector options = aPkt.getPollOptions();
        int votes = aPkt.getVotesTaken();
        // voteCount must hold at least one entry per option, in the same order as the options
        // vector, since both are read with the same index.
        int voteCount[] = aPkt.getVoteCount();
        for (int i=0; i<options.size(); i++) {
            StringBuffer aStr = new StringBuffer();
            int percent;
            // A zero total shows 0% for every option instead of dividing by zero.
            if (votes == 0)
                percent = 0;
            else
                percent = voteCount[i] * 100 / votes;
            aStr.append(percent);
            aStr.append("% (");
            aStr.append(voteCount[i]);
            aStr.append(" votes) ");
            try {
                // The option's text follows the counts; the loop bound keeps i inside the options
                // vector.
                aStr.append(options.get(i));
            }
            catch(ArrayIndexOutOfBoundsException ae) {                
            }
            results.add(aStr.toString());
        }
        return results;
    }
    
    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Previews the empty form on the Swing event thread; with no packet the list stays empty.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new ResultsGui().setVisible(true);
            }
        });
    }
}
