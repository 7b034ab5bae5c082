/*
 * Collects the optional sections of a geofence log entry: location accuracy, configuration change,
 * a device-state snapshot, cleared-log details, monitoring status and the server response. Each
 * setter builds a new section object from its arguments or from live state and replaces any
 * earlier one. The @SerializedName keys fix the JSON field names. GeofenceLog creates one of these
 * per log and calls setDeviceState at once; the other sections stay null until their setters run.
 */
package com.honeywell.granite.services.model.geofence;

import java.io.Serializable;
import java.util.Arrays;

import app.device5.DeviceStatus;
import app.geofence11.GeofenceRegistry;
import com.google.gson.annotations.SerializedName;
// Имя: GeofenceEventData

public class GeofenceEventData implements Serializable {

    /**
     * Final field with a constant value, so every instance reports the same log version under
     * logVersion.
     */
    @SerializedName("logVersion")
    private final String LOG_VERSION = "0.0.1";
    /**
     * Each section below stays null until its setter runs.
     */
    @SerializedName("eventAccuracyInfo")
    private AccuracyData mAccuracyData;
    @SerializedName("configChange")
    private ConfigChange mConfigChange;
    @SerializedName("deviceState")
    private DeviceState mDeviceState;
    @SerializedName("clearedLogsInfo")
    private LogClearStatus mLogClear;
    @SerializedName("monitoringStatus")
    private MonitoringStatus mMonitoring;
    @SerializedName("eventResponse")
    private ResponseState mResponseState;

    /**
     * Сохраняет сведения о точности для события.
     *
     * @param distanceAccuracy    Расстояние (delta)
     * @param locationAccuracy    Точность местоположения
     * @param locationTriggerTime Время получения местоположения
     * @param eventTriggerType    Тип события
     */
    public final void setAccuracyData(String distanceAccuracy, String locationAccuracy, String locationTriggerTime, String eventTriggerType) {
        // The four strings are kept exactly as passed, with no parsing or validation.
        this.mAccuracyData = new AccuracyData(distanceAccuracy, locationAccuracy, locationTriggerTime, eventTriggerType);
    }

    /**
     * Сохраняет сведения об изменении конфигурации.
     *
     * @param geofence Описание геозоны
     */
    public final void setConfigChange(String geofence) {
        this.mConfigChange = new ConfigChange(geofence);
    }

    /**
     * Сохраняет текущее состояние устройства.
     */
    public final void setDeviceState() {
        // DeviceState is an inner, non-static class, so it is created through this instance. Its
        // constructor reads device status at this moment, so calling the setter again refreshes
        // the snapshot.
        this.mDeviceState = this.new DeviceState();
    }

    /**
     * Сохраняет сведения об ответе.
     *
     * @param response Строковое представление ответа
     */
    public final void setResponseState(String response) {
        this.mResponseState = new ResponseState(response);
    }

    /**
     * Сохраняет сведения об очистке журнала.
     *
     * @param earliestLogTimeStamp Самая ранняя запись журнала в журнале
     * @param latestLogTimeStamp   Последняя запись журнала в журнале
     */
    public final void setLogClearStatus(String earliestLogTimeStamp, String latestLogTimeStamp) {
        // Records logCleared as true and a count of 50 whatever timestamps are given. For example,
        // arguments t1 and t2 give logCleared true, noOfEntriesCleared 50, earliest t1 and latest
        // t2.
        this.mLogClear = new LogClearStatus(true, 50, earliestLogTimeStamp, latestLogTimeStamp);
    }

    /**
     * Обновляет статус мониторинга по результату регистрации геозон.
     */
    public final void updateMonitoringStatus() {
        // Success takes precedence over a stored failure: when mRegistrationSuccess is true, any
        // exception is ignored and cause and detail are empty strings. The registration time is
        // copied in every branch.
        if (GeofenceRegistry.mInstance.mRegistrationSuccess) {
            this.mMonitoring = new MonitoringStatus("", "", GeofenceMonitoringState.Success, GeofenceRegistry.mInstance.mRegistrationTime);
        } else if (GeofenceRegistry.mInstance.mRegistrationFailureException != null) {
            // The failure exception supplies its message as the cause. Its stack frames, rendered
            // by Arrays.toString as one bracketed comma-separated string, become the detail.
            this.mMonitoring = new MonitoringStatus(GeofenceRegistry.mInstance.mRegistrationFailureException.getMessage(),
                Arrays.toString(GeofenceRegistry.mInstance.mRegistrationFailureException.getStackTrace()), GeofenceMonitoringState.Failed, GeofenceRegistry.mInstance.mRegistrationTime);
        } else {
            // With neither success nor a stored exception, the state is still Failed, with empty
            // cause and detail.
            this.mMonitoring = new MonitoringStatus("", "", GeofenceMonitoringState.Failed, GeofenceRegistry.mInstance.mRegistrationTime);
        }
    }

