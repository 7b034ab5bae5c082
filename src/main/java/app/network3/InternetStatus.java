/*
 * Two-valued internet status that the monitor passes to every registered listener.
 */
package app.network3;

public enum InternetStatus {
    HasInternet,
    NoInternet
}
