/*
 * Pair of heat and cool Temperature values used as a schedule record's set points, with value
 * equality and copying through the Copyable interface.
 */
package scheduling.model;

import com.honeywell.granite.framework.utils.Temperature;

import devices2.Copyable;

import java.io.Serializable;

public class TemperatureSetPoints implements Copyable, Serializable {
    
    public Temperature coolSetPoint;
    
    public Temperature heatSetPoint;

    /**
     * Null-safe comparison: each field matches when both are null or when equals says so. Heat is
     * compared before cool, and anything that is not TemperatureSetPoints is unequal.
     */
    @Override
    public boolean equals(Object other) {
        boolean equals = false;
        if (other instanceof TemperatureSetPoints) {
            TemperatureSetPoints temperatureSetPoints = (TemperatureSetPoints) other;
            Temperature heat = this.heatSetPoint;
            Temperature otherHeat = temperatureSetPoints.heatSetPoint;
            if (heat == otherHeat || (heat != null && heat.equals(otherHeat))) {
                Temperature cool = this.coolSetPoint;
                Temperature otherCool = temperatureSetPoints.coolSetPoint;
                if (cool == otherCool || (cool != null && cool.equals(otherCool))) {
                    equals = true;
                }
            }
        }
        return equals;
    }

    /**
     * The new holder shares the same Temperature instances; only the holder itself is new.
     */
    @Override
    public Copyable copy() {
        TemperatureSetPoints temperatureSetPoints = new TemperatureSetPoints();
        temperatureSetPoints.heatSetPoint = this.heatSetPoint;
        temperatureSetPoints.coolSetPoint = this.coolSetPoint;
        return temperatureSetPoints;
    }

    @Override
    public void copyFrom(Copyable copyable) {
        // Any other Copyable type is ignored and leaves this object unchanged.
        if (copyable instanceof TemperatureSetPoints) {
            TemperatureSetPoints temperatureSetPoints = (TemperatureSetPoints) copyable;
            this.heatSetPoint = temperatureSetPoints.heatSetPoint;
            this.coolSetPoint = temperatureSetPoints.coolSetPoint;
        }
    }
}
