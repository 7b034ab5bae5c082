package androidx.emoji2.text;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.deviceflow.LogUtils;

/**
 * A one-value request body of the app's REST calls. Kind 1 is the EULA acceptance
 * (GraniteRestFacade.acceptEula -> EulaApi: the accepted EULA ids, comma separated, sent as a JSON
 * array like the re-acceptance body); kind 2 is a thermostat's ventilation mode
 * (StatApiLayer -> ThermostatApi.saveVentilationMode: the mode name inside changeableValues, the
 * form of the other thermostat settings bodies).
 */
public final class t {
    public final Object value;
    public final int kind;

    public t(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    /** The JSON body; null if building it fails. */
    public final String toJson() {
        try {
            switch (kind) {
                case 1: {
                    JSONArray ids = new JSONArray();
                    if (value != null) {
                        for (String id : value.toString().split(",")) {
                            if (!id.trim().isEmpty()) {
                                ids.put(id.trim());
                            }
                        }
                    }
                    return ids.toString();
                }
                default: {
                    JSONObject values = new JSONObject();
                    values.put("mode", value);
                    JSONObject body = new JSONObject();
                    body.put("changeableValues", values);
                    return body.toString();
                }
            }
        } catch (JSONException e) {
            LogUtils.logJsonErrorToRestClient(e, new StringBuilder("toJson(): "), e);
            return null;
        }
    }
}
