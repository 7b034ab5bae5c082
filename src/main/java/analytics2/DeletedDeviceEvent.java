/*
 * Reports the removal of a device with DELETED_DEVICE. updateSuperProperties resets the device ID,
 * status and error description to NA. setDeletedDevice overwrites all three in that same object
 * and sends it.
 */
package analytics2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import analytics.AnalyticsManager;
import org.json.JSONException;
import org.json.JSONObject;
import support.Preconditions;
import deviceanalytics.DeviceEventType;

@SuppressWarnings("ALL")
public final class DeletedDeviceEvent extends AmplitudeEventBase {
    /**
     * Nothing shown here assigns this field; getInstance does not read it.
     */
    public static DeletedDeviceEvent cachedInstance;

    public EventLabel getEvent() {
        return DeviceEventType.DELETED_DEVICE;
    }

    public void updateSuperProperties() {

        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(DeletedDeviceAttribute.DEVICE_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(DeletedDeviceAttribute.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(DeletedDeviceAttribute.ERROR_DESC.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            // Failures here use logJsonError, not logError as the other event classes do.
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }

    }

    /**
     * The instance comes from AnalyticsManager rather than from a static field in this class.
     */
    public static final DeletedDeviceEvent getInstance() {
        return AnalyticsManager.getDeletedDeviceEvent();
    }

    /**
     * All three arguments go through checkNotNullParameter, and each one overwrites its NA
     * default.
     */
    public final void setDeletedDevice(String deviceId, String status, String errDesc) {
        Preconditions.checkNotNullParameter(deviceId, "deviceId");
        Preconditions.checkNotNullParameter(status, "status");
        Preconditions.checkNotNullParameter(errDesc, "errDesc");
        try {
            this.userProperties.put(DeletedDeviceAttribute.DEVICE_ID.toString(), deviceId);
            this.userProperties.put(DeletedDeviceAttribute.STATUS.toString(), status);
            this.userProperties.put(DeletedDeviceAttribute.ERROR_DESC.toString(), errDesc);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }

        // Tracking still happens when a put failed, so the sent object may mix new values with NA
        // defaults.
        trackEventWithProperties(this.userProperties);
    }
}
