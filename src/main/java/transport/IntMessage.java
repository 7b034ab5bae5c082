package transport;

/**
 * The concrete int value: holds the value it was made with.
 */
public final class IntMessage extends IntValue {
    private final int value;

    public IntMessage(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
