/*
 * Exposes a shared INSTANCE for the install-on-wall step. updateSuperProperties creates a new
 * property object with device type, device class and cta set to the not-applicable value. setCta
 * later replaces the cta entry.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.EventPropertyKey;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;
import org.json.JSONException;
import org.json.JSONObject;

public final class InstallOnWallEvent extends AmplitudeEventBase {
    public static final InstallOnWallEvent INSTANCE=new InstallOnWallEvent();

    @Override
    public final EventLabel getEvent() {
        return EventType.INSTALL_ON_WALL;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(EventPropertyKey.DEVICE_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(EventPropertyKey.DEVICE_CLASS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(CtaAttributeKey2.CTA.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logException(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Writes to the current property object, so a later updateSuperProperties call discards the
     * value. When cta is null, org.json's put removes the key instead of keeping the default, and
     * a put failure is only logged.
     */
    public final void setCta(String cta) {
        try {
            this.userProperties.put(CtaAttributeKey2.CTA.toString(),cta);
        } catch (JSONException e) {
            LogUtils.logException(e, new StringBuilder("toJson():"), e);
        }
    }
}
