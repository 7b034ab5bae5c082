/*
 * Base for activity result contracts. Subclasses build the launch intent and parse the returned
 * code and intent. The default synchronous result is null, after the context is checked.
 */
package activity.result;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import support.Preconditions;

public abstract class ResultContract {
    public abstract Intent createIntent(ComponentActivity componentActivity, Object obj);

    public CompatBridge getSynchronousResult(ComponentActivity componentActivity, Object obj) {
        Preconditions.checkParameterNotNull(componentActivity, "context");
        return null;
    }

    public abstract Object parseResult(int i, Intent intent);
}
