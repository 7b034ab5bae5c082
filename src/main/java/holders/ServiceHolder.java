/*
 * Creates four ProgressDialogs wrappers at class initialization, in order. It keeps the first as
 * primary and the third as secondary; the second and fourth results are not stored.
 */
package holders;

import app.device.json.EmptyAction;
import app.device.json.EmptyConsumer;
import json.EmptyTask;
import app.ui.progress.ProgressDialogs;
import reactive.ReactiveValue;
import values.FlagConstants;

public abstract class ServiceHolder {

    public static final ReactiveValue primary;

    public static final ReactiveValue secondary;

    static {
        primary = ProgressDialogs.wrap(new EmptyAction(25));
        ProgressDialogs.wrap(new EmptyAction(24));
        secondary = ProgressDialogs.wrap(new EmptyConsumer(25));
        // Reads FlagConstants.DEFAULT before the last value is created
        int flags = FlagConstants.DEFAULT;
        ProgressDialogs.wrap(new EmptyTask(25));
    }


}
