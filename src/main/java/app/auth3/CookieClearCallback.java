package app.auth3;

import android.webkit.ValueCallback;

import com.honeywell.granite.restclient.base.NetworkLog;

/**
 * Callback which is called after removal of cookies
 */

public final class CookieClearCallback implements ValueCallback {

    /**
     * Callback function which is called when the system confirms the action success or failure
     *
     * @param value - true/false
     */

    @Override
    public final void onReceiveValue(Object value) {
        // The outcome is only logged, so a failed clear leads to no retry or error.
        NetworkLog.logDebug("Cookie cleared "+ value);
    }
}
