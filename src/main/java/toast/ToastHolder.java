package toast;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.honeywell.granite.restclient.base.GraniteRestFacade;

import app.location.LocationLogic;
import app.zallator.MegaGetAction;
import app.zallator.MegaGetController;
import logging.Logger2;

/**
 * A Handler on the main thread (or the looper given), whose messages run by kind: kind 0 is the
 * mega get timer of MegaGetController, which fetches the locations with their devices on
 * message 100. Other kinds only carry posted runnables, such as the toasts of ToastUtils.
 */
public final class ToastHolder extends Handler {

    /** The message that runs the mega get. */
    public static final int MSG_MEGA_GET = 100;

    public final int kind;

    public ToastHolder(int kind) {
        this(Looper.getMainLooper(), kind);
    }

    public ToastHolder(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        if (kind == 0 && msg.what == MSG_MEGA_GET) {
            // A stop since the message was queued cancels the run
            if (MegaGetController.currentAction == MegaGetAction.MEGA_STOP) {
                return;
            }
            Logger2.log("b", "Mega get - run");
            new GraniteRestFacade().getLocations(new LocationLogic());
            return;
        }
        super.handleMessage(msg);
    }
}
