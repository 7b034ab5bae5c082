/*
 * Serializable row of a schedule view that pairs a view type, a label and a target ListItem with
 * an optional day label, an active flag and a GEOBOOST-only enabled flag.
 */
package schedule3;

import app.schedule4.ListItem;

import schedule2.ScheduleViewType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ScheduleEntry implements Serializable {
    public final ScheduleViewType type;
    public final String label;
    public final ListItem target;
    public final String dayLabel;

    public boolean active;
    public List entries = new ArrayList();
    public boolean geoBoostEnabled;

    public ScheduleEntry(ScheduleViewType scheduleViewType, String str, ListItem listItem) {
        this.type = scheduleViewType;
        this.label = str;
        this.target = listItem;
        // The short form leaves dayLabel null and active and geoBoostEnabled false.
        this.dayLabel = null;
    }

    public ScheduleEntry(ScheduleViewType scheduleViewType, String str, String str2, ListItem listItem, boolean z) {
        this.type = scheduleViewType;
        this.label = str;
        this.target = listItem;
        // Matching ignores case, so "every day" or "EVERY DAY" becomes "Everyday"; any other
        // label, including null, is kept as given.
        this.dayLabel = str2 != null && "Every Day".equalsIgnoreCase(str2) ? "Everyday" : str2;
        this.active = z;
        if (scheduleViewType.equals(ScheduleViewType.GEOBOOST)) {
            // Only GEOBOOST entries copy the active flag here; other types keep false.
            this.geoBoostEnabled = z;
        }
    }
}
