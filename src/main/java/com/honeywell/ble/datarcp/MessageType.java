/*
 * Message types carried in header bits 1-3 of a Frame, with their numeric codes.
 */
package com.honeywell.ble.datarcp;

public enum MessageType {
    singleDataMessage(0),
    fragmentationStartSession(1),
    fragmentationEndSession(2),
    ackReceivedMessage(4),
    negativeAckReceivedMessage(5),
    multiFragmentDataMessage(6);

    /**
     * Scans the constants in turn. A code with no constant, such as 3 or 7, falls back to
     * singleDataMessage, so FragmentAssembler treats it as a complete frame.
     */
    public static MessageType getName(int i) {
        for (MessageType messageType : values()) {
            if (i == messageType.getType()) {
                return messageType;
            }
        }
        return singleDataMessage;
    }

    int type;

    public int getType() {
        return this.type;
    }

    private MessageType(int i) {
        this.type = i;
    }
}
