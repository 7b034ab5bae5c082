package callbacks;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

import java.util.ArrayList;

import app.alarm.SecurityCommand;

/**
 * Told the outcome of a security panel command (arm, disarm, panic, alarm actions) and of an
 * activity log fetch. The senders use two names for each outcome (onCommandSuccess2 /
 * onCommandSuccess, onCommandError / onCommandFailure, onActivityLogReceived /
 * onFetchActivityLogsSuccess); each hands on to the other, so an implementer overrides the one it
 * needs.
 */
public interface SecurityCallback {

    default void onCommandSuccess2(SecurityCommand command) {
        onCommandSuccess(command);
    }

    default void onCommandSuccess(SecurityCommand command) {
    }

    default void onCommandError(LyricError error) {
        onCommandFailure(error);
    }

    default void onCommandFailure(LyricError error) {
    }

    default void onActivityLogReceived(ArrayList activityLog) {
        onFetchActivityLogsSuccess(activityLog);
    }

    default void onFetchActivityLogsSuccess(ArrayList items) {
    }

    default void onActivityLogFetchFailed() {
    }
}
