/*
 * Serializable schedule entry holding a name, a display name, an active flag, start and end times,
 * and a Copyable of time slots. Both constructors take the slots through copy() and rebuild each
 * time as a new LyricTime from its string. The copy constructor carries every field over.
 */
package schedule5;

import com.honeywell.granite.framework.utils.LyricTime;

import devices2.Copyable;

import java.io.Serializable;

public final class ScheduleRecord implements Serializable {
  public boolean active;
  public String displayName;
  public LyricTime endTime;
  public String scheduleName;
  public LyricTime startTime;
  public Copyable timeSlots;

  public ScheduleRecord(String name, Copyable schedule, boolean active1, String start) {
    this.scheduleName = name;
    this.timeSlots = schedule.copy();
    this.active = active1;
    // The start string is parsed into a new LyricTime; endTime stays null with this constructor.
    this.startTime = new LyricTime(start);
    this.displayName = name;
  }

  public ScheduleRecord(ScheduleRecord rec) {
    this.scheduleName = rec.scheduleName;
    this.timeSlots = rec.timeSlots.copy();
    this.active = rec.active;
    // A null time on the source stays null instead of being rebuilt.
    if (rec.startTime != null) {
      this.startTime = new LyricTime(rec.startTime.toTimeString());
    }

    this.displayName = rec.displayName;
    if (rec.endTime != null) {
      this.endTime = new LyricTime(rec.endTime.toTimeString());
    }

  }

  @Override
  public final boolean equals(Object obj) {
    if (obj instanceof ScheduleRecord) {
      ScheduleRecord rec = (ScheduleRecord) obj;
      // Two active records are equal when their names match ignoring case, whatever their slots or
      // times. Otherwise the active flags, names (ignoring case), start times and slots must all
      // match, and displayName must be null on both or equal. endTime is never compared. Example:
      // active "Home" and active "HOME" with different slots are equal.
      return (this.active && rec.active && this.scheduleName.equalsIgnoreCase(rec.scheduleName))
              || (this.active == rec.active
              && this.scheduleName.equalsIgnoreCase(rec.scheduleName)
              && this.startTime.equals(rec.startTime)
              && this.timeSlots.equals(rec.timeSlots)
              && ((this.displayName == null) && (rec.displayName == null) || this.displayName != null && this.displayName.equals(rec.displayName)));
    }

    return false;
  }
}
