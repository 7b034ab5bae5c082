/*
 * Shared analytics event for whole home ecosystem status. getInstance lazily creates one instance.
 * initTags seeds both status tags with NOT_APPLICABLE, the timestamp and duration with "0", and
 * both API status tags with NOT_PERFORMED.
 */
package app.thermostat.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import thermostat.event.ThermostatEvent;

public final class WholeHomeEcosystemStatusEvent extends TaggedEvent{

    public static volatile WholeHomeEcosystemStatusEvent instance;

    public static synchronized WholeHomeEcosystemStatusEvent getInstance() {
        if(instance == null) {
            instance = new WholeHomeEcosystemStatusEvent();
        }

        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return ThermostatEvent.WHOLE_HOME_ECOSYSTEM_STATUS_EVENT;
    }

    @Override
    public void initTags() {
          tags.put(WholeHomeEcosystemKey.WHOLE_HOME_ECOSYSTEM_INIT_STATUS, ApiStatusValue.NOT_APPLICABLE.toString());
          tags.put(WholeHomeEcosystemKey.WHOLE_HOME_ECOSYSTEM_UPDATED_STATUS, ApiStatusValue.NOT_APPLICABLE.toString());
          tags.put(WholeHomeEcosystemKey.EVENT_TIME_STAMP, String.valueOf(0));
          tags.put(WholeHomeEcosystemKey.DURATION, String.valueOf(0));
          // The API status tags start as NOT_PERFORMED rather than NOT_APPLICABLE, so a tag left
          // untouched reads "Not Performed".
          tags.put(WholeHomeEcosystemKey.GET_API_STATUS, ApiStatusValue.NOT_PERFORMED.toString());
          tags.put(WholeHomeEcosystemKey.POST_API_STATUS, ApiStatusValue.NOT_PERFORMED.toString());
    }
}
