package push.message;

import app.encoding.NumberedEnum;

/**
 * Push message lifecycle events, each tied to a fixed number exposed by getNumber. UNKNOWN_EVENT
 * holds 0, followed by delivery and open.
 */
public enum MessageEvent implements NumberedEnum {

    UNKNOWN_EVENT(0),

    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);

    private final int number;

    private MessageEvent(int value) {
        this.number = value;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
