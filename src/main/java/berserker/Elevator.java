/*
 * Runs as the elevator thread: each pass locks the shared controller, reads how many stops are
 * pending, calls the controller's elevatorMove once per stop, then lets the controller decide
 * whether to stop. The controller calls back into move, opening and closing, which print arrivals
 * and door events through TimableOutput. curfloor here is the car's physical floor and changes one
 * floor every 400 ms.
 */
package berserker;

import com.oocourse.TimableOutput;

public class Elevator implements Runnable {

    private volatile boolean exit = false;//run while exit is not

    //args initiation
    private static Elevator instance = null;
    private int curfloor = 1;
    private static Controller controller;

    //constructor
    private Elevator() {}

    //instance
    public static Elevator getInstance(Controller c) {
        // Only the first call builds the instance and stores its controller; later calls ignore c.
        if(instance == null) {
            instance = new Elevator();
            controller = c;
        }
        return instance;
    }

    //thread run
    @Override
    public void run() {
        while(!exit) {
            synchronized (controller) {
                //get request list
                int stopNum;
                // stopNum is read once, and each elevatorMove call serves one stop from the up or
                // down set.
                if((stopNum=controller.getStopNum())>0) {
                    //move each stop
                    for(int i=0;i<stopNum;i++) {
                        try {
                            controller.elevatorMove();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                //also checked while idle, so the elevator stops if input ends after everyone arrived
                controller.stopIfDone();
            }
        }
    }

    public void stop() {
        this.exit = true;
    }

    //move steps
    public void move(int destination) throws InterruptedException {
        // Going from 1 to 3 prints ARRIVE-2 and then ARRIVE-3, about 800 ms in total.
        while(this.curfloor!=destination) {
            if(this.curfloor<destination) {
                this.goUp(destination);
            }
            else {
                this.goDown(destination);
            }
        }
    }

    //move up
    public void goUp(int destination) throws InterruptedException {
        while(curfloor < destination) {
            Thread.sleep(400);
            curfloor++;
            TimableOutput.println("ARRIVE-"+curfloor);
        }
    }

    //move down
    public void goDown(int destination) throws InterruptedException {
        while(curfloor > destination) {
            Thread.sleep(400);
            curfloor--;
            TimableOutput.println("ARRIVE-"+curfloor);
        }
    }

    //open elevator
    public void opening() throws InterruptedException {
        // Uses this class's curfloor, which equals the last destination passed to move.
        TimableOutput.println("OPEN-"+this.curfloor);
    }

    //close elevator
    public void closing() throws InterruptedException {
        TimableOutput.println("CLOSE-"+this.curfloor);
    }
}
