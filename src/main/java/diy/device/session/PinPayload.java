/*
 * Holds a flag saying whether a pin was sent, together with the pin bytes.
 */
package diy.device.session;

public final class PinPayload extends Payload {
    private static final int PIN_SIZE = 4;
    private boolean mPinSent;
    /**
     * Starts as a four-byte array; setPin swaps in the given array as is, of any length or null.
     */
    private byte[] pin = new byte[PIN_SIZE];

    public PinPayload(boolean pinSent) {
        this.mPinSent = pinSent;
    }

    public byte[] getPin() {
        return this.pin;
    }

    public boolean isPinSent() {
        return this.mPinSent;
    }

    public void setPin(byte[] value) {
        this.pin = value;
    }
}
