/*
 * Builds and sends the valve status update analytics event. updateSuperProperties resets old
 * status, new status and screen type to the not-applicable placeholder. sendStatusUpdate then
 * attaches device details, overwrites those three keys with real values and tracks the event with
 * the resulting properties.
 */
package analytics3;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.waterleak.WaterLeakStatusViewModel;
import events.tracking.CaspianEvent;
import org.json.JSONException;
import org.json.JSONObject;

public final class ValveStatusUpdateEvent extends AmplitudeEventBase {

    public static final ValveStatusUpdateEvent INSTANCE = new ValveStatusUpdateEvent();

    @Override
    public final EventLabel getEvent() {
        return CaspianEvent.CASPIAN_UPDATE_VALVE_STATUS;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(ValveStatusAttribute.OLD_STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ValveStatusAttribute.NEW_STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ValveStatusAttribute.SCREEN_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Screen type follows deviceCard: true gives "Device Card" and false gives "Leak Protection".
     * The values are written into the userProperties object already in place, such as the one
     * updateSuperProperties builds.
     */
    public final void sendStatusUpdate(WaterLeakStatusViewModel viewModel, String oldStatus, String newStatus, boolean deviceCard) {
        putDeviceInfo(viewModel.getDeviceName(), viewModel.card.getValue());

        try {
            String screenType;
            if (deviceCard) {
                screenType = ScreenType.DEVICE_CARD.toString();
            } else {
                screenType = ScreenType.LEAK_PROTECTION.toString();
            }
            userProperties.put(ValveStatusAttribute.SCREEN_TYPE.toString(), screenType);
            userProperties.put(ValveStatusAttribute.OLD_STATUS.toString(), oldStatus);
            userProperties.put(ValveStatusAttribute.NEW_STATUS.toString(), newStatus);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }

        // This call runs even after a JSONException, so the event is still sent with whatever keys
        // were set before the failure.
        trackEventWithProperties(userProperties);
    }

}
