/*
 * Launches an intent supplied by the caller as it is, and wraps the returned result code and
 * possibly null intent in an ActivityResult without inspecting either.
 */
package activity.result;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;

import support.Preconditions;

public final class StartActivityContract extends ResultContract {
    @Override
    public Intent createIntent(ComponentActivity context, Object input) {
        // The input must be an Intent, and the same object is returned after the null checks.
        Intent intent = (Intent) input;
        Preconditions.checkParameterNotNull(context, "context");
        Preconditions.checkParameterNotNull(intent, "input");
        return intent;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }
}
