/*
 * Wraps a single AirFilterReminderDto as the view's state, fixed once built.
 */
package app.state3;

import androidx.annotation.NonNull;

public final class ViewStateHolder {
    @NonNull
    public final AirFilterReminderDto state;

    public ViewStateHolder(AirFilterReminderDto state) {
        this.state = state;
    }
}
