package app.sync;

import app.card.SortableCard;

/**
 * Base for records kept in sync; subclasses supply the key and state that the name and sync status
 * come from.
 */
public abstract class SyncRecord extends SortableCard
{
    public String id;
    public String recordName;

    /**
     * Retrieves the DeviceName.
     *
     * @return DeviceName
     */
    @Override
    public final String getDeviceName()
    {
        // The name always comes from the sync key, so a subclass returning a null key fails here.
        return getSyncKey().getName();
    }

    /**
     * Function to retrieve the Sync Key object of this record.
     *
     * @return SyncKey
     */
    public abstract SyncKey getSyncKey();

    /**
     * Function to retrieve the Sync State object of this record.
     * @return SyncState object
     */
    public abstract SyncState getSyncState();
}
