package app.sensoralerts;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * The sensor issue screen as CoverTamperHandler reports a clear-trouble request to it: the tamper
 * was cleared, the sensor no longer exists, or the request failed; and when the sensor changed.
 */
public interface SensorAlertListener {

    void onSensorUpdated();

    void onTroubleCleared();

    void onSensorNotFound();

    void onError(LyricError lyricError);
}
