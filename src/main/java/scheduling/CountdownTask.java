package scheduling;

/**
 * A task that counts down before it finishes (alnomex/TaskRunnable, kind 7, runs its end step): remaining is what is
 * left of the count, done is set once it has reached zero, finish is what the task does at its end.
 */
public abstract class CountdownTask {

    /** What is left of the count. */
    public int remaining;

    /** Set when the count reached zero before finish ran. */
    public boolean done;

    /** The task's end step; runs whether or not the count reached zero. */
    public abstract void finish();
}
