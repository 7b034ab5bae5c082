package app.location;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * The location screen as LocationLogic reports a location delete to it: the delete failed, plus
 * the request's retry, dismiss, lifecycle and connection events, which a screen may ignore.
 */
public interface LocationDeleteCallback {

    void onDeleteLocationError(LyricError lyricError);

    void onRetry();

    void onDismiss();

    void onStarted();

    void onResumed();

    void onPaused();

    void onStopped();

    void onConnected();

    void onFinish();

    void onErrorReceived(LyricError error);
}
