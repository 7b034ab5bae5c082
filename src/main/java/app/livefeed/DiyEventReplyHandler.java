package app.livefeed;

import android.text.TextUtils;

import app.provisioning.ResultCallback;
import device.flutter.BrileTorLogic;
import events.DiyEventType;
import logging.Logger2;

/**
 * The device's reply to a DIY event sent over the channel. The event needs no answer beyond its
 * receipt, which is logged with the event; an empty reply is a lost connection.
 */
public final class DiyEventReplyHandler implements ResultCallback {
    public final BrileTorLogic owner;
    /** The routeId the sender gives the call, as FlutterReplyHandler's are given. */
    public final int routeId;
    public final DiyEventType type;

    public DiyEventReplyHandler(BrileTorLogic owner, int routeId, DiyEventType type) {
        this.owner = owner;
        this.routeId = routeId;
        this.type = type;
    }

    @Override
    public final void onResult(Object result) {
        String reply = (String) result;
        Logger2.log("diyEvent " + type.getValue() + " reply : " + reply);
        if (TextUtils.isEmpty(reply)) {
            owner.onDisconnected();
        }
    }
}
