package transport;

import java.util.List;

/**
 * The concrete list value: holds the value it was made with.
 */
public final class ListMessage extends ListValue {
    private final List<Object> value;

    public ListMessage(List<Object> value) {
        this.value = value;
    }

    @Override
    public List<Object> getValue() {
        return value;
    }
}
