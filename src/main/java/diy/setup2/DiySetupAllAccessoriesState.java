/*
 * Holds the all-accessories setup analytics event in one lazily created shared instance, with four
 * public per-type counts kept beside the tags. The defaults set the duration to zero and build a
 * combined summary string. reset runs super.reset first and then zeroes the four counts.
 */
package diy.setup2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class DiySetupAllAccessoriesState extends TaggedEvent {
    public static volatile DiySetupAllAccessoriesState instance;
    public int doorSensorCount;
    public int windowSensorCount;
    public int motionSensorCount;
    public int keyFobCount;


    public static synchronized DiySetupAllAccessoriesState getInstance() {
        if (instance == null) {
            instance = new DiySetupAllAccessoriesState();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.DIY_SETUP_ALL_ACCESSORIES;
    }

    @Override
    public final void initTags() {
        this.tags.put(AccessoriesSetupKey.DURATION, String.valueOf(0));

        // Builds the summary from the label prefixes, giving "Door Sensor - 0, Window Sensor - 0,
        // Motion Sensor - 0, Keyfob - 0".
        this.tags.put(AccessoriesSetupKey.ACCESSORIES_SETUP,   SensorLabelPrefix.DOOR_SENSOR.toString() + String.valueOf(0) + ", "
                                                             + SensorLabelPrefix.WINDOW_SENSOR.toString() + String.valueOf(0) + ", "
                                                             + SensorLabelPrefix.MOTION_SENSOR.toString() + String.valueOf(0) + ", "
                                                             + SensorLabelPrefix.KEY_FOB.toString() + String.valueOf(0));

    }

    @Override
    public final void reset() {
        super.reset();
        this.doorSensorCount = 0;
        this.windowSensorCount = 0;
        this.motionSensorCount = 0;
        this.keyFobCount = 0;
    }





}
