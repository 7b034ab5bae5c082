/*
 * Shared long timestamp, marked transient so that Java serialization skips it.
 */
package settings2;

public abstract class TimestampedBase {
    public transient long timestamp;
}
