/*
 * Holds one sensor's enrollment data, with a type fixed at construction and mutable name, token,
 * serial and byte payloads. Type 0 and every other type are handled the same way.
 */
package device.switchmap;

public final class SensorSetupData {

    public final int sensorType;

    public String name, token, serial;
    public byte[] certificate, nonce, payloadBytes;
    public String payloadText;

    public SensorSetupData(final int sensorType) {
        this.sensorType = sensorType;
    }

    /**
     * Both paths return the same field, so the result does not depend on sensorType.
     */
    public final byte[] getPayloadBytes() {
        switch (sensorType) {
            case 0: {
                return payloadBytes;
            }
        }

        return payloadBytes;
    }

    public final String getPayloadText() {
        switch (sensorType) {
            case 0: {
                return payloadText;
            }
        }

        return payloadText;
    }

    /**
     * Every branch nulls all seven mutable fields. Only sensorType survives a clear.
     */
    public final void clear() {
        switch (sensorType) {
            case 0: {
                name = null;
                serial = null;
                certificate = null;
                payloadText = null;
                nonce = null;
                payloadBytes = null;
                token = null;
                break;
            }

            default: {
                name = null;
                serial = null;
                certificate = null;
                payloadText = null;
                nonce = null;
                payloadBytes = null;
                token = null;
                break;
            }
        }
    }
}
