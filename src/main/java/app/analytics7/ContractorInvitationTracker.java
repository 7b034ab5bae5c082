/*
 * Contractor invitation event. initTags seeds a zero duration and stores LocationStepValue.NA's
 * label under email previewed; this class has no getInstance and never assigns mInstance.
 */
package app.analytics7;

import app.analytics6.EventLabel;
import app.analytics6.EventName;
import app.analytics6.TaggedEvent;

public final class ContractorInvitationTracker extends TaggedEvent {
    public static volatile ContractorInvitationTracker mInstance;

    @Override
    public void initTags() {
        tags.put(ContractorKey.CONTRACTOR_INVITATION_DURATION, String.valueOf(0));
        tags.put(ContractorKey.EMAIL_PREVIEWED, LocationStepValue.NA.toString());
    }

    @Override
    public EventLabel getEvent() {
        return EventName.ContractorInvitationSent;
    }

}
