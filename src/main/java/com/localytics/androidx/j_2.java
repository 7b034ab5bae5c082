package com.localytics.androidx;

import java.util.Map;

/**
 * A listener of the analytics session (the app's own interface, implemented by
 * app.analytics4.LocalyticsListener): told when a session will open (g) and did open (b), when an
 * event was tagged (a), and when the session will close (c).
 */
public interface j_2 {
    void g(boolean isFirstSessionEver);

    void a(String event, Map attributes);

    void b(boolean isFirstSessionEver, boolean isFirstSessionFromProfile, boolean isFirstSessionForCustomer);

    void c();
}
