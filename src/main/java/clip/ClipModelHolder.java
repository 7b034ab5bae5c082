/*
 * Holds one ClipCollection reference that cannot be reassigned.
 */
package clip;

public final class ClipModelHolder {

    public final ClipCollection clipManager;

    public ClipModelHolder(ClipCollection clipManager) {
        this.clipManager = clipManager;
    }
}
