/*
 * Singleton analytics event for the DIY country selection screen. initTags gives each of the seven
 * keys a default: "Not Applicable" for the two step tags, "0" for duration, and the string "false"
 * for every flag. recordSessionState later overwrites the duration, contractor mode and logged-in
 * tags, and leaves the other tags to be set elsewhere.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;

public final class DiyCountrySelectionEvent extends TaggedEvent {
    public static volatile DiyCountrySelectionEvent instance;

    public static synchronized DiyCountrySelectionEvent getInstance() {
        if (instance == null) {
            instance = new DiyCountrySelectionEvent();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.DIY_COUNTRY_SELECTION_EVENT;
    }

    @Override
    public void initTags() {
        tags.put(DiyCountrySelectionKey.PreviousStep, DiyScreenName.NA.toString());
        tags.put(DiyCountrySelectionKey.EndState, DiyScreenName.NA.toString());
        tags.put(DiyCountrySelectionKey.Duration, String.valueOf(0));
        tags.put(DiyCountrySelectionKey.ContractorMode, String.valueOf(false));
        tags.put(DiyCountrySelectionKey.LoggedIn, String.valueOf(false));
        tags.put(DiyCountrySelectionKey.CountrySelected, String.valueOf(false));
        tags.put(DiyCountrySelectionKey.DeviceDetectedOnWelcomeScreen, String.valueOf(false));
    }

    /**
     * Call this only after the inherited timestamp holds the start time. Duration is counted in
     * whole elapsed seconds, so 4700 ms gives 4. Contractor mode is read from SharedPrefManager at
     * the moment of the call.
     */
    public void recordSessionState(boolean loggedIn) {
        int duration;
        long tim = (System.currentTimeMillis() - timestamp);
        duration = (int) (tim / 1000);
        tags.put(DiyCountrySelectionKey.Duration, String.valueOf(duration));
        boolean isContractorMode = SharedPrefManager.getInstance().isContractorMode();
        tags.put(DiyCountrySelectionKey.ContractorMode, String.valueOf(isContractorMode));
        tags.put(DiyCountrySelectionKey.LoggedIn, String.valueOf(loggedIn));
    }

}
