/*
 * Collects the tags of a single accessory-activation analytics event in one lazily created shared
 * instance. initTags seeds each tag with a default: end state Back, and zero for every count and
 * for the duration. recordSensorSetup maps the sensor type to a setup step and stores the counts.
 * It then ends with recordDuration, which computes elapsed seconds and calls tagEvent. setEndState
 * and setAccessoryCounts only change tags.
 */
package diy.setup2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import sensor.SensorType;

public final class DiyActivateAccessoriesState extends TaggedEvent {
    public static volatile DiyActivateAccessoriesState instance;

    /**
     * Synchronized so two callers can't each create an instance; every caller then works on the
     * same tags.
     */
    public static synchronized DiyActivateAccessoriesState getInstance() {
        if (instance == null) {
            instance = new DiyActivateAccessoriesState();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.DIY_ACTIVATE_ACCESSORIES;
    }

    @Override
    public final void initTags() {

        tags.put(AccessorySummaryKey.END_STATE, DiySetupStep.BACK.toString());
        tags.put(AccessorySummaryKey.TOTAL_ACCESSORY_COUNT, String.valueOf(0));

        tags.put(AccessorySummaryKey.ACCESS_SENSOR_COUNT, String.valueOf(0));
        tags.put(AccessorySummaryKey.MOTION_SENSOR_COUNT, String.valueOf(0));
        tags.put(AccessorySummaryKey.INDOOR_MOTION_VIEWER_COUNT, String.valueOf(0));
        tags.put(AccessorySummaryKey.OUTDOOR_MOTION_VIEWER_COUNT, String.valueOf(0));
        tags.put(AccessorySummaryKey.KEY_FOB_COUNT, String.valueOf(0));


        tags.put(AccessorySummaryKey.DURATION, String.valueOf(0));
    }

    /**
     * endState must be non-null, since its toString is called.
     */
    public final void setEndState(final DiySetupStep endState) {
        this.tags.put(AccessorySummaryKey.END_STATE, endState.toString());
    }


    public final void setAccessoryCounts(final int accessSensorCount, final int motionSensorCount
                                       , final int keyFobCount, final int indoorMotionViewerCount
                                       , final int outdoorMotionViewerCount) {

        tags.put(AccessorySummaryKey.ACCESS_SENSOR_COUNT, String.valueOf(accessSensorCount));
        tags.put(AccessorySummaryKey.MOTION_SENSOR_COUNT, String.valueOf(motionSensorCount));
        tags.put(AccessorySummaryKey.INDOOR_MOTION_VIEWER_COUNT, String.valueOf(indoorMotionViewerCount));
        tags.put(AccessorySummaryKey.OUTDOOR_MOTION_VIEWER_COUNT, String.valueOf(outdoorMotionViewerCount));
        tags.put(AccessorySummaryKey.KEY_FOB_COUNT, String.valueOf(keyFobCount));

        // The total adds only the access, motion and key fob counts; for counts 2, 1 and 1 the tag
        // reads 4 whatever the viewer counts are.
        final int totalAccessoryCount = accessSensorCount + motionSensorCount
                                      + keyFobCount;

        tags.put(AccessorySummaryKey.TOTAL_ACCESSORY_COUNT, String.valueOf(totalAccessoryCount));

    }

    public final void recordSensorSetup(final SensorType sensorType, final int accessSensorCount, final int motionSensorCount
                                      , final int keyFobCount, final int indoorMotionViewerCount
                                      , final int outdoorMotionViewerCount) {

        // Switching on a null sensorType throws NullPointerException; types with no case keep the
        // previous end state but still get counts and duration recorded.
        switch(sensorType) {

        case CONTACT:
        case MINI_CONTACT:
            setEndState(DiySetupStep.SETUP_ACCESS_SENSOR);
            break;

        case MOTION:
            setEndState(DiySetupStep.SETUP_MOTON_SENSOR);
            break;

        case ISMV:
            setEndState(DiySetupStep.SETUP_ISMV);
            break;

        case KEYFOB:
            setEndState(DiySetupStep.SETUP_KEY_FOB);
            break;

        case OSMV:
            setEndState(DiySetupStep.SETUP_OSMV);
            break;

        default:
            break;

        }

        setAccessoryCounts(accessSensorCount, motionSensorCount, keyFobCount
        		         , indoorMotionViewerCount, outdoorMotionViewerCount);

        recordDuration();

    }

    public final void recordDuration() {
        // Seconds since the inherited timestamp, truncated by integer division: 65,400 ms gives
        // 65.
        final long durationSec = (System.currentTimeMillis() - this.timestamp) / 1000;
        tags.put(AccessorySummaryKey.DURATION, String.valueOf((int)durationSec));

        tagEvent();
    }
}
