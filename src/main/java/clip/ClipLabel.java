/*
 * Holds a single label string, fixed at construction.
 */
package clip;

public final class ClipLabel {

    public final String label;

    public ClipLabel(String label) {
        this.label = label;
    }
}
