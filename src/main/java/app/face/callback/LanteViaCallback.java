package app.face.callback;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * Told when a people detection (face recognition) request of the camera fails (LanteViaFragment).
 */
public interface LanteViaCallback {
    void onError(LyricError lyricError);
}
