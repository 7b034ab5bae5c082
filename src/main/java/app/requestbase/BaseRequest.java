package app.requestbase;

/**
 * Base of a request that a panel keeps per entry until the cloud confirms it: who made it, what
 * it is, for which location and for which device. Subclasses fill the fields after this
 * constructor has run.
 */
public abstract class BaseRequest {
    /** What the subclass stands for, as it passes it up. */
    public final int kind;
    public String userId;
    public String requestType;
    public String requestedLocId;
    public String deviceId;

    protected BaseRequest(int kind) {
        this.kind = kind;
    }
}
