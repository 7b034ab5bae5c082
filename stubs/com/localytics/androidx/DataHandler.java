// Stand-in for the analytics SDK's internal DataHandler (the profile silo); it keeps the profile on this device.
package com.localytics.androidx;

import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

/**
 * The profile silo: on its own thread it applies profile attribute changes to the profile kept per
 * scope, keeps the push state, and drops the profile when the customer changes or opts out.
 */
public final class DataHandler extends o_2 {
    public static final int MESSAGE_CUSTOMER_CHANGED = 303;
    public static final int MESSAGE_PUSH_ENABLED = 304;
    public static final int MESSAGE_PROFILE_CHANGE = 305;

    public final DatabaseConfig config;
    /** Scope ("app", "org") to the attributes kept in it. */
    public final Map<String, Map<String, Object>> profiles = new HashMap<>();
    /** The changes applied so far, in order: action, scope, name and value of each. */
    public final List<Object[]> changes = new ArrayList<>();
    public boolean pushEnabled;
    public String pushToken;

    public DataHandler(LocalyticsManager agent, Looper looper, DatabaseConfig config) {
        super(agent, looper, Logger2.getLogger(agent), "Profile", false, 0);
        this.config = config;
    }

    /** Queues a change; an empty scope means the app's own profile. */
    public final void updateProfileAttribute(ProfileAction action, String name, Object value, String scope) {
        String where = scope == null || scope.isEmpty() ? ProfileScope.APPLICATION.getScope() : scope;
        queueMessage(obtainMessage(MESSAGE_PROFILE_CHANGE, new Object[]{action, name, value, where}));
    }

    @Override
    public void handle(Message message) {
        switch (message.what) {
            case MESSAGE_PROFILE_CHANGE: {
                Object[] change = (Object[]) message.obj;
                applyChange((ProfileAction) change[0], (String) change[1], change[2], (String) change[3]);
                changes.add(change);
                break;
            }
            case MESSAGE_CUSTOMER_CHANGED:
                if (Boolean.TRUE.equals(((CustomerIdCheck) message.obj).isCustomerIdChanged())) {
                    profiles.clear();
                    changes.clear();
                    logger.logEntry(LogLevel2.DEBUG, "Customer changed: the profile kept for the previous one is dropped", null);
                }
                break;
            case MESSAGE_PUSH_ENABLED: {
                Object[] parameters = (Object[]) message.obj;
                pushEnabled = (Boolean) parameters[1];
                try {
                    pushToken = (String) ((Future) parameters[0]).get();
                } catch (Exception e) {
                    logger.logEntry(LogLevel2.WARN, "Push token not available", e);
                }
                logger.logEntry(LogLevel2.DEBUG, String.format("Push %s", pushEnabled ? "enabled" : "disabled"), null);
                break;
            }
            default:
                super.handle(message);
        }
    }

    private void applyChange(ProfileAction action, String name, Object value, String scope) {
        Map<String, Object> profile = profiles.get(scope);
        if (profile == null) {
            profile = new HashMap<>();
            profiles.put(scope, profile);
        }
        switch (action) {
            case ASSIGN:
                profile.put(name, value);
                break;
            case DELETE:
                profile.remove(name);
                break;
            case SETADD:
            case SETREMOVE: {
                Set<Object> set = profile.get(name) instanceof Set ? (Set<Object>) profile.get(name) : new HashSet<>();
                for (Object item : value instanceof Object[] ? (Object[]) value : new Object[]{value}) {
                    if (action == ProfileAction.SETADD) {
                        set.add(item);
                    } else {
                        set.remove(item);
                    }
                }
                profile.put(name, set);
                break;
            }
        }
        logger.logEntry(LogLevel2.DEBUG, String.format("Profile attribute %s %s in scope %s", name, action, scope), null);
    }
}
