/*
 * Reports an in-app deeplink message as an analytics event through one lazily created instance.
 * updateSuperProperties replaces userProperties with "NA" for the URL, CTA, campaign ID and
 * campaign name. setDeeplinkDetails overwrites all four and sends the object only while
 * AppContext.instance.connected is false.
 */
package app.event.rebate;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.context.AppContext;
import app.deviceflow.LogUtils;

public final class DeeplinkEvent extends AmplitudeEventBase {
    public static volatile DeeplinkEvent instance;

    public static synchronized DeeplinkEvent getInstance() {
        if (instance == null) {
            instance = new DeeplinkEvent();
        }

        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return EventType.RECEIVED_INAPP_DEEPLINK_MESSAGE;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(DeeplinkKey.DEEPLINK_URL.toString(), DeeplinkAction.NOT_APPLICABLE.toString());
            userProperties.put(DeeplinkKey.CTA.toString(), DeeplinkAction.NOT_APPLICABLE.toString());
            userProperties.put(DeeplinkKey.CAMPAIGN_ID.toString(), DeeplinkAction.NOT_APPLICABLE.toString());
            userProperties.put(DeeplinkKey.CAMPAIGN_NAME.toString(), DeeplinkAction.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * ctaResponse must be non-null, because its toString call would throw NullPointerException,
     * which the JSONException handler does not catch. With org.json, a null URL, campaignId or
     * campaignName removes that key instead of storing a value.
     */
    public void setDeeplinkDetails(String deeplinkUrl, DeeplinkAction ctaResponse, String campaignId, String campaignName) {
        try {
            userProperties.put(DeeplinkKey.DEEPLINK_URL.toString(), deeplinkUrl);
            userProperties.put(DeeplinkKey.CTA.toString(), ctaResponse.toString());
            userProperties.put(DeeplinkKey.CAMPAIGN_ID.toString(), campaignId);
            userProperties.put(DeeplinkKey.CAMPAIGN_NAME.toString(), campaignName);
            // When connected is true, the four values are still stored, but
            // trackEventWithProperties is not called.
            if (!AppContext.instance.connected) {
                trackEventWithProperties(userProperties);
            }
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
