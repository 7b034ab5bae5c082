/*
 * Defines one shared analytics event labelled as selecting to add people. Its reset installs an
 * empty property map with no placeholder keys.
 */
package app.diy.analytics;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.events.PeopleDetectionEvent;

import org.json.JSONObject;

/**
 * Event tracked when the user selects to add people.
 */
public final class SelectedAddPeopleEvent extends AmplitudeEventBase {

	public static final SelectedAddPeopleEvent INSTANCE = new SelectedAddPeopleEvent();

	@Override
	public final EventLabel getEvent() {
		return PeopleDetectionEvent.SELECTED_ADD_PEOPLE;
	}

	@Override
	public final void updateSuperProperties() {
		userProperties = new JSONObject();
	}

}
