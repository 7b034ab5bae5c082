/*
 * Turns feature lists received for a device into hero feature requests, picking the named features
 * to include by device type. buildSetupItems passes each matched item's received status and
 * customInfo through, while buildSetupNotices swaps the status for a PromptState code and drops
 * customInfo. Both methods scan the received list from its start once per wanted feature, so the
 * output order is fixed by the code and not by the order of the received items. Each instance also
 * holds a live data holder and the DEVICES category id as text.
 */
package app.devicesetup2;

import androidx.lifecycle.MutableLiveData;

import app.model.DeviceType2;

import java.util.Iterator;
import java.util.NoSuchElementException;

import app.lyric.util.AppHelper;
import app.reminder.DeviceCategory;
import feature.model.DeviceFeatures;
import feature.model.DeviceFeaturesList;
import feature.model.Features2;
import feature.model.FeaturesList;
import feature.model.HeroFeatureModel;
import feature.model.HeroFeatureRequest;

import support.Preconditions;

import text.StringUtils;

/**
 * <h4>Device setup view model.</h4>
 */
public final class SetupViewModel extends AppHelper {

    /**
     * Raw-typed holder, so observers receive values without a compile-time element type.
     */
    public final MutableLiveData liveData = new MutableLiveData();
    /**
     * Computed once per instance from the DEVICES category id and kept as its decimal string form.
     */
    public final String deviceCategory = String.valueOf(DeviceCategory.DEVICES.getId());

    // True unless the "test_mode" system property is set to something other than "false".
    public static final boolean isTestModeDisabled(SetupViewModel viewModel) {
        return StringUtils.equals("false", System.getProperty("test_mode", "false"), true);
    }

