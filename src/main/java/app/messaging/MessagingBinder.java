/*
 * Binder through which the messaging service receives intents from inside the app.
 * handleBoundIntent rejects callers whose uid differs from this process's uid, logs at debug level
 * when enabled, then queues the intent on the service's executor with a new completion source.
 * When that task completes, a callback holding the envelope is invoked.
 */
package app.messaging;

import android.content.Intent;
import android.os.Binder;
import android.util.Log;

import androidx.emoji2.text.n_2;

import app.arch.task.TaskExecutor;
import app.tasks.TaskCompletionSource;

import com.google.firebase.crashlytics.TaggedCallback;

import holder.ErrorHolder;

public final class MessagingBinder extends Binder {

    public static final int DEFAULT_FLAGS = 0;
    public final ErrorHolder serviceHolder;

    public MessagingBinder(ErrorHolder serviceProxy) {
        this.serviceHolder = serviceProxy;
    }

    /**
     * Hands a bound intent to the messaging service; only callers with this app's uid are accepted.
     */
    public final void handleBoundIntent(IntentEnvelope intentWrap) {
        // getCallingUid reports the uid of the process sending the current transaction.
        if (getCallingUid() != android.os.Process.myUid()) {
            throw new SecurityException("Binding only allowed within app");
        } else {
            // Level 3 is Log.DEBUG, so the message is written only when that tag is loggable at
            // debug level.
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                Log.d("FirebaseMessaging", "service received new intent via bind strategy");
            }
            // The holder must contain a MessagingService, or this cast throws.
            MessagingService messagingService = (MessagingService) serviceHolder.value;
            Intent intent = intentWrap.intent;
            // Completion is tracked through this local source, not through the envelope's own
            // completion field.
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
            messagingService.executor.execute(new n_2(messagingService, intent, taskCompletionSource, 4));
            taskCompletionSource.task.addOnCompleteListener(new TaskExecutor(12), new TaggedCallback(2, intentWrap));
        }
    }
}
