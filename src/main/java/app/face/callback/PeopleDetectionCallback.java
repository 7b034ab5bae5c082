package app.face.callback;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * Told when a people detection (face recognition) request of the camera fails (PeopleDetectionFragment).
 */
public interface PeopleDetectionCallback {
    void onError(LyricError lyricError);
}
