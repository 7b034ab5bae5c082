/*
 * Reports the named-device event with device and error details through one lazily created
 * instance. updateSuperProperties replaces userProperties with "NA" for device type, device class,
 * status, error description and type. The three setters each overwrite one of the last three
 * entries, and submit calls setDeviceProperties before sending the object. Setter values written
 * before updateSuperProperties go into the old object and are lost when it is replaced.
 */
package app.event.rebate;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.EventPropertyKey;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;

public final class NamedDeviceEvent extends AmplitudeEventBase {
    public static volatile NamedDeviceEvent instance;

    public static synchronized NamedDeviceEvent getInstance() {
        if (instance == null) {
            instance = new NamedDeviceEvent();
        }

        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return EventType.NAMED_DEVICE;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(EventPropertyKey.DEVICE_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(EventPropertyKey.DEVICE_CLASS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ErrorEventKey.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ErrorEventKey.ERROR_DESC.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ErrorEventKey.TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Each setter catches and logs its own JSONException, so a failed put leaves the earlier
     * value, "NA" by default. With org.json, a null argument removes the key instead of storing a
     * value.
     */
    public void setErrorDesc(String errorDesc) {
        try {
            userProperties.put(ErrorEventKey.ERROR_DESC.toString(), errorDesc);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public void setType(String type) {
        try {
            userProperties.put(ErrorEventKey.TYPE.toString(), type);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public void setStatus(String status) {
        try {
            userProperties.put(ErrorEventKey.STATUS.toString(), status);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * setDeviceProperties is called before trackEventWithProperties. Reversing the order would
     * send the object before that call could change it.
     */
    public void submit() {
        setDeviceProperties();
        trackEventWithProperties(userProperties);
    }
}
