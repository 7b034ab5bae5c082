package alerts;

/**
 * One entry of the location's notification preferences list, as NotificationListResponse parses
 * it from the JSON array; no field of it is read yet, so it declares none.
 */
public final class NotificationItem {
}
