/*
 * One schedule entry whose type and index are fixed at construction, while its name, place, date,
 * owner, text fields, repeat count and flags are filled in afterwards.
 */
package app.devicestate2;

import java.util.Date;

public final class ScheduleInfo {
    public final int type;
    public final int index;
    public String name;
    public String location;
    public Date date;
    public String owner;
    public String note;
    public int repeatCount;
    public String tag;
    public String description;
    public boolean enabled;
    public boolean active;
    public boolean pending;

    public ScheduleInfo(int type, int index) {
        this.type = type;
        this.index = index;
    }
}
