// Stand-in for the analytics SDK's internal d_2 (a question put to the core silo on its own thread).
package com.localytics.androidx;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Kind 0 and 3: the customer id; 2: the state the live monitor starts from; 4: whether the core
 * silo has started; 5 and 6: the install id (made and kept on the first call); 8: the push token;
 * 9: whether the advertising id must not be read.
 */
public final class d_2 implements Callable {
    public static final String PREFERENCES = "com.localytics.androidx.core";

    public final Analytics analytics;
    public final int kind;

    public d_2(Analytics analytics, int kind) {
        this.analytics = analytics;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
            case 3:
                return analytics.customerValues.get("customer_id");
            case 2:
                return state();
            case 4:
                return analytics.started;
            case 5:
            case 6:
                return installId();
            case 8:
                return preferences().getString("push_token", null);
            case 9:
                return analytics.optedOut || !(Boolean) ConfigKey.COLLECT_ADVERTISING_ID.getValue();
            default:
                throw new IllegalArgumentException("No core silo task of kind " + kind);
        }
    }

    private SharedPreferences preferences() {
        return ((LocalyticsManager) analytics.agent).context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private String installId() {
        SharedPreferences preferences = preferences();
        String id = preferences.getString("install_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("install_id", id).apply();
        }
        return id;
    }

    private HashMap<String, Object> state() {
        HashMap<String, Object> state = new HashMap<>();
        state.put("identifiers", new HashMap<>(analytics.customerValues));
        HashMap<Integer, String> dimensions = new HashMap<>();
        for (int i = 0; i < analytics.customDimensions.length; i++) {
            if (analytics.customDimensions[i] != null) {
                dimensions.put(i, analytics.customDimensions[i]);
            }
        }
        state.put("custom_dimensions", dimensions);
        state.put("customer_id", analytics.customerValues.get("customer_id"));
        String pushToken = preferences().getString("push_token", null);
        if (pushToken != null) {
            state.put("push_token", pushToken);
        }
        return state;
    }
}
