/*
 * Shows a fixed-size window reporting a poll from a PollDataPacket. It displays the question in a
 * read-only wrapped text area, one line per option with its percentage and vote count, and the
 * expected voter and total vote figures. The constructor stores the owner and packet and then
 * builds everything once, so the window reflects the packet as it was at construction. The Ok
 * button closes the window.
 */
package Polling;

import Client.InnoMain;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class PollResultsGui extends JFrame implements ActionListener  {
    
    String pollQuestion;
    Vector pollOptions;
    JList pollList;
    JTextArea questionText;
    PollDataPacket pollPkt;
    Polling parentRef;
    InnoMain innm;
    
    public PollResultsGui(Polling parentPoll,PollDataPacket aPacket) {
        super();
        parentRef = parentPoll;
        pollPkt = aPacket;
        innm = parentRef.getMainRef();
        createGui();
    }
    
    private void createGui() {
        setTitle("Poll / Vote Results");
        
        // REMAINDER puts each added component on its own row, stacking the question, the results
        // and the footer panel vertically; fill switches to NONE for the footer so it keeps its
        // natural size.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        
        JPanel questionPanel = new JPanel();
        Border border = BorderFactory.createEtchedBorder();
        TitledBorder titleBorder = BorderFactory.createTitledBorder(border,"Poll Topic");
        questionText = new JTextArea("",2,30);
        questionText.setLineWrap(true);
        questionText.setWrapStyleWord(true);
        questionText.setText(pollPkt.getQuestion());
        questionText.setEditable(false);
        JScrollPane scrollPane = new JScrollPane(questionText, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        questionPanel.add(scrollPane);
        questionPanel.setBorder(titleBorder);
        
        JPanel optListPanel = new JPanel();
        border = BorderFactory.createEtchedBorder();
        titleBorder = BorderFactory.createTitledBorder(border,"Poll Results and Percentages");
        pollList = new JList();
        pollList.setDragEnabled(false);
        pollList.setFixedCellWidth(300);
        scrollPane = new JScrollPane(pollList, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        Vector resultset = generateResults(pollPkt);
        pollList.setListData(resultset);
        optListPanel.setLayout(new GridBagLayout());
        optListPanel.add(scrollPane,gbc);
        optListPanel.setBorder(titleBorder);
        
        getContentPane().setLayout(new GridBagLayout());
        getContentPane().add(questionPanel,gbc);
        getContentPane().add(optListPanel,gbc);
        
        JButton okBtn = new JButton("Ok");
        JLabel votersJL = new JLabel("Voters participating: "+pollPkt.getVoters());
        JLabel votesJL = new JLabel("Votes cast by voters: "+pollPkt.getVotesTaken());
        JPanel tmpPanel = new JPanel();
        tmpPanel.setLayout(new GridLayout(3,1));
        tmpPanel.add(votersJL);
        tmpPanel.add(votesJL);
        tmpPanel.add(okBtn);
        gbc.fill = GridBagConstraints.NONE;
        getContentPane().add(tmpPanel,gbc);
        
        okBtn.addActionListener(this);
        
        pack();
        setResizable(false);
        
    }
    
    /**
     * Builds one display string per option as "percent% (count votes) option". Percent is the
     * option's count times 100, integer-divided by total votes taken and so rounded down: 3 of 7
     * votes gives 42. When no votes were taken, every option shows 0%. The counts array is read at
     * each option's index, so it must be at least as long as the options.
     */
    public Vector generateResults(PollDataPacket aPkt) {
        Vector results = new Vector();
        Vector options = aPkt.getPollOptions();
        int votes = aPkt.getVotesTaken();
        int[] voteCount = aPkt.getVoteCount();
        
        for(int i = 0;i < options.size();i++) {
            StringBuffer aStr = new StringBuffer();
            int percent;
            if (votes == 0)
                percent = 0;
            else
                percent = (voteCount[i] * 100)/votes;
            aStr.append(percent);
            aStr.append("% (");
            aStr.append(voteCount[i]);
            aStr.append(" votes) ");
            try{aStr.append(options.get(i));}catch(ArrayIndexOutOfBoundsException ae){};
            results.add(aStr.toString());
        }
        return results;
    }
    
    /**
     * A button's action command defaults to its text, so "Ok" matches the button; the window is
     * disposed without calling the owner's cleanup.
     */
    public void actionPerformed(ActionEvent ae) {
        String comStr = ae.getActionCommand();
        if (comStr.equals("Ok"))
            dispose();
    }
    
}
