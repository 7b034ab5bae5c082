/*
 * Answers a command-channel request: when the action's holder is the string "check", it replies
 * with the current state from the injected FlutterPlugin. Any other action gets a failure with no
 * value.
 */
package network;

import app.geo.ErrorListenerImpl;

import login.ui.FlutterPlugin;

import channel.CommandHandler;

import app.rx.blocking.ConnectAction;

public final class CheckCommandHandler implements CommandHandler {
    public final FlutterPlugin stateSource;

    public CheckCommandHandler(FlutterPlugin networkState) {
        this.stateSource = networkState;
    }

    @Override
    public void handle(ConnectAction action, ErrorListenerImpl callback) {
        // Only the exact method name "check" reports state; any other method fails.
        if ("check".equals((String) action.holder)) {
            callback.onSuccess(stateSource.getState());
        } else {
            callback.onFailure();
        }
    }
}
