/*
 * Separates having no connection failure from a failed socket connection.
 */
package app.errors2;

public enum ConnectionFailureReason {
    None,
    SocketConnectionFailed
}
