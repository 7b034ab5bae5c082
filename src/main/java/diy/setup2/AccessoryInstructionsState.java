/*
 * Provides one shared analytics event for the accessory instructions screen, created on the first
 * getInstance call. Its default tags set the end state to "Back" and put zero for accessory count,
 * time to detect the first accessory, and total duration.
 */
package diy.setup2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class AccessoryInstructionsState extends TaggedEvent {

    public static volatile AccessoryInstructionsState instance;

    public static synchronized AccessoryInstructionsState getInstance() {
        if (instance == null) {
            instance = new AccessoryInstructionsState();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.DIY_ACCESSORY_INSTRUCTIONS;
    }

    @Override
    public void initTags() {
        // The defaults are written as strings, so each count and duration starts as the text "0".
        tags.put(AccessorySetupSummaryKey.END_STATE, AccessoryInstructionChoice.BACK.toString());
        tags.put(AccessorySetupSummaryKey.ACCESSORY_COUNT, String.valueOf(0));
        tags.put(AccessorySetupSummaryKey.TIME_TO_DETECT_FIRST_ACCESORY, String.valueOf(0));
        tags.put(AccessorySetupSummaryKey.TOTAL_DURATION, String.valueOf(0));
    }

}
