package replies;

import android.text.TextUtils;

import app.provisioning.ResultCallback;
import device.flutter.BrileTorLogic;
import diy.device.session.PinResult;
import logging.Logger2;

/**
 * The device's reply to the PIN sent over the channel: the reply naming the accepted PIN
 * (validReply) gives a valid PinResult, the one naming a wrong PIN (wrongReply) an invalid one, and
 * any other reply a closed connection (too many attempts). An empty reply is a lost connection.
 */
public final class PinReplyHandler implements ResultCallback {
    public final BrileTorLogic owner;
    public final String validReply;
    public final String wrongReply;
    /** The routeId the sender gives the call, as FlutterReplyHandler's are given. */
    public final int routeId;

    public PinReplyHandler(BrileTorLogic owner, String validReply, String wrongReply, int routeId) {
        this.owner = owner;
        this.validReply = validReply;
        this.wrongReply = wrongReply;
        this.routeId = routeId;
    }

    @Override
    public final void onResult(Object result) {
        String reply = (String) result;
        Logger2.log("sendPinRequest reply : " + reply);
        if (TextUtils.isEmpty(reply)) {
            owner.onDisconnected();
            return;
        }
        int validity;
        if (reply.equals(validReply)) {
            validity = PinResult.PIN_OK;
        } else if (reply.equals(wrongReply)) {
            validity = PinResult.PIN_WRONG;
        } else {
            validity = PinResult.TOO_MANY_ATTEMPTS_CONN_CLOSED;
        }
        owner.forwardMessageToListener(new PinResult(validity));
    }
}
