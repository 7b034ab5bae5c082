package client;

/**
 * Stand-in for the Flutter embedding's state of one key event sent to the framework (not served by
 * any registry): how many handlers still have to answer, whether one consumed it, the event and
 * the dispatcher it goes back to when none did.
 */
public final class DateRange {
    public final Object event;
    public final Object dispatcher;
    public int pendingCount;
    public boolean consumed;

    public DateRange(Object event, int pendingCount, Object dispatcher) {
        this.event = event;
        this.pendingCount = pendingCount;
        this.dispatcher = dispatcher;
    }
}
