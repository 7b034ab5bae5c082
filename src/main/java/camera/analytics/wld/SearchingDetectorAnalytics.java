/*
 * Collects properties for the event reported under WLD_SEARCHING_DETECTOR and keeps one lazily
 * created shared instance. updateSuperProperties builds a fresh userProperties object with default
 * values, and the setters then overwrite single keys in that object. The defaults must therefore
 * be built before the setters run, and a later rebuild discards any values they set. Every
 * JSONException is logged rather than thrown, so a failed put leaves the previous value in place.
 */
package camera.analytics.wld;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.EventPropertyKey;
import app.analytics6.EventLabel;
import app.event.rebate.CommonResponse;
import app.deviceflow.LogUtils;
import app.wld.state.PairingStatus;

import org.json.JSONException;
import org.json.JSONObject;

public final class SearchingDetectorAnalytics extends AmplitudeEventBase {

    public volatile static SearchingDetectorAnalytics instance;

    @Override
    public final void updateSuperProperties() {

        try {
            userProperties = new JSONObject();
            // The CTA key uses the same "cta" name as CtaTypeKey. The detector count starts at
            // "0", while the retry count starts as the not-applicable placeholder.
            userProperties.put(SearchingDetectorKey.CTA_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(SearchingDetectorKey.DETECTOR_FOUND.toString(),String.valueOf(0));
            userProperties.put(SearchingDetectorKey.RETRY_COUNT.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(EventPropertyKey.DEVICE_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(EventPropertyKey.DEVICE_CLASS.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Overwrites the CTA default with the value as given. Under org.json rules, a null ctaType
     * removes the key instead.
     */
    public final void setCtaType(String ctaType) {

        try {
           userProperties.put(SearchingDetectorKey.CTA_TYPE.toString(), ctaType);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    @Override
    public final EventLabel getEvent() {

        return PairingStatus.WLD_SEARCHING_DETECTOR;
    }

    /**
     * Stores the count as text, so 3 becomes "3", which matches the string default "0".
     */
    public final void setDetectorsFound(int count) {
        try {
            userProperties.put(SearchingDetectorKey.DETECTOR_FOUND.toString(),String.valueOf(count));
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }

    }

    /**
     * Replaces the not-applicable default with the numeric string "0".
     */
    public final void resetRetryCount(){
        try {
            userProperties.put(SearchingDetectorKey.RETRY_COUNT.toString(),String.valueOf(0));
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }

    }

    /**
     * Synchronized lazy creation, built the same way as PoweredUpAnalytics.getInstance.
     */
    public synchronized static SearchingDetectorAnalytics getInstance() {
        if (instance == null) {
            instance = new SearchingDetectorAnalytics();
        }
        return instance;
    }
}
