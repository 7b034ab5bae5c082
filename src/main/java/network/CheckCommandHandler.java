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
        // Only the exact payload "check" reports state, and a null payload fails. A payload that
        // is not a String throws on the cast.
        if ("check".equals((String) action.payload)) {
            callback.onSuccess(stateSource.getState());
        } else {
            callback.onFailure();
        }
    }
}
