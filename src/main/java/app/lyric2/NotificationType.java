package app.lyric2;

/**
 * A kind of notification a user can subscribe to (an alert category or alert type).
 */
public interface NotificationType {
}
