package transport;

/**
 * The concrete double value: holds the value it was made with.
 */
public final class DoubleMessage extends DoubleValue {
    private final double value;

    public DoubleMessage(double value) {
        this.value = value;
    }

    @Override
    public double getValue() {
        return value;
    }
}
