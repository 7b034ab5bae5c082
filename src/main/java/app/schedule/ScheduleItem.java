/*
 * Serializable row model for a schedule list, holding row type, name, repeat pattern, active flag,
 * child items and the ScheduleRecord it was built from.
 */
package app.schedule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import schedule5.ScheduleRecord;

public final class ScheduleItem implements Serializable {

    public final ListRowType type;
    public String name;
    public final String repeatPattern;

    public boolean active;
    // Set once the user picks this item's end time; a new start then no longer moves the end.
    public boolean endTimeEdited;

    /**
     * Raw list that starts empty and is not replaced by either constructor; callers add to it
     * directly.
     */
    public List items = new ArrayList();
    public final ScheduleRecord source;

    /**
     * Stores the pattern exactly as given and leaves active false.
     */
    public ScheduleItem(final ListRowType type,
                        final String         name,
                        final String         pattern,
                        final ScheduleRecord source) {

        this.type = type;
        this.name = name;
        this.source = source;
        this.repeatPattern = pattern;
    }

    public ScheduleItem(final ListRowType type,
                        final String         name,
                        final String         pattern,
                        final ScheduleRecord source, boolean active) {

        this.type = type;
        this.name = name;
        this.source = source;
        // Any casing of "Every Day", e.g. "EVERY DAY", becomes "Everyday"; other patterns are kept
        // as given, and a null pattern throws NullPointerException here.
        if (pattern.equalsIgnoreCase("Every Day")) {
            this.repeatPattern = "Everyday";

        } else {
            this.repeatPattern = pattern;
        }

        this.active = active;
    }
}
