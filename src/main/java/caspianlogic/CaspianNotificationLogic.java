package caspianlogic;

/**
 * The valve's notification-settings logic: CaspianUtilsKt.buildNotificationSettings belongs to it
 * and creates it before it builds the rows. It carries the tag under which that logic logs.
 */
public final class CaspianNotificationLogic {
    public static final String TAG = "CaspianNotificationLogic";
}
