/*
 * Wraps a raw ArrayList. The list given to the constructor is stored as is, so changes made
 * through either reference show in both.
 */
package model;

import java.util.ArrayList;

public final class ItemList {
    public final ArrayList items;

    public ItemList(ArrayList items) {
        this.items = items;
    }
}
