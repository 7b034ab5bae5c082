/*
 * Immutable snapshot of a primary controller, holding an integer value and flags for replace mode
 * and connection.
 */
package pairing.state;

import app.deviceflow.LogUtils;

public final class PrimaryControllerState {
    public final int value;
    public final boolean inReplaceMode;
    public final boolean connected;

    public PrimaryControllerState(int value, boolean inReplaceMode, boolean connected) {
        this.value = value;
        this.inReplaceMode = inReplaceMode;
        this.connected = connected;
    }

    @Override
    public final String toString() {
        // The connected flag is labelled isConnected in the output and passed to LogUtils together
        // with the closing brace to finish the text.
        return LogUtils.appendBooleanAndChar(new StringBuilder("PrimaryZwaveControllerState{value=").append(this.value).append(", inReplaceMode=").append(this.inReplaceMode).append(", isConnected="), this.connected, '}');
    }
}
