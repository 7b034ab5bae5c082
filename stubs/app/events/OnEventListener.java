// Stand-in for the measurement SDK's event listener interface (Play services measurement, not served by any registry),
// written from app/delegate/TaggedDelegate, which registers one through the SDK client.
package app.events;

import android.os.Bundle;

/**
 * Told of each analytics event that the app logs: where it came from, its name, its parameters and when.
 */
public interface OnEventListener {
    void onEvent(String origin, String name, Bundle params, long timestampMillis);
}
