/*
 * Carries one protocol version number, set at construction and never changed afterwards.
 */
package diy.device.session;

public final class ProtocolVersionPayload extends Payload {
    private int mProtocolVersion;

    public ProtocolVersionPayload(int version) {
        this.mProtocolVersion = version;
    }

    public int getProtocolVersion() {
        return mProtocolVersion;
    }
}
