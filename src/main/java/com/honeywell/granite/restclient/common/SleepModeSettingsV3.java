package com.honeywell.granite.restclient.common;

import x8.c_2;

public class SleepModeSettingsV3 extends PeriodSetting {

    @c_2("triggers")
    public GeofenceTriggers[] mTriggers = new GeofenceTriggers[1];

    /**
     * Both times go into the single trigger slot, so the array always holds exactly one entry.
     */
    public SleepModeSettingsV3(String startTime, String endTime) {
        super();
        mTriggers[0] = new GeofenceTriggers(startTime, endTime);

    }
}
