package activitylog;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * The screen that asked ClearTroubleHandler to clear a base station's trouble (tamper): told when
 * the panel reports it cleared, when the request fails, and when no answer came in time. Each
 * outcome ends the wait that the screen shows.
 */
public interface ClearTroubleListener {

    void onTroubleCleared();

    void showError(LyricError error);

    void onTamperCheckTimeout();
}
