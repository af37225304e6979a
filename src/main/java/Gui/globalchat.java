package Gui;

import Chat.chatpackage;
import Chat.gchat;

import Client.InnoPacket;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The global chat panel of the course windows. A line entered goes to every member of the course,
 * the sender included, and each panel shows the lines in the order received.
 * @see gchat
 */
public class globalchat extends JPanel {

    private String userName;
    private gchat myModule;
    private JScrollPane jScrollPane1;
    private JTextArea jTextArea1;
    private JTextField jTextField1;

    public globalchat(String newUserName, gchat newModule) {
        userName = newUserName;
        myModule = newModule;
        initComponents();
    }

    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jTextField1 = new JTextField();

        setLayout(new BorderLayout());
        jTextArea1.setEditable(false);
        jTextArea1.setLineWrap(true);
        jScrollPane1.setViewportView(jTextArea1);
        add(jScrollPane1, BorderLayout.CENTER);

        jTextField1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextField1ActionPerformed(evt);
            }
        });
        add(jTextField1, BorderLayout.SOUTH);
    }

    private void jTextField1ActionPerformed(ActionEvent evt) {
        chatpackage packet = new chatpackage();
        packet.message = jTextField1.getText();
        packet.sender = userName;
        jTextField1.setText("");

        InnoPacket innPacket = new InnoPacket();
        innPacket.moduleName = gchat.getModuleName();
        innPacket.modulePacket = packet;
        myModule.sendToAll(innPacket);
    }

    public void receivePacket(InnoPacket innp) {
        if (innp.modulePacket instanceof chatpackage) {
            chatpackage packet = (chatpackage) innp.modulePacket;
            jTextArea1.append("<" + packet.sender + "> " + packet.message + "\n");
            jTextArea1.setCaretPosition(jTextArea1.getDocument().getLength());
        }
    }
}
