package app.sync;

import app.card.SortableCard;

/**
 * Base for records kept in sync; subclasses supply the config and state that the name and sync status
 * come from.
 */
public abstract class SyncRecord extends SortableCard
{
    public String id;
    public String recordName;
    /** The record's pending mark: a command for it is under way. */
    public boolean pending;

    /**
     * Retrieves the DeviceName.
     *
     * @return DeviceName
     */
    @Override
    public final String getDeviceName()
    {
        // The name always comes from the config's type name, so a subclass returning a null config
        // fails here.
        return getConfig().getTypeName();
    }

    /**
     * Function to retrieve the node and product config of this record.
     *
     * @return SyncConfig
     */
    public abstract SyncConfig getConfig();

    /**
     * Function to retrieve the Sync State object of this record.
     * @return SyncState object
     */
    public abstract SyncState getState();

    /**
     * Clears the pending mark once the record's command went through (the Z-Wave transition
     * state's success, before the details view refreshes).
     */
    public final void resetPendingState() {
        this.pending = false;
    }
}
