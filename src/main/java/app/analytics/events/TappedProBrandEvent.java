/*
 * Prepares the tapped pro-brand analytics event through one shared instance. updateSuperProperties
 * resets userProperties so that screen type, partner ID, company name and option used all read NA.
 * It also replaces the static proBrandExtras with a new object that holds only the partner ID, set
 * to NA.
 */
package app.analytics.events;

import app.analytics.device.AmplitudeEventBase;

import app.analytics6.EventLabel;

import app.deviceflow.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class TappedProBrandEvent extends AmplitudeEventBase {
    public static final TappedProBrandEvent INSTANCE = new TappedProBrandEvent();
    /**
     * Shared across the process; it stays null until the first updateSuperProperties call and is
     * replaced, not cleared, on each later call.
     */
    public static JSONObject proBrandExtras;

    @Override // app.analytics.device.AmplitudeEventBase
    public EventLabel getEvent() {
        return AnalyticsEvent.TAPPED_PRO_BRAND;
    }

    @Override // app.analytics.device.AmplitudeEventBase
    public void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(ProBrandKey.SCREEN_TYPE.toString(), MenuTargetAttr.NOT_APPLICABLE.toString());
            this.userProperties.put(ProBrandKey.PRO_ID.toString(), MenuTargetAttr.NOT_APPLICABLE.toString());
            this.userProperties.put(ProBrandKey.COMPANY_NAME.toString(), MenuTargetAttr.NOT_APPLICABLE.toString());
            this.userProperties.put(ProBrandKey.OPTION_USED.toString(), MenuTargetAttr.NOT_APPLICABLE.toString());
            proBrandExtras = new JSONObject();
            proBrandExtras.put(ProBrandKey.PRO_ID.toString(), MenuTargetAttr.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
