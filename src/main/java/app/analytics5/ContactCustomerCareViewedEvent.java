/*
 * Supplies the viewed-contact-customer-care event through a shared INSTANCE; updateSuperProperties
 * resets its properties to a single CTA key holding the not-applicable placeholder.
 */
package app.analytics5;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;

public final class ContactCustomerCareViewedEvent extends AmplitudeEventBase {
    public static final ContactCustomerCareViewedEvent INSTANCE = new ContactCustomerCareViewedEvent();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEventName.VIEWED_CONTACT_CUSTOMER_CARE;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(CtaInviteAttr.CTA.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            // A JSONException here is only logged, leaving userProperties as the new object with
            // whatever keys were put before the failure.
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
