/*
 * Builds and sends the registration-success event for a device, pairing event properties with a
 * location group object. updateSuperProperties fills userProperties with eight not-applicable
 * entries covering device, submission status, task, error, partner and Wi-Fi, and fills
 * locationJson with location and partner ids. Each setter replaces one entry. populateFromSession
 * reads the shared setup state, writes the device id, location id and Wi-Fi result, adds device
 * properties and tracks the event with the location as the group. All of these write into objects
 * that updateSuperProperties must already have created.
 */
package app.event.rebate;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.EventPropertyKey;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import com.honeywell.granite.framework.diy.model.DiySetupState;

/**
 * Device Location Event
 *
 */
public final class DeviceLocationEvent extends AmplitudeEventBase {

    public static volatile DeviceLocationEvent instance = null;

    /**
     * Group properties sent with userProperties by trackEventWithGroup; set by updateSuperProperties,
     * which the base constructor runs.
     */
    public JSONObject locationJson;

    public static synchronized DeviceLocationEvent getInstance() {
        if (instance == null) {
            instance = new DeviceLocationEvent();
        }
        return  instance;
    }

    @Override
    public EventLabel getEvent() {
        return EventType.REGISTRATION_SUCCESSFUL;
    }

    @Override
    public void updateSuperProperties() {


        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(EventPropertyKey.DEVICE_TYPE.toString(),CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(EventPropertyKey.DEVICE_CLASS.toString(),CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(ProSubmissionKey.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(ProSubmissionKey.TASK_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(ProSubmissionKey.ERROR_DESCRIPTION.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(ProSubmissionKey.DEVICE_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(ProSubmissionKey.PRO_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(ProSubmissionKey.WIFI_STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());

            locationJson = new JSONObject();
            locationJson.put(ProSubmissionKey.LOCATION_ID.toString(),CommonResponse.NOT_APPLICABLE.toString());
            locationJson.put(ProSubmissionKey.PRO_ID.toString(),CommonResponse.NOT_APPLICABLE.toString());

        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * A null device id is skipped, so the entry keeps either the not-applicable default or a
     * previous device's id.
     */
    public void setDeviceId(String deviceId) {

        if(deviceId != null) {
            try {
                this.userProperties.put(ProSubmissionKey.DEVICE_ID.toString(), deviceId);
            } catch (JSONException e) {
                LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
            }
        }
    }

    /**
     * Unlike the device id and Wi-Fi setters, this one has no null check; with org.json a null
     * value removes the key instead of storing it.
     */
    public void setErrorDescription(String errorDescription) {

        try {
            this.userProperties.put(ProSubmissionKey.ERROR_DESCRIPTION.toString(),errorDescription);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public void setStatus(String status) {

        try {
            this.userProperties.put(ProSubmissionKey.STATUS.toString(),status);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Null or empty ids are both ignored through TextUtils.isEmpty, which keeps the earlier task
     * id.
     */
    public void setTaskId(String taskId) {

        if(TextUtils.isEmpty(taskId)) {
            return;
        }

        try {
            this.userProperties.put(ProSubmissionKey.TASK_ID.toString(),taskId);

        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public void setWifiStatus(String wifiStatus) {

        if(wifiStatus != null) {
            try {
                this.userProperties.put(ProSubmissionKey.WIFI_STATUS.toString(), wifiStatus);
            } catch (JSONException e) {
                LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
            }
        }
    }

    public void populateFromSession() {

        // Reads the shared setup state; its location must be non-null, because locationId is read
        // from it directly.
        DiySetupState sharedInstance = DiySetupState.mSharedInstance;
        setDeviceId(sharedInstance.mDeviceID);

        String locationId = sharedInstance.mLocation.locationId;

        // Only the location id is written into locationJson here; its partner id keeps whatever
        // updateSuperProperties put there.
        if(locationId != null) {
            try {
                locationJson.put(ProSubmissionKey.LOCATION_ID.toString(), locationId);
            } catch (JSONException e) {
                LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
            }
        }

        DiySetupState deviceState    = DiySetupState.mSharedInstance;
        // A null completion flag leaves the Wi-Fi status unchanged. Otherwise, true gives
        // Connected; false with an empty configured-network value gives Skipped; false with a
        // configured network gives Existing. The configured-network value must be non-null for
        // that check.
        if (deviceState.isDeviceWiFiConnCompleted() != null) {
            if(deviceState.isDeviceWiFiConnCompleted()) {
                setWifiStatus(WifiStatusValue.WIFI_STATUS_CONNECTED.toString());
            } else {
                if(deviceState.getStatConfiguredNetwork().isEmpty()) {
                    setWifiStatus(WifiStatusValue.WIFI_STATUS_SKIPPED.toString());
                } else {
                    setWifiStatus(WifiStatusValue.WIFI_STATUS_EXISTING.toString());
                }
            }
        }

        // Device properties are added just before tracking; the event goes out with userProperties
        // as its properties and locationJson as the group.
        setDeviceProperties();

        trackEventWithGroup(this.userProperties, this.locationJson);
    }
}
