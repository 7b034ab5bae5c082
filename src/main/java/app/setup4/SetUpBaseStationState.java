/*
 * Analytics event for the base station set-up step, one shared instance from getInstance. Its
 * outcome starts as the bare failure label, and failWith overwrites it with that label followed by
 * a cause; no method here calls tagEvent.
 */
package app.setup4;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class SetUpBaseStationState extends TaggedEvent {
    public static volatile SetUpBaseStationState instance;

    public final void failWith(String cause) {
        // For a cause of "BLE Error" the tag becomes "Failed - BLE Error".
        this.tags.put(SetUpBaseStationKey.END_STATE, SetUpBaseStationResult.FAIL.name + cause);
    }

    public static synchronized SetUpBaseStationState getInstance() {
        SetUpBaseStationState setUpBaseStationState;
        synchronized (SetUpBaseStationState.class) {
            if (instance == null) {
                instance = new SetUpBaseStationState();
            }
            setUpBaseStationState = instance;
        }
        return setUpBaseStationState;
    }

    @Override // app.analytics6.TaggedEvent
    public final EventLabel getEvent() {
        return AnalyticsEvent.DIYDAS_SET_UP_BS;
    }

    @Override // app.analytics6.TaggedEvent
    public final void initTags() {
        this.tags.put(SetUpBaseStationKey.END_STATE, SetUpBaseStationResult.FAIL.toString());
        this.tags.put(SetUpBaseStationKey.DURATION, String.valueOf(0));
    }
}
