/*
 * Builds a one-key JSON body for either the air flag or the feelsLike flag; useAir, set at
 * construction, picks which one.
 */
package settings2;

import app.deviceflow.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeelsLikeAirSetting {
    public final boolean air;
    public final boolean feelsLike;
    public final boolean useAir;

    public FeelsLikeAirSetting(boolean feelsLike, boolean air, boolean useAir) {
        this.feelsLike = feelsLike;
        this.air = air;
        this.useAir = useAir;
    }

    public final String toJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            // With useAir true only "air" is written, giving {"air":true}; otherwise only
            // "feelsLike" is written, and a JSONException is logged and yields null.
            if (this.useAir) {
                jSONObject.put("air", this.air);
            } else {
                jSONObject.put("feelsLike", this.feelsLike);
            }
            return jSONObject.toString();
        } catch (JSONException e) {
            LogUtils.logJsonErrorToRestClient(e, new StringBuilder("toJson(): "), e);
            return null;
        }
    }
}
