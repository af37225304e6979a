/*
 * Runs one course program in its own process and lets a test drive it by text: each line from
 * standard input names a command and its arguments, and the answer goes back on standard output.
 * Commands that touch Swing run on the event dispatch thread, either waiting for their result or,
 * for clicks and drawing, only queueing them so a modal dialog they open cannot hold up the
 * answer. Windows are found by title prefix, and components by walking the component tree depth
 * first and picking by type, label, tooltip or index.
 */
package Gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.TextComponent;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import WhiteBoard.DrawArea;

/**
 * Test helper: one course peer in its own JVM. It starts the program at its login window and then
 * works its windows as a user would, on commands read line by line from standard input
 * (arguments split by '|'). Each answer line starts with "@@ ", and "@@." ends an answer.
 * @see Peer
 */
public class CourseDriver {

    public static void main(String[] args) throws Exception {
        authentication.main(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String answer;
            try {
                // Limit -1 keeps empty arguments, e.g. "draw|Board||1|2|3|4" gives seven parts
                // with an empty tool; catching Throwable turns even an Error into an ERROR answer
                // and keeps the loop serving.
                answer = run(line.split("\\|", -1));
            } catch (Throwable t) {
                answer = "ERROR " + t;
            }
            // Holding the System.out lock keeps the answer and its closing "@@." together, since
            // PrintStream's own methods lock the same stream; every line of a multi-line answer
            // gets the prefix, so a reader can tell answers from other output.
            synchronized (System.out) {
                System.out.println("@@ " + answer.replace("\n", "\n@@ "));
                System.out.println("@@.");
                System.out.flush();
            }
        }
        // End of input ends the JVM, which still-running Swing threads would otherwise keep alive.
        System.exit(0);
    }

