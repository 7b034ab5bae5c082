package polling;

/**
 * Something that is polled again each time its posted step comes due (alnomex/TaskRunnable, kind 3).
 */
public interface Poller {

    /** Polls once. */
    void poll();
}
