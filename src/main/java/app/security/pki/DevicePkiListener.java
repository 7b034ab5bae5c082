package app.security.pki;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * Receives the result of a device PKI information request.
 */
public interface DevicePkiListener {

    /**
     * Called when loading the device PKI information failed.
     */
    public void onDevicePkiInfoFailure(LyricError error);

    /**
     * Called when the device PKI information has been received.
     */
    public void onDevicePkiInfoReceived(String userId, DevicePkiSnapshot pkiSnapshot);
}
