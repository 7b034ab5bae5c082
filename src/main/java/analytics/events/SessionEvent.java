/*
 * Singleton event for one screen session. Callers set previousStep, infoButtonClicked and loggedIn
 * on the shared instance as things happen. endSession then copies these, the elapsed seconds,
 * contractor mode and the given end state into the tags before sending. initTags supplies "Not
 * Applicable", false or 0 defaults for seven tags.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

import com.honeywell.granite.framework.domain.storage.SharedPrefManager;

public final class SessionEvent extends TaggedEvent {

	public static volatile SessionEvent instance;
	public String previousStep;
	public boolean infoButtonClicked;
	/**
	 * Starts true, while the default of the LoggedIn tag is "false"; endSession reports this
	 * field, not the default.
	 */
	public boolean loggedIn=true;

	/**
	 * Public singleton access method
	 *
	 * @return SessionEvent
	 */
	public static synchronized SessionEvent getInstance() {
		if (instance == null)
			instance = new SessionEvent();
		return instance;
	}

	@Override
	public void initTags() {
		tags.put(ScreenParam.PreviousStep, ScreenActionValue.NA.toString());
		tags.put(ScreenParam.EndState, ScreenActionValue.NA.toString());
		tags.put(ScreenParam.Duration, String.valueOf(0));
		tags.put(ScreenParam.ContractorMode, String.valueOf(false));
		tags.put(ScreenParam.LoggedIn,String.valueOf(false));
		tags.put(ScreenParam.DeviceSelected,ScreenActionValue.NA.toString());
		tags.put(ScreenParam.InfoButtonClicked,ScreenActionValue.NA.toString());

	}

	@Override
	public EventLabel getEvent() {
		return AnalyticsEvent.DIY_SPRINGBOARD_VIEWED;
	}

	public void endSession(String endState) {

		// 90500 ms since timestamp gives 90 seconds.
		int duration = (int)((System.currentTimeMillis() - timestamp)/1000);
		tags.put(ScreenParam.Duration, String.valueOf(duration));
		tags.put(ScreenParam.LoggedIn, String.valueOf(this.loggedIn));
		boolean contractorMode = SharedPrefManager.getInstance().isContractorMode();
		tags.put(ScreenParam.ContractorMode, String.valueOf(contractorMode));
		tags.put(ScreenParam.EndState, endState);

		// A null step leaves whatever the tag already holds, such as the default from initTags.
		if (null != previousStep)
			tags.put(ScreenParam.PreviousStep, previousStep);

		tags.put(ScreenParam.InfoButtonClicked, String.valueOf(this.infoButtonClicked));


		tagEvent();
	}
}
