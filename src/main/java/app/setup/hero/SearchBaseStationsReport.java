/*
 * Sends the searched-for-base-stations event. updateSuperProperties resets userProperties with
 * devices found at not-applicable and retries at 0. setDevicesFound overwrites the found count
 * without sending, and reportCta adds the call-to-action, sets device properties and tracks the
 * object. For its count to be sent, setDevicesFound must run after the reset and before reportCta.
 */
package app.setup.hero;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import support.Preconditions;

public final class SearchBaseStationsReport extends AmplitudeEventBase {

    public static final SearchBaseStationsReport INSTANCE = new SearchBaseStationsReport();

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.SEARCHED_FOR_BASE_STATIONS;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(BaseStationSearchAttributeKey.NUMBER_OF_DEVICES_FOUND.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(BaseStationSearchAttributeKey.NUMBER_OF_DEVICES_RETRIES.toString(),
                    0);
        } catch (JSONException excp) {
            LogUtils.logJsonError(excp, new StringBuilder("toJson():"), excp);
        }
    }

    /**
     * Replaces the not-applicable string with an integer, such as 2, so the key's JSON type
     * changes from string to number.
     */
    public void setDevicesFound(final int devicesFound) {
        try {
            userProperties.put(BaseStationSearchAttributeKey.NUMBER_OF_DEVICES_FOUND.toString(),
                    devicesFound);
        } catch (JSONException excp) {
            LogUtils.logJsonError(excp, new StringBuilder("toJson():"), excp);
        }
    }

    public void reportCta(final String cta) {
        Preconditions.checkParameterNotNull(cta, "cta");
        super.setDeviceProperties();
        try {
            // The cta key has no reset default, so it is absent from the object until the first
            // reportCta call.
            userProperties.put(BaseStationSearchAttributeKey.CTA.toString(), cta);
        } catch (JSONException excp) {
            LogUtils.logJsonError(excp, new StringBuilder("toJson():"), excp);
        }
        trackEventWithProperties(userProperties);
    }
}
