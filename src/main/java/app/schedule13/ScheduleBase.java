/*
 * Abstract base that gives each schedule subclass a publicly settable source type.
 */
package app.schedule13;

import schedule5.ScheduleType;

public abstract class ScheduleBase {
    public ScheduleType source;
}
