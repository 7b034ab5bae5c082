package activitylog;

import app.signalr4.NotificationType;

/**
 * Ordinal lookup table used when switching over {@link NotificationType} (SecurityApiImpl's
 * handleNotification): both registration status kinds go to the registration branches, a data
 * sync status to the sync branch, and entity events to the event branch.
 */
public abstract class RegistrationSwitchMap {
    /**
     * Indexed by NotificationType ordinal, giving 1-based case numbers. Unlisted ordinals stay 0
     * and match no case.
     */
    public static final int[] messageTypes = new int[NotificationType.values().length];

    static {
        try {
            messageTypes[NotificationType.RegistrationStatus.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            messageTypes[NotificationType.UnRegistrationStatus.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            messageTypes[NotificationType.DataSyncStatus.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            messageTypes[NotificationType.Entity.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
    }
}
