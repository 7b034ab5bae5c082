package zones;

/**
 * A flag and the id it concerns, told apart by kind: whether a thermostat is linked (paired, zoned)
 * and the id of the device it is linked to; whether an integration is enabled for a device;
 * whether a preview zone is on and its name; whether ad tracking is limited and the advertising id.
 */
public final class ZoneReference {

    public final boolean enabled;
    public final String id;
    public final int kind;

    public ZoneReference(boolean enabled, String id, int kind) {
        this.enabled = enabled;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "ZoneReference(" + enabled + ", " + id + ")";
    }
}
