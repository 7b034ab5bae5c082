/*
 * Declares the searched-for-accessories event with defaults only. updateSuperProperties replaces
 * the inherited userProperties with a new object holding a not-applicable status and error
 * description, and zero for each of the seven count keys. No method here changes those values.
 */
package app.setup.hero;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;

public final class SearchAccessoriesReport extends AmplitudeEventBase {

    public static final SearchAccessoriesReport INSTANCE = new SearchAccessoriesReport();

	@Override
    public EventLabel getEvent() {
        return AnalyticsEvent.SEARCHED_FOR_ACCESSORIES;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(SearchAttributeKey.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            // Counts default to the integer 0, not the not-applicable string, so they stay numeric
            // JSON values. A put failure partway through leaves the later keys absent.
            userProperties.put(SearchAttributeKey.ACCESSORIES_CONFIGURED_COUNT.toString(), 0);
            userProperties.put(SearchAttributeKey.ACCESSORIES_FOUND_COUNT.toString(), 0);
            userProperties.put(SearchAttributeKey.ACCESS_SENSORS.toString(), 0);
            userProperties.put(SearchAttributeKey.ISMV_COUNT.toString(), 0);
            userProperties.put(SearchAttributeKey.OSMV_COUNT.toString(), 0);
            userProperties.put(SearchAttributeKey.KEY_FOBS_COUNT.toString(), 0);
            userProperties.put(SearchAttributeKey.MOTION_SENSORS_COUNT.toString(), 0);
            userProperties.put(SearchAttributeKey.ERROR_DESCRIPTION.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException excp) {
            LogUtils.logJsonError(excp, new StringBuilder("toJson():"), excp);
        }
    }
}
