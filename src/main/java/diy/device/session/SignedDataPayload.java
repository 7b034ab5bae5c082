/*
 * Carries a signed data byte array, stored and returned as the same reference.
 */
package diy.device.session;

public final class SignedDataPayload extends Payload {

    private byte[] mSignedData;

    public SignedDataPayload(byte[] signedData) {
        this.mSignedData = signedData;
    }

    public byte[] getSignedData() {
        return this.mSignedData;
    }
}
