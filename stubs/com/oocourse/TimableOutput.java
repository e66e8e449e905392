// Stand-in for the com.oocourse input and output library, which no registry serves:
// only the members this project calls.
package com.oocourse;

public class TimableOutput {
    private static long startTime = System.currentTimeMillis();// start of the timestamps

    //record the start time
    public static synchronized void initStartTimestamp() {
        startTime = System.currentTimeMillis();
    }

    //print one line with the seconds since the start; synchronized, so lines stay whole and in time order
    public static synchronized void println(Object obj) {
        double seconds = (System.currentTimeMillis() - startTime) / 1000.0;
        System.out.println(String.format("[%9.4f]%s", seconds, obj));
    }
}
