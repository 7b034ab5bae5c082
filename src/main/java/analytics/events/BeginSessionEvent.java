/*
 * Singleton event for the start of a session. initTags seeds six session tags with "0" or the "Not
 * Applicable" screen value. The markTimestamp override copies the timestamp into the duration tag.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class BeginSessionEvent extends TaggedEvent {

	public static volatile BeginSessionEvent instance;

	public static synchronized BeginSessionEvent getInstance() {

		if (instance == null) {
			instance = new BeginSessionEvent();
		}

		return instance;
	}

	@Override
	public void markTimestamp() {
		// Runs before the put, so whatever the superclass leaves in timestamp is what the duration
		// tag receives: a raw timestamp, not an elapsed time.
		super.markTimestamp();
		tags.put(SessionKey.Duration, String.valueOf(timestamp));
	}

	@Override
	public void initTags() {
		tags.put(SessionKey.Duration, String.valueOf(0));
		tags.put(SessionKey.EndState, ScreenValue.NA.toString());
		tags.put(SessionKey.PreviousState, ScreenValue.NA.toString());
		tags.put(SessionKey.PushDriven, String.valueOf(0));
		tags.put(SessionKey.AppSecurityType, ScreenValue.NA.toString());
		tags.put(SessionKey.SecureDevice, ScreenValue.NA.toString());

	}

	@Override
	public EventLabel getEvent() {
		return AnalyticsEvent.PLATFORM_BEGIN_SESSION;
	}


}
