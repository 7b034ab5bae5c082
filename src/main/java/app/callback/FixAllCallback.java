package app.callback;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * Told how a Z-Wave "fix all" request ended: success once the controller leaves fix mode, or the
 * error that stopped it. The Z-Wave fix presenters clear it after calling it, so it hears at most
 * one result per request.
 */
public interface FixAllCallback {
    void onSuccess();

    void onFailure(LyricError error);
}
