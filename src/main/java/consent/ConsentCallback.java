package consent;

/**
 * Hears the outcome of the data consent status request when it failed.
 */
public interface ConsentCallback {

    void onConsentStatusFailed();
}
