/*
 * Turns setpoints into display text, showing a pending setpoint instead of the current one
 * whenever the pending value has nonzero degrees.
 */
package temperaturemodel;

import android.content.Context;

import com.honeywell.granite.framework.utils.Temperature;

import app.context.AppContext;
import app.ui.progress.ProgressDialogs;
import devicecache.DeviceRegistry;
import devices2.Copyable;
import thermostat.ThermostatDevice;

/**
 * <code>SetpointFormatter</code> supports formatting the state of a
 * setpoint.
 */
public final class SetpointFormatter {
  public final String key;
  public final Copyable model;

  public boolean flagged;

  public SetpointFormatter(String key, Copyable model) {
    this.key = key;
    this.model = model;
  }

  public static String formatSetpointLabel(int stringId, Temperature setPoint,
                                           Temperature pendingSetPoint) {
    Context context = AppContext.instance.getContext();
    // A null pending setpoint or one at 0 degrees counts as none, so a pending value of exactly 0
    // is never shown.
    if (pendingSetPoint == null || pendingSetPoint.degrees == 0) {
      return context.getString(stringId, setPoint.formatValue());
    } else {
      return context.getString(stringId, pendingSetPoint.formatValue());
    }
  }

  public String resolveDisplayTemp(float heat, Temperature pendingSetPoint) {
    ThermostatDevice d = (ThermostatDevice)DeviceRegistry.instance.getByKey(this.key);
    // Converted with the type and unit of the device found by this formatter's key.
    Temperature temp = ProgressDialogs.toTemperature(
            d.deviceType, d.temperatureUnit, heat);
    // Unlike the label method, pending must be non-null here, since its degrees are read directly.
    if (pendingSetPoint.degrees != 0) {
      temp = pendingSetPoint;
    }
    return temp.formatValue();
  }
}
