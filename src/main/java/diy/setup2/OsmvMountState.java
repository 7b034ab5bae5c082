/*
 * Provides one lazily created, shared analytics event for the OSMV mount step. Its defaults, set
 * under the choice-state keys, are end state "Next" and duration 0.
 */
package diy.setup2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class OsmvMountState extends TaggedEvent {

	public static volatile OsmvMountState instance;

	public static synchronized OsmvMountState getInstance() {
		if (instance == null) {
			instance = new OsmvMountState();
		}
		return instance;
	}
	
	@Override
	public EventLabel getEvent() {
		return AnalyticsEvent.DIY_OSMV_MOUNT;
	}

	@Override
	public void initTags() {
		// The "Next" text comes from ConfirmNavigationChoice, while the key comes from
		// ChoiceStateDurationKey.
		tags.put(ChoiceStateDurationKey.END_STATE, ConfirmNavigationChoice.NEXT.toString());
		tags.put(ChoiceStateDurationKey.DURATION, String.valueOf(0));
	}
}
