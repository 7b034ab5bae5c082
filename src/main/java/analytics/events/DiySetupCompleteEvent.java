package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

/**
 * This class represents the setup complete event
 */
public final class DiySetupCompleteEvent extends TaggedEvent {

    //region Fields
    public static volatile DiySetupCompleteEvent instance;
    //endregion

    //region Public
    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.DIY_SETUP_COMPLETE;
    }

    @Override
    public void initTags() {
        // Device type starts as Not Applicable until a caller replaces it with a DeviceTypeValue
        // label.
        this.tags.put(DeviceTypeParam.DeviceType, DeviceTypeValue.NA.toString());
    }
}
//endregion
