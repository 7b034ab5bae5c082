package callbacks;

/**
 * A screen's callback object, told apart by kind: ConnectToDeviceFragment keeps kind 18 of it in a
 * field. It holds the kind and the screen it belongs to; no file calls through it.
 */
public final class ResourceIds {
    public final int kind;
    public final Object target;

    public ResourceIds(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
