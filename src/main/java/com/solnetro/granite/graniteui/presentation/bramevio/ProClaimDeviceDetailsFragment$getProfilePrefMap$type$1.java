package com.solnetro.granite.graniteui.presentation.bramevio;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Subclassing TypeToken keeps the HashMap<String, Boolean> type argument so Gson can deserialize
 * it despite erasure.
 */
public final class ProClaimDeviceDetailsFragment$getProfilePrefMap$type$1 extends TypeToken<HashMap<String, Boolean>> {
}
