/*
 * Serializable thermostat state snapshot: mode, status, schedule, owner, time, weekday and count,
 * plus optional hold details.
 */
package thermostat.request;

import java.io.Serializable;

public final class ThermostatState implements Serializable {
    public int count;
    public HoldDetails hold;
    public int mode;
    public String owner;
    public String scheduleId;
    public String status;
    public String time;
    public String weekday;
}
