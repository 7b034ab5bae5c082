package com.garmetra.honlivesdk;

import com.google.gson.Gson;

/**
 * Stand-in for the camera live SDK's JSON helper (the SDK is not served by any registry): the SDK
 * takes its commands as JSON text, so the app's connect configs and UID data are turned into JSON
 * here, and LiveManager reads UID data back from it. Plain Gson, field names as JSON keys.
 */
public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String jsonFromObject(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T objectFromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
