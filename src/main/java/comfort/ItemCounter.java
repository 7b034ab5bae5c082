/*
 * Declares two queries: an item count and the index of the selected item.
 */
package comfort;

public interface ItemCounter {
    int getCount();
    int getSelectedIndex();
}
