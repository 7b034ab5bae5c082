package listfactory;

import java.util.ArrayList;

/**
 * Makes the list that entries are gathered in, sized for the given number of them.
 */
public interface ListFactory {
    ArrayList fetchEntries(int index);
}
