// Stand-in for the crash-report SDK's remote-config listener (Firebase Crashlytics, not served by any
// registry), written from app/adapter/ActionDispatcher and RemoteConfigDeferredProxy beside it.
package com.google.firebase.crashlytics.internal;

/**
 * Told when the remote-config component it waits for becomes available.
 */
public interface CrashlyticsRemoteConfigListener {
    void onRemoteConfigAvailable(Object remoteConfig);
}
