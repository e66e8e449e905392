package berserker;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ControllerTest {

    @Test
    void requestTypeAndDirection() throws Exception {
        Controller controller = Controller.getInstance();
        Person up = new Person(controller, 1, 1, 5);
        assertEquals(1, controller.getDirection(up));
        assertEquals(2, controller.getDirection(new Person(controller, 2, 5, 1)));
        assertEquals(2, controller.getDirection(new Person(controller, 3, 4, 4)));
        //no trip under way: the person starts one
        assertEquals(1, controller.getRequestType(up));
        controller.request(up);
        //same way and not behind the car (here at its floor) rides along, the other way waits
        assertEquals(2, controller.getRequestType(new Person(controller, 4, 1, 6)));
        assertEquals(0, controller.getRequestType(new Person(controller, 5, 6, 2)));
    }
}
