package transport;

/**
 * The concrete string value: holds the value it was made with.
 */
public final class StringMessage extends StringValue {
    private final String value;

    public StringMessage(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
