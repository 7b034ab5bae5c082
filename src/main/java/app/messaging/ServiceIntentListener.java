/*
 * Completion listener that, once the task it is registered on finishes, passes its stored intent
 * to the service's handleIntent without inspecting the task's result.
 */
package app.messaging;

import android.content.Intent;

import app.tasks.OnCompleteListener;
import app.tasks.Task;

public final class ServiceIntentListener implements OnCompleteListener<Void> {

    public final MessagingService service;
    public final Intent intent;

    public ServiceIntentListener(MessagingService service, Intent onNewIntent) {
        this.service = service;
        this.intent = onNewIntent;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        service.handleIntent(intent);
    }
}
