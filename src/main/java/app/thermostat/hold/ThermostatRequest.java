/*
 * Builds thermostat command payloads as ordered lists of Parameters, each keyed by a property
 * path. Each constructor sets a type code: 2 for mode, hold and setpoints; 3 for humidity and
 * temperature subscriptions; 4 for a priority hold over rooms; 5 for vacation and fan settings.
 * The int constructor leaves the list empty and keeps whatever type it is given. The three
 * schedule getters cast every element to ScheduleBase and select by source, so they suit lists
 * that hold schedule objects, not Parameters.
 */
package app.thermostat.hold;

import com.honeywell.granite.restclient.titan.cmdcontrol.request.Parameters;
import com.honeywell.granite.restclient.titan.cmdcontrol.request.SubscribeRequestModel;

import java.util.ArrayList;
import java.util.Iterator;

import app.schedule13.ScheduleBase;
import app.schedule13.ScheduleBuilder;
import app.schedule13.ScheduleCopy;
import schedule5.ScheduleType;
import app.model3.HoldSetting;
import app.model3.SystemMode;

public final class ThermostatRequest {
    /**
     * Entries keep insertion order, and the constructors add them in a fixed sequence.
     */
    public ArrayList parameters;
    public final int type;

    /**
     * Both branches create the same empty list, so the type only labels the request.
     */
    public ThermostatRequest(int i) {
        this.type = i;
        if (i != 1) {
            this.parameters = new ArrayList();
        } else {
            this.parameters = new ArrayList();
        }
    }

    /**
     * Returns the first Geofence entry as a ScheduleCopy, or null when none matches or the list is
     * empty.
     */
    public final ScheduleCopy getGeofenceHold() {
        Iterator it = this.parameters.iterator();
        while (it.hasNext()) {
            ScheduleBase scheduleBase = (ScheduleBase) it.next();
            if (scheduleBase.source == ScheduleType.Geofence) {
                return (ScheduleCopy) scheduleBase;
            }
        }
        return null;
    }

    /**
     * Every type code returns the same list.
     */
    public final ArrayList getParameters() {
        switch (this.type) {
            case 2:
                return this.parameters;
            case 3:
                return this.parameters;
            case 4:
                return this.parameters;
            default:
                return this.parameters;
        }
    }

    /**
     * Both this method and getTimedHoldInfo return the first Timed entry, with different casts.
     * Which one to call depends on the concrete class stored.
     */
    public final WeekSchedule getTimedSchedule() {
        Iterator it = this.parameters.iterator();
        while (it.hasNext()) {
            ScheduleBase scheduleBase = (ScheduleBase) it.next();
            if (scheduleBase.source == ScheduleType.Timed) {
                return (WeekSchedule) scheduleBase;
            }
        }
        return null;
    }

    /**
     * The second argument is added first, so humidity precedes temperature in the payload.
     */
    public ThermostatRequest(SubscribeRequestModel subscribeRequestModel, SubscribeRequestModel subscribeRequestModel2) {
        this.type = 3;
        this.parameters = new ArrayList();
        this.parameters.add(new Parameters("homes.p.humiditysettings", subscribeRequestModel2));
        this.parameters.add(new Parameters("homes.p.temperaturesettings", subscribeRequestModel));
    }

    /**
     * Mode, both setpoints and the unit are always added, even when null. Hold status and
     * hold-until are added only when non-null.
     */
    public ThermostatRequest(SystemMode systemMode, String str, String str2, String str3, String str4, String str5) {
        this.type = 2;
        ArrayList arrayList = new ArrayList();
        this.parameters = arrayList;
        arrayList.add(new Parameters("homes.p.thermostatmode", systemMode.toString()));
        if (str != null) {
            this.parameters.add(new Parameters("homes.p.holdstatus", str));
        }
        if (str2 != null) {
            this.parameters.add(new Parameters("homes.p.holduntil", str2));
        }
        this.parameters.add(new Parameters("homes.p.heatsetpoint", str3));
        this.parameters.add(new Parameters("homes.p.coolsetpoint", str4));
        this.parameters.add(new Parameters("homes.p.unit", str5));
    }

    /**
     * Hold status uses the enum constant's name and is omitted when holdSetting is null.
     */
    public ThermostatRequest(String str, String str2, String str3, HoldSetting holdSetting) {
        this.type = 4;
        this.parameters = new ArrayList();
        this.parameters.add(new Parameters("homes.p.priorityType", str));
        this.parameters.add(new Parameters("homes.p.rooms", str2));
        this.parameters.add(new Parameters("homes.p.holduntil", str3));
        if (holdSetting != null) {
            this.parameters.add(new Parameters("homes.p.holdstatus", holdSetting.name()));
        }
    }

    public final ScheduleBuilder getTimedHoldInfo() {
        Iterator it = this.parameters.iterator();
        while (it.hasNext()) {
            ScheduleBase scheduleBase = (ScheduleBase) it.next();
            if (scheduleBase.source == ScheduleType.Timed) {
                return (ScheduleBuilder) scheduleBase;
            }
        }
        return null;
    }

    /**
     * f is the cool setpoint and f2 the heat setpoint. Both are unboxed, so both must be non-null.
     * A speed of null or 0 gives five entries, while a speed of 2 adds a sixth entry holding
     * Integer 2.
     */
    public ThermostatRequest(Float f, Float f2, String str, String str2, String str3, Integer num) {
        this.type = 5;
        ArrayList arrayList = new ArrayList();
        this.parameters = arrayList;
        arrayList.add(new Parameters("homes.p.obbedor.coolsetpoint", Float.toString(f.floatValue())));
        this.parameters.add(new Parameters("homes.p.obbedor.heatsetpoint", Float.toString(f2.floatValue())));
        this.parameters.add(new Parameters("homes.p.obbedor.vacationstart", str));
        this.parameters.add(new Parameters("homes.p.obbedor.vacationend", str2));
        this.parameters.add(new Parameters("homes.p.fanswitch.position", str3));
        if (num == null || num.intValue() <= 0) {
            return;
        }
        this.parameters.add(new Parameters("homes.p.fanSwitch.speed", Integer.valueOf(num.intValue())));
    }
}
