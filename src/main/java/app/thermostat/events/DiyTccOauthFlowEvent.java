/*
 * Defines the analytics event reported under the DIY TCC OAuth flow label. Its only preset tag is
 * a duration.
 */
package app.thermostat.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import thermostat.event.ThermostatEvent;

public final class DiyTccOauthFlowEvent extends TaggedEvent {
    public DiyTccOauthFlowEvent() {
        super();
    }

    @Override
    public final EventLabel getEvent() {
        return ThermostatEvent.DIY_TCC_OAUTH_FLOW;
    }

    @Override
    public final void initTags() {
        // Tag values are strings, so the default duration is stored as the text "0".
        tags.put(DurationKey.DURATION, String.valueOf(0));
    }

    public static volatile DiyTccOauthFlowEvent instance;
}
