package app.dashboard.panic;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

import app.alarm.SecurityCommand;

/**
 * A security card that hears the outcome of a command sent to its panel: the command as the panel
 * reports it, or the error that stopped it.
 */
public interface DeviceUpdateListener {
    void onDeviceUpdate(SecurityCommand command);

    void onError(LyricError error);
}
