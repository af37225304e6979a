package Gui;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Test helper: runs a CourseDriver (the program, from its login window) in a JVM of its own on one
 * of the course test hosts (network namespaces crs1.. made by ../shared/course-hosts, as .ci/run
 * does), in a working folder of its own, and talks to it.
 */
public class Peer {
    public static final String INSTRUCTOR_IP = "10.77.0.1";
    public final File dir;
    private final Process process;
    private final PrintWriter in;
    private final LinkedBlockingQueue<String> answers = new LinkedBlockingQueue<String>();
    private final StringBuffer log = new StringBuffer();

    public Peer(int host) throws Exception {
        dir = new File("target/peers/crs" + host + "-" + System.nanoTime());
        dir.mkdirs();
        ProcessBuilder pb = new ProcessBuilder("ip", "netns", "exec", "crs" + host,
                System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "Gui.CourseDriver");
        pb.directory(dir).redirectErrorStream(true);
        process = pb.start();
        in = new PrintWriter(new OutputStreamWriter(process.getOutputStream()), true);
        final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        Thread reader = new Thread() {
            public void run() {
                try {
                    String line;
                    while ((line = out.readLine()) != null) {
                        if (line.startsWith("@@")) answers.add(line);
                        else log.append(line).append('\n');
                    }
                } catch (Exception e) {}
                answers.add("@@ EXITED");
                answers.add("@@.");
            }
        };
        reader.setDaemon(true);
        reader.start();
    }

    /** Sends one command (arguments split by '|') and returns its answer. */
    public String send(String command) throws Exception {
        in.println(command);
        StringBuilder sb = new StringBuilder();
        String line;
        while (!(line = answers.poll(30, TimeUnit.SECONDS)).equals("@@.")) {
            sb.append(line.substring(Math.min(3, line.length()))).append('\n');
        }
        return sb.toString().trim();
    }

    /** Repeats the command until its answer matches the pattern (or, when present is false, until
     * it no longer does); fails after 20 s. */
    public String await(String command, String pattern, boolean present) throws Exception {
        String answer = "";
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(300)) {
            answer = send(command);
            if (Pattern.compile(pattern, Pattern.DOTALL).matcher(answer).find() == present) return answer;
        }
        throw new AssertionError("'" + command + "' " + (present ? "never showed '" : "kept showing '")
                + pattern + "', last:\n" + answer);
    }

    public String await(String command, String pattern) throws Exception {
        return await(command, pattern, true);
    }

    public String log() {
        return log.toString();
    }

    public boolean exited(int seconds) throws Exception {
        return process.waitFor(seconds, TimeUnit.SECONDS);
    }

    public void kill() {
        process.destroyForcibly();
    }

    /** Logs in as instructor, creates the course and starts it; the course window opens. */
    public static Peer instructor(String name, String course, String password) throws Exception {
        sql("delete from course");
        Peer p = new Peer(1);
        p.login(name, "Instructor");
        p.send("field|Instructor Page|0|" + course);
        p.send("field|Instructor Page|1|a course of the tests");
        p.send("field|Instructor Page|2|" + password);
        p.send("click|Instructor Page|Create");
        p.await("text|Message", "The course is succesfully created");
        p.send("click|Message|OK");
        p.await("text|Instructor Page", course);
        p.send("pick|Instructor Page|" + course);
        p.send("click|Instructor Page|Start");
        p.await("windows", "Instructor Online Course");
        return p;
    }

    /** Runs the statements on the instructor's course database. */
    public static void sql(String statements) throws Exception {
        new ProcessBuilder("ip", "netns", "exec", "crs1", "mysql", "-h127.0.0.1", "-uroot",
                "-pDB_PASSWORD", "mySql", "-e", statements).inheritIO().start().waitFor();
    }

    /** Logs in as student on the host and presses Enter on the course's name, password and IP. */
    public static Peer enter(int host, String name, String course, String password) throws Exception {
        Peer p = new Peer(host);
        p.login(name, "Student");
        p.send("field|Student Page|0|" + course);
        p.send("field|Student Page|1|" + password);
        p.send("field|Student Page|2|" + INSTRUCTOR_IP);
        p.send("click|Student Page|Enter");
        return p;
    }

    /** Logs in as student on the host and joins the course; noVideo tells whether the course
     * window came with "No Video Transmission". */
    public static Peer student(int host, String name, String course, String password) throws Exception {
        Peer p = enter(host, name, course, password);
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(300)) {
            String windows = p.send("windows");
            if (windows.contains("Student Online Course")) return p;
            if (windows.contains("Message") && p.send("text|Message").contains("No Video Transmission")) {
                p.noVideo = true;
                p.send("click|Message|OK");
            }
        }
        throw new AssertionError("no course window for " + name + ":\n" + p.log());
    }

    public boolean noVideo;

    void login(String name, String role) throws Exception {
        await("windows", "Online Course Login");
        send("field|Online Course Login|0|" + name);
        send("click|Online Course Login|" + role);
        send("click|Online Course Login|Enter");
    }
}
