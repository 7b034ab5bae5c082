/*
 * Defines the maintenance cycle update analytics event. Refreshing its properties resets
 * frequency, day, time and screen type to the not-applicable placeholder. A static helper turns a
 * device's anti-scale schedule into the single text value that describes when the cycle runs.
 */
package analytics3;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.devicestate.ScheduleFrequency;
import app.event.rebate.CommonResponse;
import com.solnetro.granite.restclient.titan.devices.response.CaspianDeviceMaintenance;
import events.tracking.CaspianEvent;
import org.json.JSONException;
import org.json.JSONObject;

public final class MaintenanceCycleUpdateEvent extends AmplitudeEventBase {

    public static final MaintenanceCycleUpdateEvent INSTANCE = new MaintenanceCycleUpdateEvent();

    @Override
    public final EventLabel getEvent() {
        return CaspianEvent.CASPIAN_UPDATE_MAINTENANCE_CYCLE;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // The object is replaced rather than cleared, so the shared INSTANCE starts each
            // refresh with exactly these four keys.
            userProperties = new JSONObject();
            userProperties.put(MaintenanceCycleAttribute.FREQUENCY.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(MaintenanceCycleAttribute.DAY.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(MaintenanceCycleAttribute.TIME.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(MaintenanceCycleAttribute.SCREEN_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Chooses which schedule field describes the cycle from the frequency. NEVER yields the
     * not-applicable text; weekly and two-weekly yield the day-of-week setting as given; monthly
     * and two-monthly yield the day-of-month number as text, e.g. 15 becomes "15".
     */
    public static String resolveScheduleSetting(CaspianDeviceMaintenance settings) {
        String setting = null;
        switch (ScheduleFrequency.Companion.fromValue(settings.getAntiScaleSettings())) {
            case NEVER:
                setting = CommonResponse.NOT_APPLICABLE.toString();
                break;
            case WEEKLY:
            case EVERY_2_WEEKS:
                setting = settings.getAntiScaleDOWSettings(); // Day Of the Week
                break;
            case MONTHLY:
            case EVERY_2_MONTHS:
                setting = String.valueOf(settings.getAntiScaleDOMSettings()); // Day Of Month
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }

        return setting;
    }

}
