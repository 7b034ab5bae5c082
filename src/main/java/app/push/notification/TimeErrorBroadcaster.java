/*
 * Singleton subscriber that acts only on FlagWrapper posts, starting an activity for the
 * LAUNCH_CLIENT_TIME_ERROR action in the package named by AppContext.INSTANCE.firmware. When the
 * flag is enabled it stops MegaGetController first and passes isAlreadyLoggedIn true, otherwise
 * false. Any other posted object is ignored.
 */
package app.push.notification;

import android.content.Intent;

import app.context.AppContext;
import app.zallator.MegaGetController;
import app.model.FlagWrapper;

import events.EventSubscriber;

public final class TimeErrorBroadcaster implements EventSubscriber {

    public static final TimeErrorBroadcaster INSTANCE = new TimeErrorBroadcaster();

    @Override
    public final void onPostData(Object data) {
        if (data instanceof FlagWrapper) {
            Intent intent = new Intent("com.honeywell.granite.services.domain.LAUNCH_CLIENT_TIME_ERROR");
            intent.setPackage(AppContext.INSTANCE.firmware);
            // NEW_TASK lets the activity start from a context that need not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (((FlagWrapper) data).enabled) {
                MegaGetController.stop();
                intent.putExtra("isAlreadyLoggedIn", true);
            } else {
                intent.putExtra("isAlreadyLoggedIn", false);
            }
            AppContext.INSTANCE.getContext().startActivity(intent);
        }
    }
}
