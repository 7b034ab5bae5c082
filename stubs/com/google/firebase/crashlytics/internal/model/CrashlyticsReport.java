// Stand-in for Crashlytics' crash report model (firebase-crashlytics, not served by any registry), written from
// app/location2/MultiCallbackHandler, which hands a report to the transport sender to be turned into bytes.
package com.google.firebase.crashlytics.internal.model;

/** A crash report; its fields are what the sender serializes. */
public abstract class CrashlyticsReport {
}
