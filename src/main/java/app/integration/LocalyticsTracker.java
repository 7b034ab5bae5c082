/*
 * Wraps the analytics SDK handler in one process-wide gate. Nothing is sent until start() creates
 * the handler, nor while paused, nor when the system property test_mode is "true". The
 * debug-logging and pause flags can be set before start() and are applied to the handler when it
 * is created.
 */
package app.integration;

import android.text.TextUtils;

import app.analytics4.LocalyticsListener;

import com.localytics.androidx.Analytics;

public final class LocalyticsTracker {
    public static final LocalyticsTracker INSTANCE;
    public final boolean testMode;
    public boolean started;
    public boolean paused;
    /** The analytics core handler; made by start(). */
    public Analytics coreHandler;
    /** The last setDebugLogging value, handed to the core handler when start() makes it. */
    public static boolean debugLogging;

    static {
        INSTANCE = new LocalyticsTracker();
    }

    public LocalyticsTracker() {
        // Read once at construction, ignoring case, so changing the property later has no effect.
        this.testMode = System.getProperty("test_mode", "false").equalsIgnoreCase("true");
        this.started = false;
        this.paused = false;
    }

    /**
     * Makes the core handler, once; the app's start calls it. Tracking stays off in test mode.
     */
    public final synchronized void start() {
        if (this.coreHandler == null) {
            this.coreHandler = Analytics.create();
            this.coreHandler.setLoggingEnabled(debugLogging);
            this.coreHandler.setOptedOut(this.paused);
        }
        this.started = true;
    }

    /**
     * Static, so it can be called before start(). The stored value is applied when the handler is
     * created, and immediately if the handler already exists.
     */
    public static void setDebugLogging(final boolean enabled) {
        debugLogging = enabled;
        final Analytics coreHandler = INSTANCE.coreHandler;
        if (coreHandler != null) {
            coreHandler.setLoggingEnabled(enabled);
        }
    }

    /**
     * All three conditions must hold: not in test mode, started, and not paused.
     */
    public final boolean isActive() {
        return !this.testMode && this.started && !this.paused;
    }

    public final synchronized void addListener(final LocalyticsListener listener) {
        if (this.isActive()) {
            final Analytics coreHandler = this.coreHandler;
            // Also locks the handler itself, besides this tracker.
            synchronized (coreHandler) {
                coreHandler.addListener(listener);
            }
        }
    }

    /**
     * Before start(), this only records the flag, which start() later passes to setOptedOut. After
     * start(), the opt-out changes right away unless in test mode.
     */
    public final void setPaused(final boolean paused) {
        this.paused = paused;
        if (!this.testMode && this.started) {
            this.coreHandler.setOptedOut(this.paused);
        }
    }

    public void tagIntegrationEvent(final String s) {
        if (this.isActive()) {
            this.coreHandler.tagEvent(s, null, 0L, "integration");
        }
    }

    /**
     * The empty-name check runs only when active, so an empty name is ignored while tracking is
     * off. When active, the name is queued as a tag-screen message.
     */
    public void trackEvent(final String s) {
        if (this.isActive()) {
            final Analytics coreHandler = this.coreHandler;
            if (TextUtils.isEmpty((CharSequence)s)) {
                throw new IllegalArgumentException("event cannot be null or empty");
            }
            coreHandler.queueMessage(coreHandler.obtainMessage(Analytics.MESSAGE_TAG_SCREEN, s));
        }
    }
}
