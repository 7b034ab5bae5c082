// Stand-in for the push-messaging SDK (not served), written from its callers in RootSettingFragment.kt and GeoUtils.kt; no server behind it.
package app.push;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the push-messaging SDK that the app signs out of (no registry serves it): one
 * process-wide client, made on first use, with the in-app message triggers it holds. No server
 * behind it; nothing is sent.
 */
public final class PushSdk {
    private static PushSdk instance;

    /** The in-app message part of the SDK. */
    public final InAppMessages inAppMessages = new InAppMessages();

    private PushSdk() {
    }

    /** True once the client has been made. */
    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    public static synchronized PushSdk getInstance() {
        if (instance == null) {
            instance = new PushSdk();
        }
        return instance;
    }

    /** Signs the user out of push messaging: the triggers set for them are dropped. */
    public synchronized void logout() {
        this.inAppMessages.clearTriggers();
    }

    /** The triggers that decide which in-app messages show. */
    public static final class InAppMessages {
        private final Map<String, Object> triggers = new HashMap<>();

        public synchronized void clearTriggers() {
            this.triggers.clear();
        }

        /** Sets the trigger under key to value, replacing any earlier value. */
        public synchronized void addTrigger(String key, Object value) {
            this.triggers.put(key, value);
        }
    }
}
