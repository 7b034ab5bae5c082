package app.integration;

import android.text.TextUtils;

import app.analytics4.LocalyticsListener;

import com.localytics.androidx.h_2;
import com.localytics.androidx.m2_2;

/**
 * Process-wide singleton. Test mode is read once from the "test_mode" system property when the
 * instance is built, so changing the property later has no effect.
 */
public final class LocalyticsTracker {
    public static final LocalyticsTracker INSTANCE;
    public final boolean testMode;
    public boolean started;
    public boolean paused;

    static {
        INSTANCE = new LocalyticsTracker();
    }

    public LocalyticsTracker() {
        this.testMode = System.getProperty("test_mode", "false").equalsIgnoreCase("true");
        this.started = false;
        this.paused = false;
    }

    public static void setDebugLogging(final boolean enabled) {
        m2_2.h.o(enabled);
    }

    /**
     * Every tracking call below does nothing unless this is true.
     */
    public final boolean isActive() {
        return !this.testMode && this.started && !this.paused;
    }

    public final synchronized void addListener(final LocalyticsListener listener) {
        if (this.isActive()) {
            final h_2 coreHandler = m2_2.h.c();
            synchronized (coreHandler) {
                coreHandler.O.o(listener);
            }
        }
    }

    /**
     * The flag is stored even when not started or in test mode, because isActive() reads it. It is
     * only pushed on when started and not in test mode.
     */
    public final void setPaused(final boolean paused) {
        this.paused = paused;
        if (!this.testMode && this.started) {
            final m2_2 manager = m2_2.h;
            manager.t(this.paused);
            manager.u(this.paused);
        }
    }

    public void tagIntegrationEvent(final String s) {
        if (this.isActive()) {
            m2_2.h.y(s, null, 0L, "integration");
        }
    }

    /**
     * A null or empty event name throws only while active. While inactive it is silently ignored.
     */
    public void trackEvent(final String s) {
        if (this.isActive()) {
            final h_2 coreHandler = m2_2.h.c();
            if (TextUtils.isEmpty((CharSequence)s)) {
                throw new IllegalArgumentException("event cannot be null or empty");
            }
            coreHandler.y(coreHandler.obtainMessage(104, s));
        }
    }
}
