package transport;

import java.util.List;

/**
 * An upload value holding a list.
 */
public abstract class ListValue {
    public abstract List<Object> getValue();
}
