/*
 * Holds one chime state entry. The server value becomes a PartitionStatus at construction, the
 * pending, silent and position values are fixed, and enabled and visible can change later.
 */
package app.chime;

import app.security.PartitionStatus;

public final class ChimeStateEntry {
    public final PartitionStatus setState;
    public final boolean pending;
    public final boolean silent;
    public final int position;
    public boolean enabled;
    public boolean visible;

    public ChimeStateEntry(String setStateValue, boolean pending, boolean silent, int position, boolean enabled, boolean vis) {
        setState = PartitionStatus.getSetStateByServerValue(setStateValue);
        this.pending = pending;
        this.silent = silent;
        this.position = position;
        this.enabled = enabled;
        visible = vis;
    }
}
