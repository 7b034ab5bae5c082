// Stand-in for firebase-sessions' component registrar (com.google.firebase:firebase-sessions is not served by any
// registry), written from app/location2/MultiCallbackHandler, whose component cases 8-12 and default call a-f with
// the component container. Which letter builds which part the callers do not show: here a builds the sessions entry
// point, b the session id generator (the part app/auth/TextEncoder asks for), c the settings, d the store of the
// current session, e the publisher of session starts and f the watcher of the app's foreground state.
package com.google.firebase.sessions;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.components.ComponentContainer;

import app.sessions.SessionGenerator;

public final class FirebaseSessionsRegistrar {

    private FirebaseSessionsRegistrar() {
    }

    /** The sessions entry point: starts the app's first session when settings allow it. */
    public static Object a(ComponentContainer container) {
        Settings settings = (Settings) c(container);
        Store store = new Store();
        if (settings.enabled) {
            String id = new SessionGenerator().generateNewSession();
            store.currentSessionId = id;
            ((Publisher) e(container)).publish(id);
        }
        return store;
    }

    /** Makes the id of each new session. */
    public static Object b(ComponentContainer container) {
        return new SessionGenerator();
    }

    /** Whether sessions are collected: on unless the app's manifest sets firebase_sessions_enabled to false. */
    public static Object c(ComponentContainer container) {
        Settings settings = new Settings();
        Context context = container.get(Context.class);
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    settings.enabled = info.metaData.getBoolean("firebase_sessions_enabled", true);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // The app's own package is always found; the default stays.
            }
        }
        return settings;
    }

    /** Keeps the id of the current session. */
    public static Object d(ComponentContainer container) {
        return new Store();
    }

    /** Reports each session start to the log (no event service behind this stand-in). */
    public static Object e(ComponentContainer container) {
        return new Publisher();
    }

    /** Counts the started activities of the app, so the app's foreground state can be read. */
    public static Object f(ComponentContainer container) {
        Foreground foreground = new Foreground();
        Context context = container.get(Context.class);
        if (context != null && context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(foreground);
        }
        return foreground;
    }

    public static final class Settings {
        public boolean enabled = true;
    }

    public static final class Store {
        public volatile String currentSessionId;
    }

    public static final class Publisher {
        public void publish(String sessionId) {
            Log.d("FirebaseSessions", "Session started: " + sessionId);
        }
    }

    public static final class Foreground implements Application.ActivityLifecycleCallbacks {
        private int started;

        public synchronized boolean isInForeground() {
            return started > 0;
        }

        @Override
        public synchronized void onActivityStarted(Activity activity) {
            started++;
        }

        @Override
        public synchronized void onActivityStopped(Activity activity) {
            if (started > 0) {
                started--;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
