/*
 * Builds a one-key JSON request body that carries either a brightness level or a volume level,
 * chosen by a flag set at construction.
 */
package settings2;

import app.deviceflow.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class BrightnessVolumeSetting {
    public final int brightness;
    public final int volume;
    public final boolean useBrightness;

    public BrightnessVolumeSetting(int brightness, int volume, boolean useBrightness) {
        this.brightness = brightness;
        this.volume = volume;
        this.useBrightness = useBrightness;
    }

    public final String toJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            // Only one key is ever written: brightness 70 with useBrightness true gives
            // {"brightness":70}, and the volume value is ignored; on a JSONException the error is
            // logged and null comes back.
            if (this.useBrightness) {
                jSONObject.put("brightness", this.brightness);
            } else {
                jSONObject.put("volume", this.volume);
            }
            return jSONObject.toString();
        } catch (JSONException e) {
            LogUtils.logJsonErrorToRestClient(e, new StringBuilder("toJson(): "), e);
            return null;
        }
    }
}
