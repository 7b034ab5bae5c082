/*
 * Collects properties for the viewed pro-brand analytics event through one shared instance.
 * updateSuperProperties rebuilds userProperties with screen type, partner ID and company name at
 * NA. It also replaces the static proBrandViewExtras with an object that holds only the partner
 * ID, set to NA. The setters then overwrite entries, and setPartnerAccountId writes the ID to both
 * objects.
 */
package app.analytics.events;

import android.text.TextUtils;

import app.analytics.device.AmplitudeEventBase;

import app.analytics6.EventLabel;

import app.deviceflow.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewedProBrandEvent extends AmplitudeEventBase {
    public static final ViewedProBrandEvent INSTANCE = new ViewedProBrandEvent();
    /**
     * Null until the first updateSuperProperties call; setPartnerAccountId relies on that call
     * having run.
     */
    public static JSONObject proBrandViewExtras;

    @Override // app.analytics.device.AmplitudeEventBase
    public EventLabel getEvent() {
        return AnalyticsEvent.VIEWED_PRO_BRAND;
    }

    @Override // app.analytics.device.AmplitudeEventBase
    public void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(ProBrandViewKey.SCREEN_TYPE.toString(), ViewTargetAttr.NOT_APPLICABLE.toString());
            this.userProperties.put(ProBrandViewKey.PRO_ID.toString(), ViewTargetAttr.NOT_APPLICABLE.toString());
            this.userProperties.put(ProBrandViewKey.COMPANY_NAME.toString(), ViewTargetAttr.NOT_APPLICABLE.toString());
            proBrandViewExtras = new JSONObject();
            proBrandViewExtras.put(ProBrandViewKey.PRO_ID.toString(), ViewTargetAttr.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * A null argument removes that key from userProperties, because JSONObject.put drops a key
     * whose value is null.
     */
    public final void setScreenTypeAndCompany(String screenType, String companyName) {
        try {
            this.userProperties.put(ProBrandViewKey.SCREEN_TYPE.toString(), screenType);
            this.userProperties.put(ProBrandViewKey.COMPANY_NAME.toString(), companyName);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Null or empty IDs are skipped, which leaves both entries at NA. A non-empty ID is written
     * first into proBrandViewExtras, which must already be non-null, and then into userProperties.
     */
    public final void setPartnerAccountId(String partnerAccountId) {
        if (!TextUtils.isEmpty(partnerAccountId)) {
            try {
                JSONObject extras = proBrandViewExtras;
                extras.put(ProBrandViewKey.PRO_ID.toString(), partnerAccountId);
                this.userProperties.put(ProBrandViewKey.PRO_ID.toString(), partnerAccountId);
            } catch (JSONException e) {
                LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
            }
        }
    }
}