    private static String run(final String[] a) throws Exception {
        // A one-element array lets the anonymous Runnables, which can capture only final locals,
        // hand back their result.
        final Object[] result = new Object[1];
        if (a[0].equals("draw")) {
            // a tool of the board, then press, drag and release on the canvas
            final DrawArea da = first(window(a[1]), DrawArea.class, 0);
            // An empty tool keeps the board's current tool; a named one is clicked and waited for,
            // so it is active before the press.
            if (!a[2].isEmpty()) {
                final AbstractButton tool = button(window(a[1]), a[2]);
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() { tool.doClick(); }
                });
            }
            final int x1 = Integer.parseInt(a[3]), y1 = Integer.parseInt(a[4]);
            final int x2 = Integer.parseInt(a[5]), y2 = Integer.parseInt(a[6]);
            // The mouse events are only queued, so the answer returns even if the press opens a
            // modal dialog.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    mouse(da, MouseEvent.MOUSE_PRESSED, x1, y1);
                    // Ten drag steps with integer division: from (10,10) to (110,60) they pass
                    // (20,15), (30,20) and so on to (110,60), the last one on the release point.
                    for (int i = 1; i <= 10; i++)
                        mouse(da, MouseEvent.MOUSE_DRAGGED, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
                    mouse(da, MouseEvent.MOUSE_RELEASED, x2, y2);
                }
            });
            return "ok";
        }
        if (a[0].equals("peer")) {
            // at a peer's port: the connection request, then something that is no user
            Socket s = new Socket(a[1], Server.Globals.CLIENT_CONN_PORT);
            ObjectOutputStream oos = new ObjectOutputStream(s.getOutputStream());
            oos.writeObject(Server.Globals.CLIENT_CONN_REQ);
            String answer = (String) new ObjectInputStream(s.getInputStream()).readObject();
            oos.writeObject(new ArrayList<String>());
            return answer;
        }
        if (a[0].equals("count")) {
            // moves the mouse over the board, then counts the board's pixels of one colour
            final DrawArea da = first(window(a[1]), DrawArea.class, 0);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() { mouse(da, MouseEvent.MOUSE_MOVED, 1, 1); }
            });
            Thread.sleep(500);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    BufferedImage img = da.getImage();
                    // Counts pixels in the inclusive rectangle from (a[2],a[3]) to (a[4],a[5])
                    // whose colour, with alpha masked off, equals the hex value a[6]; e.g. 0,0,9,9
                    // with ff0000 checks 100 pixels for pure red.
                    int n = 0, rgb = Integer.parseInt(a[6], 16);
                    for (int x = Integer.parseInt(a[2]); x <= Integer.parseInt(a[4]); x++)
                        for (int y = Integer.parseInt(a[3]); y <= Integer.parseInt(a[5]); y++)
                            if ((img.getRGB(x, y) & 0xFFFFFF) == rgb) n++;
                    result[0] = Integer.toString(n);
                }
            });
            return (String) result[0];
        }
        // Exceptions become an ERROR answer inside the Runnable, because run cannot throw checked
        // exceptions.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result[0] = onEdt(a);
                } catch (Exception e) {
                    result[0] = "ERROR " + e;
                }
            }
        });
        return (String) result[0];
    }

    private static String onEdt(String[] a) throws Exception {
        String cmd = a[0];
        if (cmd.equals("windows")) {
            StringBuilder sb = new StringBuilder();
            for (Window w : Window.getWindows())
                if (w.isShowing()) sb.append(title(w)).append('\n');
            return sb.toString().trim();
        }
        if (cmd.equals("choose")) {
            // An empty prefix matches any title, so the chooser is looked for in the newest
            // showing window.
            JFileChooser fc = first(window(""), JFileChooser.class, 0);
            fc.setSelectedFile(new File(a[1]));
            fc.approveSelection();
            return "ok";
        }
        if (cmd.equals("colour")) {
            Window w = window("");
            first(w, JColorChooser.class, 0).setColor(new Color(Integer.parseInt(a[1], 16)));
            later(button(w, "OK"));
            return "ok";
        }
        Window w = window(a[1]);
        if (cmd.equals("text")) {
            StringBuilder sb = new StringBuilder();
            dump(w, sb);
            return sb.toString().trim();
        }
        if (cmd.equals("close")) {
            // the window's own close button
            w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
            return "ok";
        }
        if (cmd.equals("click")) {
            later(button(w, a[2]));
            return "ok";
        }
        if (cmd.equals("menu")) {
            // Searches every menu of the bar for the exact item text; the window must be a JFrame
            // with a menu bar.
            for (int i = 0; i < ((JFrame) w).getJMenuBar().getMenuCount(); i++) {
                JMenu m = ((JFrame) w).getJMenuBar().getMenu(i);
                for (int j = 0; j < m.getItemCount(); j++)
                    if (m.getItem(j).getText().equals(a[2])) {
                        later(m.getItem(j));
                        return "ok";
                    }
            }
            throw new Exception("no menu item " + a[2]);
        }
        if (cmd.equals("field") || cmd.equals("enter")) {
            // a[2] counts only text inputs, AWT text components and editable Swing ones, in tree
            // order, so field 0 is the first box a user could type in.
            Component c = first(w, Component.class, Integer.parseInt(a[2]));
            if (c instanceof TextComponent) ((TextComponent) c).setText(a[3]);
            else ((JTextComponent) c).setText(a[3]);
            // Fires the field's action as the Enter key would, which needs a JTextField.
            if (cmd.equals("enter")) ((JTextField) c).postActionEvent();
            return "ok";
        }
        if (cmd.equals("pick")) {
            // A combo box takes the pick directly; otherwise the first list gets a press, release
            // and click 5 pixels into the matching cell at its vertical middle, so its listeners
            // see a user's click.
            JComboBox box = first(w, JComboBox.class, -1);
            if (box != null) {
                box.setSelectedItem(a[2]);
                return "ok";
            }
            JList list = first(w, JList.class, 0);
            for (int i = 0; i < list.getModel().getSize(); i++)
                if (a[2].equals(list.getModel().getElementAt(i))) {
                    Rectangle r = list.getCellBounds(i, i);
                    for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
                        mouse(list, id, r.x + 5, r.y + r.height / 2);
                    return "ok";
                }
            throw new Exception("no item " + a[2]);
        }
        throw new Exception("unknown command " + cmd);
    }

    /**
     * Clicks are only queued, so one that opens a modal dialog cannot stop the waiting
     * event-thread call, and with it the answer, from returning.
     */
    private static void later(final AbstractButton b) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() { b.doClick(); }
        });
    }

    private static void mouse(Component c, int id, int x, int y) {
        // All but a move carry the left-button down mask; move and drag report no button.
        int mods = id == MouseEvent.MOUSE_MOVED ? 0 : InputEvent.BUTTON1_DOWN_MASK;
        int button = id == MouseEvent.MOUSE_MOVED || id == MouseEvent.MOUSE_DRAGGED ? 0 : MouseEvent.BUTTON1;
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mods, x, y, 1, false, button));
    }

    private static String title(Window w) {
        return w instanceof Frame ? ((Frame) w).getTitle() : w instanceof Dialog ? ((Dialog) w).getTitle() : "";
    }

    /** The newest showing window whose title starts with the given text. */
    private static Window window(String title) throws Exception {
        // Scans from the end of Window.getWindows; the null check covers frames without a title.
        Window[] all = Window.getWindows();
        for (int i = all.length - 1; i >= 0; i--)
            if (all[i].isShowing() && title(all[i]) != null && title(all[i]).startsWith(title)) return all[i];
        throw new Exception("no window " + title);
    }

    private static AbstractButton button(Window w, String label) throws Exception {
        List<Component> all = new ArrayList<Component>();
        walk(w, all);
        // Takes the first showing button in tree order whose text or tooltip equals the label, so
        // buttons are found by tooltip as well as text.
        for (Component c : all)
            if (c instanceof AbstractButton && c.isShowing() && (label.equals(((AbstractButton) c).getText())
                    || label.equals(((AbstractButton) c).getToolTipText()))) return (AbstractButton) c;
        throw new Exception("no button " + label);
    }

    /** The index-th component of a type (text inputs: the editable ones), or null for index -1. */
    private static <T> T first(Container root, Class<T> type, int index) throws Exception {
        List<Component> all = new ArrayList<Component>();
        walk(root, all);
        int n = 0;
        for (Component c : all) {
            boolean input = (c instanceof TextComponent) || (c instanceof JTextComponent && ((JTextComponent) c).isEditable());
            // For Component.class the type test becomes the text-input test; n counts only
            // matches, e.g. with a read-only text area before two fields, index 1 gives the second
            // field.
            if (type == Component.class ? input : type.isInstance(c)) {
                if (index < 0 || n++ == index) return type.cast(c);
            }
        }
        if (index < 0) return null;
        throw new Exception("no " + type.getSimpleName() + " " + index);
    }

    private static void walk(Component c, List<Component> all) {
        all.add(c);
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents()) walk(child, all);
    }

    private static void dump(Window w, StringBuilder sb) {
        List<Component> all = new ArrayList<Component>();
        walk(w, all);
        for (Component c : all) {
            // Hidden components are skipped; labels, texts, bracketed tooltips and every list or
            // combo item each go on their own line, which is what the text command returns.
            if (!c.isShowing()) continue;
            if (c instanceof JLabel) sb.append(((JLabel) c).getText()).append('\n');
            if (c instanceof JTextComponent) sb.append(((JTextComponent) c).getText()).append('\n');
            if (c instanceof TextComponent) sb.append(((TextComponent) c).getText()).append('\n');
            if (c instanceof AbstractButton && ((AbstractButton) c).getToolTipText() != null)
                sb.append('[').append(((AbstractButton) c).getToolTipText()).append("]\n");
            if (c instanceof JList)
                for (int i = 0; i < ((JList) c).getModel().getSize(); i++)
                    sb.append(((JList) c).getModel().getElementAt(i)).append('\n');
            if (c instanceof JComboBox)
                for (int i = 0; i < ((JComboBox) c).getItemCount(); i++)
                    sb.append(((JComboBox) c).getItemAt(i)).append('\n');
        }
    }
}
