/*
 * Reports a view of the rebate information page with VIEWED_REBATES_INFO_PAGE.
 * updateSuperProperties sets the page type to NA in a new object. setPageType overwrites that key
 * in the same object and sends it.
 */
package analytics2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.EventType;
import org.json.JSONException;
import org.json.JSONObject;
import support.Preconditions;

@SuppressWarnings("ALL")
public final class ViewedRebatesInfoPageEvent extends AmplitudeEventBase {
    public static final ViewedRebatesInfoPageEvent INSTANCE = new ViewedRebatesInfoPageEvent();

    public EventLabel getEvent() {
        return EventType.VIEWED_REBATES_INFO_PAGE;
    }

    public void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(PageTypeAttribute.PAGE_TYPE.toString(), RebatePageOption.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }

    }

    /**
     * The value goes through checkNotNullParameter and is stored as given, for example a
     * RebatePageOption label such as "Zip Code".
     */
    public final void setPageType(String value) {
        Preconditions.checkNotNullParameter(value, "value");

        try {
            this.userProperties.put(PageTypeAttribute.PAGE_TYPE.toString(), value);
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
        // Sends the event even if the put failed and was only logged, in which case the page type
        // stays at its earlier value.
        trackEventWithProperties(this.userProperties);
    }

}
