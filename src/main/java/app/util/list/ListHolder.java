/*
 * Holds a list in a final field, accepting only an ArrayList.
 */
package app.util.list;

import java.util.ArrayList;
import java.util.List;

public final class ListHolder {
    public final List<?> items;
    public ListHolder(ArrayList<?> items) {
        this.items = items;
    }
}
