/*
 * Singleton water-leak-alert view event whose updateSuperProperties resets userProperties to an
 * empty object, so this class adds no properties of its own.
 */
package analytics3;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import events.tracking.CaspianEvent;
import org.json.JSONObject;

public final class ViewedWaterLeakAlertEvent extends AmplitudeEventBase {

    public static final ViewedWaterLeakAlertEvent INSTANCE = new ViewedWaterLeakAlertEvent();


    @Override
    public EventLabel getEvent() {
        return CaspianEvent.CASPIAN_WATER_LEAK_ALERT_VIEWED;
    }

    @Override
    public final void updateSuperProperties() {

        userProperties = new JSONObject();

    }

}
