/*
 * Callback receiving one event's timestamp, extras bundle, source and name.
 */
package app.analytics3;

import android.os.Bundle;

public interface AnalyticsListener {
    void onEvent(long timestamp, Bundle extras, String source, String name);
}
