/*
 * Groups an integer type and a name with a SortableCard, held in the Object-typed value field.
 */
package app.util.pair;

import app.card.SortableCard;

public final class NamedValue {

    public final int type;
    public final String name;
    public final Object value;

    public NamedValue( int type, String name, SortableCard sortableCard ) {

        this.type = type;
        this.name = name;
        this.value = sortableCard;
    }
}
