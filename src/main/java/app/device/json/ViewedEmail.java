/*
 * Analytics event labelled WLD_VIEWED_EMAIL. updateSuperProperties rebuilds userProperties with
 * the accepted, pending and rejected invite counts, each set to 0.
 */
package app.device.json;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import events.tracking.WldEvent;
import org.json.JSONException;
import org.json.JSONObject;

public final class ViewedEmail
extends AmplitudeEventBase {
    /**
     * Not initialised in this class, so it is null until it is assigned.
     */
    public static ViewedEmail INSTANCE;

    @Override
    public final EventLabel getEvent() {
        return WldEvent.WLD_VIEWED_EMAIL;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(EmailContactStatus.EMAIL_CONTACT_ACCEPTED.toString(), 0);
            this.userProperties.put(EmailContactStatus.EMAIL_CONTACT_PENDING.toString(), 0);
            this.userProperties.put(EmailContactStatus.EMAIL_CONTACT_REJECTED.toString(), 0);
            return;
        }
        catch (JSONException jSONException) {
            // A failed put is logged, and userProperties keeps whichever counts were added before
            // the failure.
            LogUtils.logJsonError(jSONException, new StringBuilder("toJson():"), jSONException);
            return;
        }
    }
}
