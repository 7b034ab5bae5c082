/*
 * Converts values into JSON-friendly forms. As a Function, kind 0 turns a number of seconds into
 * milliseconds, kind 1 clamps a number to 0–100, and other kinds return the input unchanged. The
 * static helpers build JSON for BLE errors and descriptors and rebuild a BleError from a map,
 * while servicesToJson writes a service list as a JSON array string.
 */
package com.localytics.androidx;

import android.util.Base64;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import errors.BleError;
import errors.BleErrorCode;
import functional.Function;
import com.polidea.multiplatformbleadapter.b0_2;
import com.polidea.multiplatformbleadapter.Descriptor;

public final class JsonConverters implements Function
{
    public final int kind;
    
    public JsonConverters(int jsonScratchPadKind)
    {
        this.kind = jsonScratchPadKind;
    }
    
    @Override
    public final Object apply(Object value)
    {
        switch (kind)
        {
            case 0:
                // seconds to milliseconds
                final int timeoutSecs = ((Number)value).intValue();
                // Widened to long before multiplying, so large values cannot overflow int;
                // 3,000,000 seconds gives 3,000,000,000 ms, above the int maximum. intValue
                // truncates fractions first, so 2.7 gives 2000.
                return ((long)timeoutSecs) * 1000L;
            case 1:
                final int newLevel = ((Number)value).intValue();
                // Example: 150 becomes 100, -5 becomes 0 and 42 stays 42.
                return Math.max(0, Math.min(100, newLevel));
        }
        return value;
    }
    
    public final String servicesToJson(List bleServices) throws JSONException
    {
        final JSONArray jsonArray = new JSONArray();
        // Each service becomes an object with serviceId and serviceUuid, in list order; an empty
        // list gives "[]".
        for (final b0_2 bleService : (List<b0_2>)bleServices) {
            final JSONObject jsonService = new JSONObject();
            jsonService.put("serviceId", bleService.a);
            jsonService.put("serviceUuid", bleService.c());
            jsonArray.put(jsonService);
        }
        return jsonArray.toString();
    }

    public static String errorToJsonString(BleError error)
    {
        try {
            // Returns null instead of throwing when building the JSON fails, after printing the
            // stack trace.
            return errorToJson(error).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static BleError errorFromMap(Map jsonObject)
    {
        // errorCode must be present as an Integer; a missing entry throws NullPointerException on
        // unboxing.
        final int intCode = (Integer) jsonObject.get("errorCode");
        BleErrorCode errorCode = BleErrorCode.UnknownError;
        // Linear search for the enum constant with the same numeric code; an unknown code falls
        // back to UnknownError, and the rebuilt error never carries a native code.
        for (BleErrorCode c : BleErrorCode.values()) {
            if (c.code == intCode) {
                errorCode = c;
                break;
            }
        }
        final String reason = (String) jsonObject.get("reason");
        return new BleError(errorCode, reason, null);
    }

    public static JSONObject errorToJson(BleError error) throws JSONException
    {
        final JSONObject jsonError = new JSONObject();
        jsonError.put("errorCode", error.errorCode.code);

        // codes up to 128 are ATT errors, larger ones come from Android
        final Integer errorCode = error.nativeCode;
        // Splits the native code into two exclusive fields: 0 to 128 goes to attErrorCode, above
        // 128 to androidErrorCode, and null or negative leaves both JSON null. For example, 5
        // gives attErrorCode 5, 133 gives androidErrorCode 133 and -1 gives neither.
        if (errorCode != null && errorCode.intValue() <= 128 && errorCode.intValue() >= 0) {
            jsonError.put("attErrorCode", errorCode.intValue());
        } else {
            jsonError.put("attErrorCode", JSONObject.NULL);
        }

        if (errorCode != null && errorCode.intValue() > 128) {
            jsonError.put("androidErrorCode", errorCode.intValue());
        } else {
            jsonError.put("androidErrorCode", JSONObject.NULL);
        }

        // These values are put as given; with org.json a null value removes the key, so absent
        // fields are left out rather than written as null.
        jsonError.put("reason", error.reason);
        jsonError.put("deviceID", error.deviceId);
        jsonError.put("serviceUUID", error.serviceUuid);
        jsonError.put("characteristicUUID", error.characteristicUuid);
        jsonError.put("descriptorUUID", error.descriptorUuid);
        jsonError.put("internalMessage", error.internalMessage);
        return jsonError;
    }

    public static JSONObject descriptorToJson(Descriptor descriptor) throws JSONException
    {
        final JSONObject descriptorJson = new JSONObject();
        descriptorJson.put("descriptorId", descriptor.g);
        descriptorJson.put("descriptorUuid", descriptor.h);
        if (descriptor.i != null) {
            // NO_WRAP keeps the Base64 text on one line; a null value is written explicitly as
            // JSON null.
            descriptorJson.put("value", Base64.encodeToString(descriptor.i, Base64.NO_WRAP));
        } else {
            descriptorJson.put("value", JSONObject.NULL);
        }
        return descriptorJson;
    }
}
