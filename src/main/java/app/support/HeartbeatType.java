/*
 * Fixed heartbeat kinds, each carrying an integer code from 0 to 3 that getCode returns.
 */
package app.support;

public enum HeartbeatType {
    NONE(0),
    SDK(1),
    GLOBAL(2),
    COMBINED(3);

    private final int code;

    HeartbeatType(int i) {
        this.code = i;
    }

    public int getCode() {
        return this.code;
    }
}
