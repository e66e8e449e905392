// Stand-in for the com.oocourse input and output library, which no registry serves:
// only the members this project calls.
package com.oocourse.elevator1;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ElevatorInput {
    // ID-FROM-A-TO-B, e.g. 3-FROM-2-TO-9; at most nine digits, so each number fits an int
    private static final Pattern REQUEST = Pattern.compile("(\\d{1,9})-FROM-(\\d{1,9})-TO-(\\d{1,9})");

    private final BufferedReader reader;

    public ElevatorInput(InputStream in) {
        this.reader = new BufferedReader(new InputStreamReader(in));
    }

    //next request, skipping malformed lines; null at the end of input
    public PersonRequest nextPersonRequest() throws IOException {
        String line;
        while ((line = this.reader.readLine()) != null) {
            Matcher m = REQUEST.matcher(line.trim());
            if (m.matches()) {
                return new PersonRequest(Integer.parseInt(m.group(1)),
                        Integer.parseInt(m.group(2)),
                        Integer.parseInt(m.group(3)));
            }
            System.err.println("Invalid request skipped: " + line);
        }
        return null;
    }

    public void close() throws IOException {
        this.reader.close();
    }
}
