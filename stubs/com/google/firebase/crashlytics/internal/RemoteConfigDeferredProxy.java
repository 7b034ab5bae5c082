// Stand-in for the crash-report SDK's deferred remote-config proxy (Firebase Crashlytics, not served by any
// registry), written from app/adapter/ActionDispatcher, which calls it when the component arrives.
package com.google.firebase.crashlytics.internal;

import android.util.Log;

import com.google.firebase.inject.Provider;

/**
 * Hands a deferred remote-config component to the listener that waits for it.
 */
public final class RemoteConfigDeferredProxy {
    public static void a(CrashlyticsRemoteConfigListener listener, Provider provider) {
        Object remoteConfig = provider.get();
        if (remoteConfig == null) {
            Log.d("FirebaseCrashlytics", "Remote config is not available; rollouts are not reported.");
            return;
        }
        listener.onRemoteConfigAvailable(remoteConfig);
    }
}
