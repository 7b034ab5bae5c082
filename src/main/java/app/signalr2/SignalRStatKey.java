/*
 * Tag keys for connection statistics whose toString gives the label. Four labels contain a space,
 * while receivedMessagesCount keeps the constant name.
 */
package app.signalr2;

import app.analytics6.TagKey;

public enum SignalRStatKey implements TagKey {
    connectCount("connect Count"),
    disconnectCount("disconnect Count"),
    pauseCount("pause Count"),
    receivedMessagesCount("receivedMessagesCount"),
    resumeCount("resume Count");

    private final String name;

    SignalRStatKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
