/*
 * Singleton event for account creation. initTags seeds contractor mode as false, a zero duration
 * and the text of AccountResult.NA. endCreateAccount overwrites all three from the current state
 * and sends the event.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

import com.honeywell.granite.framework.domain.storage.SharedPrefManager;

public final class CreateAccountEvent extends TaggedEvent {

    public static volatile CreateAccountEvent instance;

    public static synchronized CreateAccountEvent getInstance() {

        if (instance == null) {
            instance = new CreateAccountEvent();
        }

        return instance;
    }

    @Override
    public void initTags() {
        tags.put(ContractorKey.CONTRACTOR_MODE, String.valueOf(false));
        tags.put(ContractorKey.DURATION, String.valueOf(0));
        tags.put(ContractorKey.END_STATE, AccountResult.NA.toString());
    }

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.TITAN_CREATE_ACCOUNT;
    }

    public void endCreateAccount(String endState) {
        // Contractor mode comes from shared preferences at the moment the flow ends.
        boolean contractorMode = SharedPrefManager.getInstance().isContractorMode();
        tags.put(ContractorKey.CONTRACTOR_MODE, String.valueOf(contractorMode));

        // Whole seconds since timestamp; the long is divided before the cast, so 125400 ms gives
        // 125.
        int duration = (int) ((System.currentTimeMillis() - timestamp) / 1000);
        tags.put(ContractorKey.DURATION, String.valueOf(duration));
        // Stored exactly as passed, so it matches the default's form only when it is display text
        // such as "Failure" from AccountResult.FAILED.
        tags.put(ContractorKey.END_STATE, endState);
        tagEvent();
    }

}
