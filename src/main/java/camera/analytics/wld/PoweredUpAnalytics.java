/*
 * Analytics event reported under the WLD_POWERED_UP label, reached through a lazily created shared
 * instance. updateSuperProperties replaces userProperties with a fresh JSON object that holds the
 * CTA type, device type and device class, each set to the not-applicable placeholder. A
 * JSONException while filling it is logged, not thrown, so keys already put stay in place.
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

public final class PoweredUpAnalytics extends AmplitudeEventBase {

    public volatile static PoweredUpAnalytics instance;

    @Override
    public final void updateSuperProperties() {

        try {
            userProperties = new JSONObject();
            userProperties.put(CtaTypeKey.CTA_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(EventPropertyKey.DEVICE_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(EventPropertyKey.DEVICE_CLASS.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    @Override
    public final EventLabel getEvent() {

        return PairingStatus.WLD_POWERED_UP;
    }

    /**
     * Synchronized so two threads cannot both see null and build separate objects. The first call
     * creates the instance, and later calls return it unless the public field is reassigned.
     */
    public synchronized static PoweredUpAnalytics getInstance() {
        if (instance == null) {
            instance = new PoweredUpAnalytics();
        }
        return instance;
    }
}
