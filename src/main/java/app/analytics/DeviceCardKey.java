package app.analytics;

import app.analytics6.TagKey;

/**
 * The device card event tags.
 */
public enum DeviceCardKey implements TagKey
{

    /** The device status. */
    DEVICE_STATUS("deviceStatus"),

    /** The camera status. */
    CAMERA_STATUS("cameraStatus"),

    /** The privacy ring status. */
    PRIVACY_RING_STATUS("privacyRingStatus"),

    /** The clips available. */
    CLIPS_AVAILABLE("clipsAvailable"),

    /** The geofencing enabled. */
    GEOFENCING_ENABLED("geofencingEnabled");

    /** The attribute key. */
    private final String attrKey;

    /**
     * Instantiates a new device card key.
     *
     * @param attrKey the attr key
     */
    private DeviceCardKey(final String attrKey) {
        this.attrKey = attrKey;
    }

    /* (non-Javadoc)
     * @see java.lang.Enum#toString()
     */
    @Override
    public String toString()
    {
        // The returned key is the JSON property name. ViewedDeviceCardEvent sends all five of
        // these together with the device id key.
        return attrKey;
    }

}