    /**
     * Maps received features to hero feature models for a device type. CASPIAN gives two entries
     * in fixed order, MaintenanceCycle then WaterLeakProtection. EVRILIX gives one Schedule entry.
     * Any other type gives an empty request without reading receivedObject. Status and customInfo
     * are copied from the received item.
     */
    public static HeroFeatureRequest buildSetupItems(FeaturesList receivedObject, DeviceType2 switchOnEnumType) {

        // Checked before the switch, because switching on a null enum value would throw a
        // NullPointerException.
        Preconditions.checkNotNull(switchOnEnumType, "deviceType");
        switch (switchOnEnumType) {

            // Returning here before receivedObject is dereferenced means a null list is tolerated
            // for these device types.
            default:
                return new HeroFeatureRequest();

            case CASPIAN:
                HeroFeatureRequest object = new HeroFeatureRequest();
                // Takes the first item named MaintenanceCycle; later items with the same name are
                // ignored, and reaching the end without a match throws.
                Iterator<Features2> iterator = receivedObject.items.iterator();
                Features2 features2;
                while (true) {
                    if (iterator.hasNext()) {
                        Features2 next = iterator.next();
                        if (Preconditions.equal(next.featureName, SetupFeature.MaintenanceCycle.getValue())) {
                            features2 = next;
                            break;
                        }
                    } else {
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                }

                HeroFeatureModel heroFeatureModel = new HeroFeatureModel(features2.featureId, features2.featureName, features2.status, features2.customInfo);
                object.features.add(heroFeatureModel);

                // A fresh iterator restarts from the first item, so WaterLeakProtection is found
                // whether it sits before or after MaintenanceCycle.
                Iterator<Features2> iterator2 = receivedObject.items.iterator();

                do {
                    if (iterator2.hasNext()) {
                        features2 = iterator2.next();
                        if (Preconditions.equal(features2.featureName, SetupFeature.WLDAssociation.getValue())) {
                            break;
                        }
                    } else {
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                } while (true);

                heroFeatureModel = new HeroFeatureModel(features2.featureId, features2.featureName, features2.status, features2.customInfo);
                // Example: items [WaterLeakProtection id 7, MaintenanceCycle id 3] give features
                // with id 3 first and id 7 second.
                object.features.add(heroFeatureModel);

                return object;

            case EVRILIX:
                object = new HeroFeatureRequest();
                // For EVRILIX the Schedule item is required, and a missing one throws.
                Iterator<Features2> iterator3 = receivedObject.items.iterator();

                do {
                    if (iterator3.hasNext()) {
                        features2 = iterator3.next();
                        // Only the name is compared here; deviceTypeId is not checked, so the
                        // first Schedule item is taken whatever its device type.
                        if (Preconditions.equal(features2.featureName, SetupFeature.Schedule.getValue())) {
                            break;
                        }
                    } else {
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                } while (true);

                heroFeatureModel = new HeroFeatureModel(features2.featureId, features2.featureName, features2.status, features2.customInfo);

                object.features.add(heroFeatureModel);

                return object;
        }
    }

    /**
     * Same lookup as buildSetupItems, but the received status is replaced by a prompt state and
     * customInfo is set to null. For CASPIAN both entries are required and get NOT_NOW. For
     * EVRILIX the Schedule entry is optional and gets NEW.
     */
    public static HeroFeatureRequest buildSetupNotices(DeviceFeaturesList receivedObject, DeviceType2 deviceType) {

        Preconditions.checkNotNull(deviceType, "deviceType");
        switch (deviceType) {
            default:
                return new HeroFeatureRequest();
            case CASPIAN:
                HeroFeatureRequest object = new HeroFeatureRequest();
                Iterator<DeviceFeatures> iterator = receivedObject.items.iterator();
                DeviceFeatures dataFeatures;

                while (true) {

                    if (iterator.hasNext()) {
                        DeviceFeatures next = iterator.next();
                        if (Preconditions.equal(next.featureName, SetupFeature.MaintenanceCycle.getValue())) {
                            dataFeatures = next;
                            break;
                        }
                    } else {
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                }

                // The received status is replaced by NOT_NOW's code, 3.
                HeroFeatureModel heroFeatureModel = new HeroFeatureModel(dataFeatures.featureId, dataFeatures.featureName, PromptState.NOT_NOW.getValue(), null);
                object.features.add(heroFeatureModel);

                // Restarts the scan from the first item, as in buildSetupItems, so the position of
                // the MaintenanceCycle match does not matter.
                Iterator<DeviceFeatures> iterator2 = receivedObject.items.iterator();
                do {
                    if (iterator2.hasNext()) {
                        dataFeatures = iterator2.next();
                        if (Preconditions.equal(dataFeatures.featureName, SetupFeature.WLDAssociation.getValue())) {
                            break;
                        }
                    } else {
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                } while (true);

                heroFeatureModel = new HeroFeatureModel(dataFeatures.featureId, dataFeatures.featureName, PromptState.NOT_NOW.getValue(), null);
                object.features.add(heroFeatureModel);
                return object;
            case EVRILIX:
                object = new HeroFeatureRequest();
                Iterator<DeviceFeatures> iterator3 = receivedObject.items.iterator();
                // The item must match both the Schedule name and the EVRILIX device type id, so a
                // Schedule item for another type is passed over. A missing match is not an error.
                do {
                    if (iterator3.hasNext()) {
                        DeviceFeatures next = iterator3.next();
                        dataFeatures = next;
                        boolean isSchedule = Preconditions.equal(SetupFeature.Schedule.getValue(), next.featureName);
                        if (isSchedule) {
                            // Example: items [Schedule of another type, Schedule of EVRILIX] skip
                            // the first and stop at the second.
                            if (Preconditions.equal(DeviceType2.EVRILIX.getDeviceTypeValue(), dataFeatures.deviceTypeId)) {
                                break;
                            }
                        }
                    } else {
                        // Cleared because the loop variable would otherwise still hold the last
                        // item examined, which the null check below would wrongly accept.
                        dataFeatures = null;
                        break;
                    }
                } while (true);

                // An empty list or no matching item returns a request with no entry added instead
                // of throwing.
                if (dataFeatures != null) {
                    // The status is NEW's code, 100, not the received status.
                    heroFeatureModel = new HeroFeatureModel(dataFeatures.featureId, dataFeatures.featureName, PromptState.NEW.getValue(), null);
                    object.features.add(heroFeatureModel);
                }
                return object;
        }
    }

    /**
     * No state is cleared here; liveData keeps whatever value it last held.
     */
    @Override
    public final void reset() {
    }
}
