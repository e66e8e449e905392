package berserker;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.TreeSet;

public class Controller {
    private static Controller instance = null;//instance initiation
    //initiation args
    private int curfloor;// current floor
    private ArrayList<Person> list = new ArrayList<Person>();// person list
    private Person mainrequest;// main request
    private static int mainDirect;// main direction
    private Elevator elevator;// elevator
    private boolean opened;// is open
    private int requesttype;// request type
    private TreeSet<Integer> upSet = new TreeSet<Integer>();// up set
    /**
     * Descending order makes first() the highest pending floor, which is the next stop when
     * travelling down.
     */
    private TreeSet<Integer> downSet = new TreeSet<Integer>(new Comparator<Integer>() {
        @Override
        public int compare(Integer t1,Integer t2) //descending
        { return t2.compareTo(t1); }
    });// down set
    private static int prevstop;// previous stop floor
    private int requestNum = 0;// persons that joined a trip

    //constructor
    private Controller() {
        this.mainrequest = null;
        this.opened = false;
        this.mainDirect = 0;
        this.curfloor = 1;
        this.elevator = Elevator.getInstance(this);
        this.requesttype = 0;
        this.prevstop = 0;
    }
    //instance
    public static Controller getInstance() {
        if(instance == null) {
            instance = new Controller();
        }
        return instance;
    }

    //method
    //person wait request
    public void request(Person person) throws InterruptedException {
        synchronized (this) {
            // Type 0 means the person cannot join the current trip, so the thread waits until a
            // notifyAll lets it qualify.
            while((this.requesttype = this.getRequestType(person))==0) {
                wait();
            }

            this.list.add(person);
            this.requestNum++;

            if(this.requesttype==1) {
                this.mainrequest = person;
                this.mainDirect = getDirection(person);
            }
            //a rider starting where the car stopped and closed gets the door opened there again
            if(!this.opened && person.getStart()==this.prevstop)
                this.prevstop = 0;
            // Both floors go into the set for the current main direction. A floor already pending
            // is kept once, so several people on one floor give one stop.
            if(this.mainDirect==1) {
                this.upSet.add(person.getStart());
                this.upSet.add(person.getEnd());
            }
            else if(this.mainDirect==2) {
                this.downSet.add(person.getStart());
                this.downSet.add(person.getEnd());
            }
        }
    }
    //in elevator
    public void getInElevator(int start) throws InterruptedException {
        synchronized (this) {
            //person request to get in at this floor, while opened or is this floor then get in
            while(!(this.opened && this.curfloor == start) ) {
                wait();
            }
        }
    }

    //out elevator
    public void getOutElevator(int end) throws InterruptedException {
        synchronized (this) {
            //person request to get out at this floor, while opened in this floor then get out
            while(!(this.opened && this.curfloor == end) ) {
                wait();
            }
        }
    }

    //elevator move
    public void elevatorMove() throws InterruptedException {//each call moves to one stop
        if(this.mainDirect==1)
            this.elevatorMoveUp();
        else if(this.mainDirect==2) {
            this.elevatorMoveDown();
        }
    }
    //elevator move up
    public void elevatorMoveUp() throws InterruptedException {
        synchronized (this) {
            // Moving is held off while the door is open or no trip exists. The wait releases the
            // lock so person threads can run.
            while(this.opened||this.mainrequest==null)
                wait();

            //move and open
            if(this.upSet.size()>0) {
                elevator.move(this.upSet.first());
                this.curfloor = this.upSet.first();
                this.upSet.pollFirst();

                // Riders for this floor are dropped before the main request check, so
                // changeMainRequest picks only from those still travelling.
                this.rmReachedPerson();
                if(this.curfloor == this.mainrequest.getEnd())
                    this.changeMainRequest();

                // A floor equal to the previous stop is not opened a second time.
                if(this.prevstop!=this.curfloor) {//if not the stopped floor, then open close
                    this.prevstop = this.curfloor;
                    this.elevatorOpen();
                    this.elevatorClose();
                }
            }
        }
    }
    //elevator move down
    public void elevatorMoveDown() throws InterruptedException {
        synchronized (this) {
            while(this.opened||this.mainrequest==null)
                wait();

            //move and open
            if(this.downSet.size()>0) {
                elevator.move(this.downSet.first());
                this.curfloor = this.downSet.first();
                this.downSet.pollFirst();

                this.rmReachedPerson();
                if(this.curfloor == this.mainrequest.getEnd())
                    this.changeMainRequest();

                if(this.prevstop!=this.curfloor) {
                    this.prevstop = this.curfloor;
                    this.elevatorOpen();
                    this.elevatorClose();
                }
            }
        }
    }

    //open elevator
    public void elevatorOpen() throws InterruptedException {
        synchronized (this) {
            while(this.opened==true) {
                wait();
            }
            if(!this.opened) {
                elevator.opening();
                this.opened = true;
                // Wakes person threads waiting in getInElevator and getOutElevator.
                notifyAll();
            }
        }
    }

    //close elevator
    public void elevatorClose() throws InterruptedException {
        synchronized (this) {
            if(this.opened==true) {
                // The timed wait releases the lock for about 400 ms, so threads woken by
                // elevatorOpen can board or leave before the door closes.
                wait(400);
                elevator.closing();
                this.opened = false;
            }
        }
    }

    //get request type
    public int getRequestType(Person person) {
        // 1 makes the person the main request. 2 means the person rides along: same direction and
        // start not behind the car (up: start >= curfloor; down: start <= curfloor). 0 means wait.
        int type = 0;
        if(this.mainrequest==null)
            type = 1;
        else {
            if(this.mainDirect==getDirection(person))
                if(this.mainDirect == 1 && person.getStart() >= this.curfloor)
                    type = 2;
                else if(this.mainDirect == 2 && person.getStart() <= this.curfloor)
                    type = 2;
        }
        return type;
    }
    //get direction
    public int getDirection(Person person) {
        // 1 is up. Equal start and end counts as down (2).
        int direct = 0;
        if(person.getStart()<person.getEnd()) {
            direct = 1;
        }
        else {
            direct = 2;
        }
        return direct;
    }
    //have request
    public boolean hasRequest() {
        return this.mainrequest !=null;
    }
    //number of pending stops
    public int getStopNum() {
        // The elevator thread uses this as the number of moves to make in one batch.
        return this.upSet.size()+this.downSet.size();
    }
    //remove reached person
    public void rmReachedPerson() {
        if(this.list.size()>0)
            this.list.removeIf(p -> p.getEnd() == this.curfloor);
    }
    //change main request
    public void changeMainRequest() {
        if(this.list.size()>0) {
            // The oldest remaining person becomes the main request. With none left the direction
            // is 0 and moving waits.
            this.mainrequest = this.list.get(0);
            this.mainDirect = this.getDirection(this.mainrequest);
        }
        else {
            this.mainrequest = null;
            this.mainDirect = 0;
        }
    }

    //if input has ended and no person is left, stop the elevator
    public void stopIfDone() {
        // Stops only after input has ended and every person started by Main has joined a trip and
        // reached the end floor.
        if(Main.getInputEnd()==1&&this.list.size()==0&&this.requestNum==Main.getPersonNum()) {
            this.elevator.stop();
        }
    }
}
