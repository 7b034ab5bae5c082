/*
 * Holds one period's heat and cool setpoints, inherited, plus a fan mode and priority selection
 * that start as Auto and a PICK_ROOMS selection. equals adds fan and priority checks to the
 * parent's equality. copy and copyFrom move all four fields by reference, so the copy and the
 * original share the same Temperature and PriorityLeverSelection objects.
 */
package app.schedule.convert;

import app.priority.PriorityLever;
import app.priority.PriorityLeverSelection;
import app.thermostat.model.FanMode;
import devices2.Copyable;
import scheduling.model.TemperatureSetPoints;

public final class ThermostatPeriodModel extends TemperatureSetPoints {

    public FanMode fanMode = FanMode.Auto;

    public PriorityLeverSelection priority = new PriorityLeverSelection(PriorityLever.PICK_ROOMS);

    @Override
    public final boolean equals(Object object) {
        boolean z = object instanceof ThermostatPeriodModel;

        if (!z) {
            return false;
        }
        // Priorities match when both are null or when this one's equals accepts the other; a null
        // priority never matches a non-null one.
        ThermostatPeriodModel thermostatPeriodModel = (ThermostatPeriodModel) object;
        // A null fanMode equals only another null fanMode.
        return super.equals(thermostatPeriodModel)
                && (this.fanMode == null ? thermostatPeriodModel.fanMode == null
                : this.fanMode.equals(thermostatPeriodModel.fanMode))
                && (this.priority == null && thermostatPeriodModel.priority == null
                || this.priority != null
                && this.priority.equals(thermostatPeriodModel.priority));
    }

    @Override
    public final void copyFrom(Copyable copyable) {
        // A non-ThermostatPeriodModel argument is ignored, leaving this model unchanged.
        boolean z = copyable instanceof ThermostatPeriodModel;

        if (z) {
            ThermostatPeriodModel thermostatPeriodModel = (ThermostatPeriodModel) copyable;
            this.heatSetPoint = thermostatPeriodModel.heatSetPoint;
            this.coolSetPoint = thermostatPeriodModel.coolSetPoint;
            this.fanMode = thermostatPeriodModel.fanMode;
            this.priority = thermostatPeriodModel.priority;
        }

    }

    @Override
    public final Copyable copy() {
        // References are copied, not cloned, so the priority selection stays shared with the
        // original.
        ThermostatPeriodModel thermostatPeriodModel = new ThermostatPeriodModel();
        thermostatPeriodModel.heatSetPoint = this.heatSetPoint;
        thermostatPeriodModel.coolSetPoint = this.coolSetPoint;
        thermostatPeriodModel.fanMode = this.fanMode;
        thermostatPeriodModel.priority = this.priority;
        return thermostatPeriodModel;
    }

}
