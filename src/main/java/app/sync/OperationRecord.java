package app.sync;

import app.model.DeviceType2;
/**
 * Entity class holding the operation record and the current sync state.
 */
public final class OperationRecord
{
    /**
     * The operation identifier.
     */
    public final String operationId;

    /**
     * DeviceType2 of the operation record.
     */
    public final DeviceType2 deviceType;

    /**
     * The operation name.
     */
    public final String operationName;

    /**
     * SyncState object.
     */
    public final SyncState syncState;

    /**
     * SyncRecord object.
     */
    public final SyncRecord syncRecord;

    /**
     * Constructor.
     *
     * @param operationId
     *            The operation identifier.
     * @param state
     *            SyncState object.
     * @param deviceType
     *            DeviceType2 of the operation record.
     * @param operationName
     *            The operation name.
     * @param record
     *            SyncRecord object.
     */
    public OperationRecord(final String operationId, final SyncState state,
                           final DeviceType2 deviceType, final String operationName,
                           final SyncRecord record)
    {
        // The constructor takes the state second but stores it in syncState, while fields are
        // declared in another order. Callers must follow the parameter order. Nothing is
        // validated, and a null state or record is accepted.
        this.operationId = operationId;
        this.deviceType = deviceType;
        this.operationName = operationName;
        this.syncState = state;
        this.syncRecord = record;
    }

}
