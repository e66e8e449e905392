package berserker;

import com.oocourse.TimableOutput;
import com.oocourse.elevator1.ElevatorInput;
import com.oocourse.elevator1.PersonRequest;

public class Main {//main process

    /**
     * Written by the main thread and read by the elevator thread through getInputEnd in stopIfDone.
     * volatile and written after the last personNum, so the elevator sees every person started.
     */
    private static volatile int inputEnd = 0;//set to 1 when input ends, so the elevator stops after remaining persons are done
    private static int personNum = 0;// persons started


    //main method
    public static void main( String[] args ) throws Exception {
        //initiation args
        ElevatorInput elevatorInput = new ElevatorInput(System.in);
        Controller controller = Controller.getInstance();
        //initiation elevator
        Elevator elevator = Elevator.getInstance(controller);
        Thread e = new Thread(elevator);
        e.start();
        // Output timestamps count from here, after the elevator thread has started.
        TimableOutput.initStartTimestamp();

        //while loop to ask request and initiation person
        while (true) {
            PersonRequest request = elevatorInput.nextPersonRequest();
            if (request == null) {
                inputEnd = 1;
                elevatorInput.close();
                break;//if request == null, then break
            } else {
                Person person = new Person(controller,
                        request.getPersonId(),
                        request.getFromFloor(),
                        request.getToFloor());
                // Each person runs in its own thread and blocks in the controller until it can
                // ride.
                Thread p = new Thread(person);
                personNum++;
                p.start();
            }

        }
    }

    public static int getInputEnd() {
        return inputEnd;
    }

    public static int getPersonNum() {
        return personNum;
    }
}
