/*
 * Tracks Z-Wave exclusion-mode analytics through one shared instance that reports
 * AnalyticsEvent.ZWAVE_EXCLUSION_MODE. The reset fills screen type, status, error description and
 * CTA with the not-applicable response. setScreenType and setStatusDetails then overwrite fields
 * in that object, and setStatusDetails ends by sending it, so a screen type set after that call is
 * not in the sent event. A JSON failure in any step is logged and does not stop the flow.
 */
package analytics.event;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;

import support.Preconditions;

public final class ZwaveExclusionEvent extends AmplitudeEventBase {
    public static final ZwaveExclusionEvent instance = new ZwaveExclusionEvent();

    @Override // app.analytics.device.AmplitudeEventBase
    public final EventLabel getEvent() {
        return AnalyticsEvent.ZWAVE_EXCLUSION_MODE;
    }

    @Override // app.analytics.device.AmplitudeEventBase
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(ZwaveExclusionKey.SCREEN_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(ZwaveExclusionKey.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(ZwaveExclusionKey.ERROR_DESC.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(ZwaveExclusionKey.CTA.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Replaces the screenType default with the source's display text, so CTA_ADD_NOW stores "Add
     * Now". A null source fails the precondition before anything is written.
     */
    public final void setScreenType(ExclusionSource exclusionSource) {
        Preconditions.checkNotNull(exclusionSource, "status");
        try {
            this.userProperties.put(ZwaveExclusionKey.SCREEN_TYPE.toString(), exclusionSource.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public final void setStatusDetails(String str, String str2, String str3) {
        Preconditions.checkNotNull(str, "status");
        try {
            this.userProperties.put(ZwaveExclusionKey.STATUS.toString(), str);
            ZwaveExclusionEvent zwaveExclusionEvent = instance;
            // The error description is stored only when it is non-null and non-empty, so both null
            // and "" keep the not-applicable default.
            if (str2 != null) {
                if ((str2.length() > 0 ? 1 : 0) != 0) {
                    zwaveExclusionEvent.userProperties.put(ZwaveExclusionKey.ERROR_DESC.toString(), str2);
                }
            }
            // Unlike the error, an empty CTA string is still stored; only null keeps the default.
            if (str3 != null) {
                zwaveExclusionEvent.userProperties.put(ZwaveExclusionKey.CTA.toString(), str3);
            }
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
        // This runs after the catch, so the event is sent even if a put failed, carrying whatever
        // fields were stored.
        trackEventWithProperties(this.userProperties);
    }
}
