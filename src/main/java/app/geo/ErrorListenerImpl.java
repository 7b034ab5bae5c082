package app.geo;

import reporting.ErrorListener;

/**
 * The reply to one method call on a platform channel: exactly one of success, error or
 * notImplemented is called for each call. onSuccess and onFailure are the names the command
 * handlers use for the same replies. It is also the channel's plain reply type (plugin.ErrorListener),
 * so a channel's invoke takes it.
 */
public interface ErrorListenerImpl extends ErrorListener, plugin.ErrorListener {
    void success(Object result);

    void notImplemented();

    default void onSuccess(Object result) {
        success(result);
    }

    /** The call names nothing this side handles. */
    default void onFailure() {
        notImplemented();
    }
}
