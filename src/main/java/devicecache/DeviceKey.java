/*
 * Pairs a name string with an integer code, both fixed at construction.
 */
package devicecache;

public final class DeviceKey {
    public final String name;
    public final int code;

    public DeviceKey(String name, int code) {
        this.name = name;
        this.code = code;
    }
}
