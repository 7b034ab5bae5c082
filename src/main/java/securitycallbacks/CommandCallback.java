package securitycallbacks;

/**
 * Told when a command request to the panel starts and when it has finished, whatever its result.
 */
public interface CommandCallback {

    void onRequestStarted();

    void onRequestFinished();
}
