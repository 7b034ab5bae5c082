/*
 * Reports the end of a step under the DIY_THERMOSTAT_MDNS label. getInstance lazily creates one
 * shared instance with no preset tags. logEndState records the end state and the elapsed seconds
 * since the inherited timestamp, logs the tags at debug level and sends them.
 */
package app.thermostat.events;

import android.util.Log;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import thermostat.event.ThermostatEvent;

public final class MdnsEvent extends TaggedEvent {
    public static volatile MdnsEvent instance;

    public static synchronized MdnsEvent getInstance() {
        if (instance == null) {
            instance = new MdnsEvent();
        }
        return instance;
    }

    @Override
    public final void initTags() {
    }

    @Override
    public final EventLabel getEvent() {
        return ThermostatEvent.DIY_THERMOSTAT_MDNS;
    }

    public void logEndState(String endState) {
        // The cast applies before the division, so 4200 ms becomes 4 seconds.
        int seconds = (int) (System.currentTimeMillis() - timestamp) / 1000;
        tags.put(EventField.DURATION, String.valueOf(seconds));
        tags.put(EventField.END_STATE, endState);

        Log.d("MDN EVENT", tags.toString());

        tagEvent();
    }
}
