/*
 * Runs berserker.Main end to end in a separate JVM on the test class path, writing request lines
 * to its standard input and checking its output. start launches the process and a reader thread
 * that fills events. Each test writes its input, and finish waits for the program to exit and
 * returns a copy of the events. assertRide checks that each IN and OUT line comes after an OPEN of
 * its floor with no CLOSE of that floor in between.
 */
package berserker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class MainTest {
    private Process process;
    private Thread reader;
    /**
     * Filled by the reader thread and read by the test thread, so every access locks on this list.
     */
    private final List<String> events = new ArrayList<>();// output lines without timestamps

    //start the program in a JVM of its own, reading its output as it comes
    private Writer start() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        this.process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "berserker.Main")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        this.reader = new Thread(() -> {
            try (BufferedReader out = new BufferedReader(new InputStreamReader(this.process.getInputStream()))) {
                String line;
                while ((line = out.readLine()) != null) {
                    synchronized (this.events) {
                        // Cuts everything up to the first ']', which is the timestamp; a line with
                        // no ']' gives indexOf -1 and is kept whole.
                        this.events.add(line.substring(line.indexOf(']') + 1));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // A daemon thread, so a reader blocked on output that never ends cannot keep the test JVM
        // alive.
        this.reader.setDaemon(true);
        this.reader.start();
        return new OutputStreamWriter(this.process.getOutputStream());
    }

    //wait for the process to end by itself, then return its events
    private List<String> finish() throws Exception {
        // destroyForcibly runs even after a clean exit, and before the assert, so a hung program
        // is killed even when the test fails.
        boolean ended = this.process.waitFor(30, TimeUnit.SECONDS);
        this.process.destroyForcibly();
        assertTrue(ended, "the program did not end by itself: " + this.snapshot());
        // The process has ended, so the reader drains the last lines and reaches end of stream
        // before the final copy is taken.
        this.reader.join(5000);
        return this.snapshot();
    }

    private List<String> snapshot() {
        synchronized (this.events) {
            return new ArrayList<>(this.events);
        }
    }

    //the person gets in at its start floor and out at its end floor, each while the door is open there
    private static void assertRide(List<String> events, int id, int from, int to) {
        assertInsideOpenDoor(events, events.indexOf("IN-" + id + "-" + from), from);
        assertInsideOpenDoor(events, events.indexOf("OUT-" + id + "-" + to), to);
    }

    private static void assertInsideOpenDoor(List<String> events, int at, int floor) {
        assertTrue(at >= 0, "missing event at floor " + floor + ": " + events);
        // Only lines before the event count. For example, OPEN-3 at index 4 and CLOSE-3 at index 2
        // give open > close, so the door is open; with no OPEN, open is -1 and the check fails.
        int open = events.subList(0, at).lastIndexOf("OPEN-" + floor);
        int close = events.subList(0, at).lastIndexOf("CLOSE-" + floor);
        assertTrue(open >= 0 && open > close, "door not open at " + floor + " for " + events.get(at) + ": " + events);
    }

    @Test
    void carriesEveryPersonAndEnds() throws Exception {
        Writer in = this.start();
        // The last line is malformed, and the program must skip it and still end once input is
        // closed.
        in.write("1-FROM-1-TO-5\n2-FROM-3-TO-6\n3-FROM-6-TO-2\nnot a request\n");
        in.close();
        List<String> events = this.finish();
        assertRide(events, 1, 1, 5);
        assertRide(events, 2, 3, 6);
        assertRide(events, 3, 6, 2);
        //one floor per ARRIVE
        int floor = 1;
        for (String event : events) {
            if (event.startsWith("ARRIVE-")) {
                int next = Integer.parseInt(event.substring(7));
                assertEquals(1, Math.abs(next - floor), "jump to " + next + ": " + events);
                floor = next;
            }
        }
    }

    @Test
    void picksUpAtTheFloorWhereItRests() throws Exception {
        Writer in = this.start();
        in.write("1-FROM-1-TO-3\n");
        in.flush();
        //wait until the first trip has ended at floor 3
        for (int i = 0; i < 100 && !this.snapshot().contains("CLOSE-3"); i++) {
            Thread.sleep(100);
        }
        in.write("2-FROM-3-TO-1\n");
        in.flush();
        //input ends only after everyone has arrived
        for (int i = 0; i < 100 && Collections.frequency(this.snapshot(), "CLOSE-1") < 2; i++) {
            Thread.sleep(100);
        }
        in.close();
        assertRide(this.finish(), 2, 3, 1);
    }
}
