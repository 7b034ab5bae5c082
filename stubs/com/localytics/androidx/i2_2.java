// Stand-in for the analytics SDK's callback of a last-location request (not served by any registry), written from
// com/google/firebase/crashlytics/b_2.kt, which implements it and hands the location on to the SDK's LocationHandler.
package com.localytics.androidx;

/**
 * Receives the answer of one last-location request: the location, or null when none is known.
 */
public interface i2_2 {
    void g(Object result);
}
