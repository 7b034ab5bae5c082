/*
 * Receives the new internet status whenever the network monitor changes its stored state.
 */
package app.network3;

public interface InternetStatusListener {
    void onInternetStatusChanged(InternetStatus status);
}
