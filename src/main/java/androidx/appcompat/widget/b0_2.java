package androidx.appcompat.widget;

/**
 * Project class under a shrunk name: a plain record whose fields hold what its kind says.
 * <ul>
 *   <li>3: a notification configuration: e the message type id, f_3 the configuration name
 *       (sent as DeviceID), o the selected state ("Enabled"/"Disabled"), s its NotificationMethods,
 *       t the network id (sent as mType).</li>
 *   <li>on a pending key fob request: o the serial number, t its NetworkType, title its name (the
 *       label alerts and settings show), firmwareVersion and model from its config.</li>
 * </ul>
 */
public final class b0_2 {

    public final int a;
    public int e;
    public Object f_3;
    public Object o;
    public Object s;
    public Object t;
    public Object title;
    public Object firmwareVersion;
    public Object model;
    /** On a pending key fob request: the key fob's id. */
    public Object id;

    public b0_2(int kind) {
        this.a = kind;
    }
}