    // Описание состояния устройства
    public class DeviceState implements Serializable {

        /**
         * These fields are set only by the constructor, so a snapshot does not change after
         * creation.
         */
        @SerializedName("appLocationPermissionGranted")
        private boolean isAppLocationEnabled;
        @SerializedName("internetAvailable")
        private boolean isInternetEnabled;
        @SerializedName("deviceLocationServiceEnabled")
        private boolean isLocationServiceEnabled;
        @SerializedName("wifiEnabled")
        private boolean isWiFiEnabled;
        @SerializedName("batteryLevel")
        private String mBatteryLevel;
        @SerializedName("locationAccuracyMode")
        private String mLocationAccuracyMode;
        @SerializedName("userOccupancyState")
        private int mUserOccupancy;

        /**
         * Takes each reading from DeviceStatus once; battery level and accuracy mode are kept as
         * the strings DeviceStatus returns.
         */
        public DeviceState() {
            this.isLocationServiceEnabled = DeviceStatus.isLocationServiceEnabled();
            this.isAppLocationEnabled = DeviceStatus.isAppLocationEnabled();
            this.isInternetEnabled = DeviceStatus.isInternetEnabled();
            this.isWiFiEnabled = DeviceStatus.isWiFiEnabled();
            this.mBatteryLevel = DeviceStatus.getBatteryLevel();
            this.mLocationAccuracyMode = DeviceStatus.getLocationAccuracyMode();
            this.mUserOccupancy = DeviceStatus.getUserOccupancy();
        }

    }

    // Описание ответа на запрос геозоны
    public class ResponseState implements Serializable {

        @SerializedName("response")
        private String mResponseJson;

        public ResponseState(String response) {
            this.mResponseJson = response;
        }
    }

    // Описание точности геозоны
    public class AccuracyData implements Serializable {
        @SerializedName("delta")
        private String mDistanceAccuracy;
        @SerializedName("locationAccuracy")
        private String mLocationAccuracy;
        @SerializedName("locationTimeStamp")
        private String mLocationTriggerTime;
        @SerializedName("eventTriggerType")
        private String mEventTriggerType;

        public AccuracyData(String distanceAccuracy, String locationAccuracy, String locationTriggerTime, String eventTriggerType) {
            this.mDistanceAccuracy = distanceAccuracy;
            this.mLocationAccuracy = locationAccuracy;
            this.mLocationTriggerTime = locationTriggerTime;
            this.mEventTriggerType = eventTriggerType;
        }
    }

    // Описание статуса мониторинга геозон
    public class MonitoringStatus implements Serializable {

        @SerializedName("failureCause")
        private String mFailureCause;
        @SerializedName("failureDetail")
        private String mFailureDetail;
        @SerializedName("state")
        private String mState;
        @SerializedName("timeStamp")
        private String mTimeStamp;

        /**
         * Stores the enum by name, so Success becomes the string "Success"; a null state throws
         * NullPointerException from name().
         */
        public MonitoringStatus(String failureCause, String failureDetail, GeofenceMonitoringState geofenceMonitoringState, String timeStamp) {
            this.mFailureCause = failureCause;
            this.mFailureDetail = failureDetail;
            this.mState = geofenceMonitoringState.name();
            this.mTimeStamp = timeStamp;
        }
    }

    // Описание статуса очистки журнала
    public class LogClearStatus implements Serializable {

        /**
         * Filled by setLogClearStatus, which always passes true and 50.
         */
        @SerializedName("logCleared")
        private boolean mLogCleared;
        @SerializedName("noOfEntriesCleared")
        private int mNoOfEntriesCleared;
        @SerializedName("earliestLogTimestamp")
        private String mEarliestLogTimestamp;
        @SerializedName("latestLogTimestamp")
        private String mLatestLogTimestamp;

        public LogClearStatus(boolean logCleared, int noOfEntriesCleared, String earliestLogTimestamp, String latestLogTimestamp) {
            this.mLogCleared = logCleared;
            this.mNoOfEntriesCleared = noOfEntriesCleared;
            this.mEarliestLogTimestamp = earliestLogTimestamp;
            this.mLatestLogTimestamp = latestLogTimestamp;
        }
    }

    // Описание изменения конфигурации геозоны
    public class ConfigChange implements Serializable {

        @SerializedName("geofence")
        private String mGeofence;

        public ConfigChange(String geofence) {
            this.mGeofence = geofence;
        }
    }

}
