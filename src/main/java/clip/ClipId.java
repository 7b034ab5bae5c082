/*
 * Holds a single clip id string, fixed at construction.
 */
package clip;

public final class ClipId {

    public final String clipId;

    public ClipId(String clipId) {
        this.clipId = clipId;
    }
}
