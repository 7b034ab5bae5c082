// Stand-in for the crash-report SDK's native-crash component proxy (Firebase Crashlytics, not served by any
// registry), written from app/adapter/ActionDispatcher, which hands it the component when it becomes available.
package com.google.firebase.crashlytics.internal;

import android.util.Log;

import com.google.firebase.inject.Provider;

/**
 * Holds the native crash component once the deferred dependency delivers it; null until then.
 */
public final class CrashlyticsNativeComponentDeferredProxy {
    public volatile Object component;

    /** Takes the component from the provider and keeps it. */
    public static void a(CrashlyticsNativeComponentDeferredProxy proxy, Provider provider) {
        Log.d("FirebaseCrashlytics", "Crashlytics native component now available.");
        proxy.component = provider.get();
    }
}
