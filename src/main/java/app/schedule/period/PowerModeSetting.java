/*
 * Temperature set points extended with a power mode string that defaults to On. equals, copyFrom
 * and copy include the mode alongside the heat and cool set points.
 */
package app.schedule.period;

import devices2.Copyable;
import scheduling.model.TemperatureSetPoints;

public final class PowerModeSetting extends TemperatureSetPoints {

    public String powerMode = "On";

    public PowerModeSetting() {
    }

    public String getPowerMode() {
        // A null mode reads as On, so callers never get null here even though the field itself can
        // be null.
        return powerMode == null ? "On" : powerMode;
    }

    @Override
    public boolean equals(Object o) {
        // Two null modes compare equal through the reference check; otherwise equals is used, so a
        // null mode differs from an explicit On.
        return (o instanceof PowerModeSetting) && super.equals(o) &&
                (powerMode == ((PowerModeSetting) o).powerMode ||
                        (powerMode != null && powerMode.equals(((PowerModeSetting) o).powerMode)));
    }

    @Override
    public void copyFrom(Copyable original) {
        // Any other Copyable is ignored, and this object keeps its current values.
        if (original instanceof PowerModeSetting) {
            PowerModeSetting source = (PowerModeSetting) original;
            this.heatSetPoint = source.heatSetPoint;
            this.coolSetPoint = source.coolSetPoint;
            this.powerMode = source.powerMode;
        }
    }

    @Override
    public Copyable copy() {
        PowerModeSetting result = new PowerModeSetting();
        // Assigns the same set-point references, so the copy shares them with this object.
        result.heatSetPoint = heatSetPoint;
        result.coolSetPoint = coolSetPoint;
        result.powerMode = powerMode;
        return result;
    }
}
