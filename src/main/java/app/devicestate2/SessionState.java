package app.devicestate2;

public final class SessionState {

    /**
     * -1 marks a value not yet set; reset restores it.
     */
    public int sequence = -1;
    public int retryCount = -1;
    public String address;

    public boolean connected;
    public String userId;
    /** Pending pet sensitivity; -1 while not set. */
    public int sensitivity = -1;

    /**
     * One shared, mutable instance; changing its fields affects every holder.
     */
    public final static SessionState EMPTY = new SessionState();
    /** The same shared instance as EMPTY, under the names other screens use. */
    public final static SessionState INSTANCE = EMPTY;
    public final static SessionState current = EMPTY;

    /**
     * Restores the initial values except connected, which keeps its current value.
     */
    public final void reset() {
        this.sequence = -1;
        this.retryCount = -1;
        this.address = null;
        this.userId = null;
        this.sensitivity = -1;
    }

}
