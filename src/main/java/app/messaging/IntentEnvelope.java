package app.messaging;

import android.content.Intent;

import app.tasks.TaskCompletionSource;

/**
 * Wraps an intent delivered through {@link MessagingBinder} together with a completion source.
 */
public final class IntentEnvelope {

    public final Intent intent;
    /**
     * A new source is made per envelope, so each intent has its own completion.
     */
    public final TaskCompletionSource completion = new TaskCompletionSource();

    public IntentEnvelope(Intent intent) {
        this.intent = intent;
    }
}
