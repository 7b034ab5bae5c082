/*
 * Singleton event for a password change. initTags seeds contractor mode as false, a zero duration
 * and the "Not Applicable" result. endChangePassword replaces all three and sends the event.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

import com.honeywell.granite.framework.domain.storage.SharedPrefManager;

public final class ChangePasswordEvent extends TaggedEvent {

    public static volatile ChangePasswordEvent instance;

    public static synchronized ChangePasswordEvent getInstance() {
        if (instance == null) {
            instance = new ChangePasswordEvent();
        }

        return instance;
    }

    @Override
    public void initTags() {
        tags.put(ContractorModeParam.CONTRACTOR_MODE, String.valueOf(false));
        tags.put(ContractorModeParam.DURATION, String.valueOf(0));
        tags.put(ContractorModeParam.END_STATE, PasswordResult.NA.toString());
    }

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.TITAN_CHANGE_PASSWORD;
    }

    public void endChangePassword(String endState) {
        // Contractor mode is read from shared preferences at the moment the flow ends, not when it
        // starts.
        boolean contractorMode = SharedPrefManager.getInstance().isContractorMode();
        tags.put(ContractorModeParam.CONTRACTOR_MODE, String.valueOf(contractorMode));

        // Whole seconds since timestamp, divided as a long before the int cast; 61999 ms gives 61.
        int duration = (int) ((System.currentTimeMillis() - timestamp) / 1000);
        tags.put(ContractorModeParam.DURATION, String.valueOf(duration));
        tags.put(ContractorModeParam.END_STATE, endState);
        tagEvent();
    }

}
