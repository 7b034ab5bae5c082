package naming;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * Hears how a device-naming request ended: the device came back with the new name, or the
 * request failed or timed out.
 */
public interface NamingCallback {
    void onSuccess();

    void onFailure(LyricError error);
}
