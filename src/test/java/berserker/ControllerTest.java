/*
 * Tests the Controller from getInstance directly, without the input loop. It checks the direction
 * codes, how a new request is typed against a trip already under way, and that the door opens
 * again for a rider who joins at the car's floor after it closed there.
 */
package berserker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class ControllerTest {

    @Test
    void requestTypeAndDirection() throws Exception {
        Controller controller = Controller.getInstance();
        Person up = new Person(controller, 1, 1, 5);
        // Direction 1 means up and 2 means down; a person whose start equals its end, as 4 to 4,
        // also gets 2.
        assertEquals(1, controller.getDirection(up));
        assertEquals(2, controller.getDirection(new Person(controller, 2, 5, 1)));
        assertEquals(2, controller.getDirection(new Person(controller, 3, 4, 4)));
        //no trip under way: the person starts one
        assertEquals(1, controller.getRequestType(up));
        // This request starts an upward trip from floor 1, the state that the next two type checks
        // rely on.
        controller.request(up);
        //same way and not behind the car (here at its floor) rides along, the other way waits
        assertEquals(2, controller.getRequestType(new Person(controller, 4, 1, 6)));
        assertEquals(0, controller.getRequestType(new Person(controller, 5, 6, 2)));
        //the car stops at 1 and closes; a rider joining there after that still gets the door opened
        controller.elevatorMove();
        controller.request(new Person(controller, 6, 1, 6));
        // getInElevator blocks, so it runs on its own thread; the two-second join keeps the test
        // from hanging if the door never opens.
        Thread rider = new Thread(() -> {
            try {
                controller.getInElevator(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
        rider.start();
        controller.elevatorMove();
        rider.join(2000);
        assertFalse(rider.isAlive(), "the door did not open again at 1");
    }
}
