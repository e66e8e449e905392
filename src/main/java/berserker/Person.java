/*
 * Runs one passenger as a thread of its own. It passes itself to the shared Controller to join a
 * trip, then waits in the Controller for its start floor and then its end floor. It prints an IN
 * line after the first wait returns and an OUT line after the second, so each line follows the
 * door event that released it.
 */
package berserker;

import com.oocourse.TimableOutput;

public class Person implements Runnable {
    //args initiation
    private Controller controller;
    private int id;
    private int start;// start floor
    private int end;// end floor

    //constructor
    public Person(Controller controller, int id, int start, int end) {
        this.controller = controller;
        this.id = id;
        this.start = start;
        this.end = end;
    }

    //thread run
    @Override
    public void run() {
        // The three Controller calls must come in this order. An interrupt in any of them skips
        // the remaining steps, so a person stopped before getting in prints neither IN nor OUT.
        try {
            //wait until this person may join a trip
            this.controller.request(this);
            //get in while the door is open at the start floor
            this.controller.getInElevator(this.start);
            TimableOutput.println("IN-"+this.id+"-"+this.start);
            //get out while the door is open at the end floor
            this.controller.getOutElevator(this.end);
            TimableOutput.println("OUT-"+this.id+"-"+this.end);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public int getStart() {
        return this.start;
    }

    public int getEnd() {
        return this.end;
    }
}
