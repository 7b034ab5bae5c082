/*
 * Records the SELECTED_RUNTIME_REPORT event with no properties. Each updateSuperProperties call
 * swaps in a new empty JSON object and drops any values written to the old one.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import org.json.JSONObject;

/** Super Properties captured for reporting */
public final class SelectedRuntimeReport extends AmplitudeEventBase {

    public static final SelectedRuntimeReport INSTANCE =
            new SelectedRuntimeReport();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEventName.SELECTED_RUNTIME_REPORT;
    }

    @Override
    public final void updateSuperProperties() {
        this.userProperties = new JSONObject();
    }
}
