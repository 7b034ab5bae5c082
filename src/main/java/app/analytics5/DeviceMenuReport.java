/*
 * Records the VIEWED_DEVICE_MENU event. updateSuperProperties rebuilds the map with the SettingKey
 * AR, FINE_TUNE and OPTIMISE keys set to not-applicable. levelLabel is a separate helper that
 * turns an integer level into an OptionValue label for callers to store.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;
import org.json.JSONException;
import org.json.JSONObject;

/** Super Properties captured for reporting */
public final class DeviceMenuReport extends AmplitudeEventBase {

    public static final DeviceMenuReport INSTANCE =
            new DeviceMenuReport();

    @Override
    public final EventLabel getEvent() {
        return EventType.VIEWED_DEVICE_MENU;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(SettingKey.AR.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(SettingKey.FINE_TUNE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(SettingKey.OPTIMISE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException jsonException) {
            LogUtils.logError(jsonException, new StringBuilder("toJson():"), jsonException);
        }
    }

    /**
     * The switch maps 0, 1 and 2 to the OFF, LOW and MEDIUM labels. Every other int, including
     * negatives, falls to default and returns MAXIMUM. For example, levelLabel(5) and
     * levelLabel(-1) both give the MAXIMUM label.
     */
    public final String levelLabel(int level) {
        String label;

        switch (level) {
            case 0:
                label = OptionValue.OFF.toString();
                break;
            case 1:
                label = OptionValue.LOW.toString();
                break;
            case 2:
                label = OptionValue.MEDIUM.toString();
                break;
            default:
                label = OptionValue.MAXIMUM.toString();
        }
        return label;
    }
}
