/*
 * Collects analytics tags while a thermostat's location and name are set, through one lazily
 * created shared instance. initTags fills every key with NA or zero. updateLocationName records
 * the chosen name and whether it was custom, and callers build up screensViewed and
 * infoButtonClickCount in the public fields. recordEnd then adds contractor mode, elapsed seconds
 * and the end state before tagging the event, so it comes after the other updates.
 */
package app.analytics7;

import app.analytics6.EventLabel;
import app.analytics6.EventName;
import app.analytics6.TaggedEvent;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;

/**
 * Keeps the tags of the thermostat location and name event.
 */

public final class ThermostatLocationState extends TaggedEvent {
    public static volatile ThermostatLocationState instance;
    /**
     * Written by callers and read only by recordEnd, which copies it into the ScreensViewed tag.
     */
    public String screensViewed;
    /**
     * Counted by callers. recordEnd turns it into a string, replacing the 0 that initTags sets.
     */
    public int infoButtonClickCount;

    /**
     * Synchronized lazy creation, so every caller shares one object and one set of tags.
     */
    public static synchronized ThermostatLocationState getInstance() {
        if (instance == null) {
            instance = new ThermostatLocationState();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return EventName.ThermostatLocationAndName;
    }

    @Override
    public void initTags() {
        tags.put(LocationStepKey.PreviousStep, LocationStepValue.NA.toString());
        tags.put(LocationStepKey.Duration, String.valueOf(0));
        tags.put(LocationStepKey.EndState, LocationStepValue.NA.toString());
        tags.put(LocationStepKey.ContractorMode, LocationStepValue.NA.toString());
        tags.put(LocationStepKey.ScreensViewed, LocationStepValue.NA.toString());
        tags.put(LocationStepKey.BackButtonClickCount, String.valueOf(0));
        tags.put(LocationStepKey.InfoButtonClickCount, String.valueOf(0));
        tags.put(LocationStepKey.LocationName, LocationStepValue.NA.toString());
        tags.put(LocationStepKey.LocationNameCustomValue, LocationStepValue.NA.toString());
        tags.put(LocationStepKey.ExistingLocation, LocationStepValue.NA.toString());
        tags.put(LocationStepKey.ExistingThermostat, LocationStepValue.NA.toString());
    }

    public void recordEnd(String endState) {
        // Read when the flow ends, so the tag holds the mode stored at that moment. String.valueOf
        // gives "true" or "false".
        boolean isContractorMode = SharedPrefManager.getInstance().isContractorMode();
        tags.put(LocationStepKey.ContractorMode, String.valueOf(isContractorMode));

        // timestamp comes from the superclass. The millisecond difference is cast to int and then
        // divided by 1000 with integer division, so 95,400 ms gives 95 seconds and the fraction is
        // dropped.
        int duration = (int) (System.currentTimeMillis() - timestamp) / 1000;
        tags.put(LocationStepKey.Duration, String.valueOf(duration));
        tags.put(LocationStepKey.EndState, endState);
        tags.put(LocationStepKey.ScreensViewed, screensViewed);
        tags.put(LocationStepKey.InfoButtonClickCount, String.valueOf(infoButtonClickCount));
        tagEvent();
    }

    public void updateLocationName(boolean isCustom) {
        // The name is read from the shared setup state's location at call time, so that location
        // must already be set.
        tags.put(LocationStepKey.LocationName, DiySetupState.mSharedInstance.mLocation.name);
        // A custom name marks the location as new (ExistingLocation No), while a listed name marks
        // it as existing (Yes). ExistingThermostat is NA on both paths.
        if (isCustom) {
            tags.put(LocationStepKey.LocationNameCustomValue, LocationStepValue.CustomLocation.toString());
            tags.put(LocationStepKey.ExistingThermostat, LocationStepValue.NA.toString());
            tags.put(LocationStepKey.ExistingLocation, LocationStepValue.NO.toString());
        } else {
            tags.put(LocationStepKey.LocationNameCustomValue, LocationStepValue.NA.toString());
            tags.put(LocationStepKey.ExistingThermostat, LocationStepValue.NA.toString());
            tags.put(LocationStepKey.ExistingLocation, LocationStepValue.YES.toString());
        }
    }
}
