// Stand-in for the push SDK's in-app message record (not served by any registry).
package com.onesignal.inAppMessages.internal;

/** An in-app message, known by its id. */
public final class b_2 {
    private final String messageId;

    public b_2(final String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }

    @Override
    public String toString() {
        return "InAppMessage{messageId=" + messageId + "}";
    }
}
