/*
 * Sleep-mode settings whose start and end times travel in a one-element trigger array instead of
 * separate fields.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class SleepModeSettingsV3 extends PeriodSetting {

    @SerializedName("triggers")
    public GeofenceTriggers[] mTriggers = new GeofenceTriggers[1];

    /**
     * The array is created by its initializer before this body runs, so slot 0 always exists to
     * fill. The inherited setpoints stay null.
     */
    public SleepModeSettingsV3(String startTime, String endTime) {
        super();
        mTriggers[0] = new GeofenceTriggers(startTime, endTime);

    }
}
