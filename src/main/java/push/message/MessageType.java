package push.message;

import app.encoding.NumberedEnum;

/**
 * Push message kinds, each with a fixed number returned by getNumber. UNKNOWN is 0, and the other
 * three kinds take 1 to 3.
 */
public enum MessageType implements NumberedEnum {

    UNKNOWN(0),

    DATA_MESSAGE(1),

    TOPIC(2),

    DISPLAY_NOTIFICATION(3);

    private final int number;

    private MessageType(int value) {
        this.number = value;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
