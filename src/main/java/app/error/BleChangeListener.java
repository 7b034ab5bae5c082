package app.error;

/**
 * The identity a sensor row and a sensor group share: the panel (deviceId) that owns it, its own
 * id and name, and the partition it belongs to. kind says which of the holders built on it this is.
 */
public class BleChangeListener {
    public final int kind;
    public String deviceId;
    public String id;
    public String name;
    public String location;

    public BleChangeListener(int kind) {
        this.kind = kind;
    }
}
