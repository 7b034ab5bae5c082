package diy.statflow;

/**
 * The registration screen of the Wi-Fi thermostat setup that WifiChallengeLogic drives: it shows
 * its progress while the challenge is requested and hides it again when the request fails.
 */
public interface Wifi9kRegistrationView {
    void setLoading(boolean isLoading);
}
