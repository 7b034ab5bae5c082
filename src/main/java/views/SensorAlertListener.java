package views;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * The screen that a sensor fetch reports to (activitylog.SensorManager.view): told when the
 * sensor list has been fetched and reconciled, or when the fetch failed.
 */
public interface SensorAlertListener {
    void onSensorsUpdated();

    void onSensorsError();

    void onDataChanged();

    void onError(LyricError lyricError);
}
