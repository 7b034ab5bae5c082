/*
 * Builds the list of key/value Parameters entries for one thermostat change request, which
 * ThermostatRequestListener's submit methods take. Each constructor fills the list for one kind of
 * change: setpoint holds, a single setting, ventilation boost, check-in period or fan switch.
 * getParameters hands out the same list that clear empties.
 */
package thermostat.request;

import com.honeywell.granite.restclient.titan.cmdcontrol.request.Parameters;

import java.util.ArrayList;

import app.model3.HoldSetting;

public final class GeofenceStateHolder {

    public final ArrayList parameters;

    public GeofenceStateHolder() {
        parameters = new ArrayList();
    }

    // Type 2 sets the heat setpoint, any other type sets the cool setpoint.
    public GeofenceStateHolder(String holdType, String holdUntil, String setpoint, String unit, int tenantType) {
        // Optional hold entries come first, then the setpoint and the unit. For example, type 2
        // with a hold type set and a null holdUntil yields three entries: holdstatus,
        // heatsetpoint, unit.
        if (tenantType == 2) {
            parameters = new ArrayList();

            if (holdType != null) {
                parameters.add(new Parameters("homes.p.holdstatus", holdType));
            }

            if (holdUntil != null) {
                parameters.add(new Parameters("homes.p.holduntil", holdUntil));
            }

            parameters.add(new Parameters("homes.p.heatsetpoint", setpoint));
            parameters.add(new Parameters("homes.p.unit", unit));
        } else {
            parameters = new ArrayList();

            if (holdType != null) {
                parameters.add(new Parameters("homes.p.holdstatus", holdType));
            }

            if (holdUntil != null) {
                parameters.add(new Parameters("homes.p.holduntil", holdUntil));
            }

            parameters.add(new Parameters("homes.p.coolsetpoint", setpoint));
            parameters.add(new Parameters("homes.p.unit", unit));
        }
    }

    public GeofenceStateHolder(String key, String value) {
        parameters = new ArrayList();
        parameters.add(new Parameters(key, value));
    }

    /**
     * Always adds two entries: the boost-timer reset flag as false, then the timer value from
     * task.
     */
    public GeofenceStateHolder(int task, int fanMode) {
        parameters = new ArrayList();
        parameters.add(new Parameters("homes.p.ventilationboosttimerreset", false));
        parameters.add(new Parameters("homes.p.ventilationboosttimer", task));
    }

    public GeofenceStateHolder(String key, boolean value) {
        parameters = new ArrayList();
        parameters.add(new Parameters(key, value));
    }

    public GeofenceStateHolder(int key) {
        parameters = new ArrayList();
        parameters.add(new Parameters("homes.p.wldcheckinperiod", key));
    }

    /**
     * The hold status uses the HoldSetting constant's name(). A null holdSetting or date skips
     * that entry, and the fan switch position is always added last.
     */
    public GeofenceStateHolder(String value, HoldSetting holdSetting, String date) {
        parameters = new ArrayList();

        if (holdSetting != null) {
            parameters.add(new Parameters("homes.p.holdstatus", holdSetting.name()));
        }

        if (date != null) {
            parameters.add(new Parameters("homes.p.holduntil", date));
        }

        parameters.add(new Parameters("homes.p.fanswitch.position", value));
    }

    public void clear() {
        parameters.clear();
    }

    /**
     * Returns the live list, so a later clear() also empties what callers hold.
     */
    public ArrayList getParameters() {
        return parameters;
    }
}
