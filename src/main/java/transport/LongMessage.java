package transport;

/**
 * The concrete long value: holds the value it was made with.
 */
public final class LongMessage extends LongValue {
    private final long value;

    public LongMessage(long value) {
        this.value = value;
    }

    @Override
    public long getValue() {
        return value;
    }
}
