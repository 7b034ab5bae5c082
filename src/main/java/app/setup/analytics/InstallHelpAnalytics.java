/*
 * Tracks the install-help setup step as one shared TaggedEvent. initTags seeds Not Applicable
 * answers for the thermostat questions. recordCompletion adds the elapsed seconds and the current
 * contractor-mode flag, then sends the event through tagEvent.
 */
package app.setup.analytics;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;

public final class InstallHelpAnalytics extends TaggedEvent {

    public static volatile InstallHelpAnalytics instance;

    /**
     * Lazily creates the shared instance. The method is synchronized so that concurrent first
     * calls build only one object.
     */
    synchronized public static InstallHelpAnalytics getInstance() {
        if(instance == null) {
            instance = new InstallHelpAnalytics();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return DiyStormStep.DIY_STORM_INSTALL_HELP;
    }

    @Override
    public void initTags() {
        tags.put(ThermostatKey.THERMOSTAT_ON_WALL, YesNoResult.NOT_APPLICABLE.toString());
        tags.put(ThermostatKey.THERMOSTAT_BLUE_LIGHT, YesNoResult.NOT_APPLICABLE.toString());
        tags.put(ThermostatKey.STAT_VARIANT, YesNoResult.NOT_APPLICABLE.toString());
        tags.put(ThermostatKey.CONTRACTOR_MODE, YesNoResult.NOT_APPLICABLE.toString());
        tags.put(ThermostatKey.EVENT_TIME_STAMP, String.valueOf(0));
        tags.put(ThermostatKey.DURATION, String.valueOf(0));
    }

    /**
     * For example, 61,200 ms since timestamp stores "61".
     */
    public void recordCompletion() {
        // elapsed seconds since the event started
        int fSeconds = (int) ((System.currentTimeMillis() - timestamp) / 1000L);
        tags.put(ThermostatKey.DURATION, String.valueOf(fSeconds));
        // This replaces the Not Applicable default with "true" or "false" read from
        // SharedPrefManager at completion time, not with a YesNoResult label.
        boolean isContractor = SharedPrefManager.getInstance().isContractorMode();
        tags.put(ThermostatKey.CONTRACTOR_MODE, String.valueOf(isContractor));
        tagEvent();
    }

}
