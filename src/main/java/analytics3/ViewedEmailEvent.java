/*
 * Singleton email-view event. updateSuperProperties replaces userProperties with a new object
 * holding the accepted, pending and rejected invite counters, each starting at the integer zero
 * rather than text. Nothing here updates the counts or sends the event; a JSON failure is logged.
 */
package analytics3;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import events.tracking.WldEvent;
import org.json.JSONException;
import org.json.JSONObject;

public final class ViewedEmailEvent extends AmplitudeEventBase {

    public static final ViewedEmailEvent INSTANCE = new ViewedEmailEvent();

    @Override
    public EventLabel getEvent() {
        return WldEvent.WLD_VIEWED_EMAIL;
    }

    @Override
    public final void updateSuperProperties() {

        try {
            userProperties = new JSONObject();

            userProperties.put(EmailInviteKey.EMAIL_CONTACT_ACCEPTED.toString(),         0);
            userProperties.put(EmailInviteKey.EMAIL_CONTACT_PENDING.toString(),          0);
            userProperties.put(EmailInviteKey.EMAIL_CONTACT_REJECTED.toString(),         0);
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }

}
