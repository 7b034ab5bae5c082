package callback;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * Told how a Z-Wave operation (detection, inclusion, learn mode, role shift) ended.
 */
public interface ZWaveResultCallback {

    void onSuccess();

    void onFailure(LyricError error);
}
