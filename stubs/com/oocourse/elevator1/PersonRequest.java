// Stand-in for the com.oocourse input and output library, which no registry serves:
// only the members this project calls.
package com.oocourse.elevator1;

public class PersonRequest {
    private final int personId;
    private final int fromFloor;
    private final int toFloor;

    public PersonRequest(int personId, int fromFloor, int toFloor) {
        this.personId = personId;
        this.fromFloor = fromFloor;
        this.toFloor = toFloor;
    }

    public int getPersonId() {
        return this.personId;
    }

    public int getFromFloor() {
        return this.fromFloor;
    }

    public int getToFloor() {
        return this.toFloor;
    }
}
