package app.sync;

import app.model.DeviceType2;
/**
 * Holds information about a pending request.
 */
public final class PendingRequest
{
    /**
     * The request identifier.
     */
    public final String requestId;

    /**
     * The device for which the request is being made.
     */
    public final DeviceType2 deviceType;

    /**
     * The operation type.
     */
    public final OperationType operationType;

    /**
     * Constructor.
     * @param requestId The request identifier.
     * @param deviceType The device for the request.
     * @param operationType The operation type.
     */
    public PendingRequest(final String requestId, final DeviceType2 deviceType,
                          final OperationType operationType)
    {
        // Values are stored as given with no null checks or copying; the fields are final, so they
        // never change after construction.
        this.requestId = requestId;
        this.deviceType = deviceType;
        this.operationType = operationType;
    }
}
