/*
 * Wraps a numeric pin check result code.
 */
package diy.device.session;

public final class PinResult extends Payload {
    public static final int PIN_OK = 0;
    public static final int PIN_WRONG = 1;
    public static final int TOO_MANY_ATTEMPTS_CONN_CLOSED = 2;
    /**
     * 0 makes isPinValid true and 2 makes isConnectionClosed true; 1 or any other value leaves
     * both false.
     */
    private int mAuthValidity;

    public PinResult(int val) {
        this.mAuthValidity = val;
    }

    public boolean isConnectionClosed() {
        return this.mAuthValidity == 2;
    }

    public boolean isPinValid() {
        return this.mAuthValidity == 0;
    }
}
