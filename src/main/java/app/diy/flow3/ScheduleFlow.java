/*
 * A DIY step that shows a HeroFeatureWelcomeFragment and handles preference API events. It maps
 * them to its optional callback exactly as the feature preference step does. setSchedulePreference
 * stores the chosen schedule value for the shared device. Titan devices send the value through
 * TitanStatDeviceLogic, and its result is observed by a type 1 ResultObserver bound to the
 * fragment's view lifecycle. For other devices the method creates or updates the schedule
 * preference through PreferenceRepository, with this step as the listener for the response.
 */
package app.diy.flow3;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.restclient.preferences.request.FeaturePref;

import app.analytics3.TitanStatDeviceLogic;
import callbacks2.ResultCallback;
import app.deviceflow.LogUtils;
import app.error.HasReadableName;
import app.listeners3.ActivityHistoryListener;
import app.model.DeviceType2;
import app.preference.PreferenceRepository;
import app.preferences.PreferenceApiRequest;
import app.preferences.PreferenceApiType;
import app.reminder.DeviceCategory;
import app.reminder.EntityPreference;
import app.reminder.PreferenceStore;
import app.reminder.TriggerType;
import network.ErrorResponse;
import app.schedule5.HeroFeatureWelcomeFragment;

public class ScheduleFlow extends DiyStepLogic implements ActivityHistoryListener {
    public final HeroFeatureWelcomeFragment uiFragment;
    public ResultCallback callback;

    public ScheduleFlow(DiySection diySection) {
        super(diySection);
        // One fragment per step, which setSchedulePreference also uses as its lifecycle owner.
        uiFragment = new HeroFeatureWelcomeFragment();
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return uiFragment;
    }

    @Override
    public void onSelectionChanged(HasReadableName obj) {
        // The cast throws ClassCastException if obj is not a PreferenceApiType. Put and post
        // events trigger a fresh fetch, and every other type reports success.
        switch ((PreferenceApiType) obj) {
            case PREF_TO_FEATURE_FOR_ENTITY_PUT:
            case PREFS_TO_FEATURE_POST:
                StringBuilder builder = new StringBuilder("Fetching Preference for device : ");
                DiySetupState sharedState = DiySetupState.mSharedInstance;
                LogUtils.appendAndLogDebug(builder, sharedState.mDeviceID);

                PreferenceRepository repository = PreferenceRepository.INSTANCE;
                String type = DeviceCategory.DEVICES.getName();
                String deviceId2 = sharedState.mDeviceID;
                // Registered before the request so that the repository's results come back to this
                // step.
                repository.presenter = this;
                new PreferenceApiRequest().getEntityPreferences(repository, type, deviceId2);
                break;
            default:
                ResultCallback callback = this.callback;
                if (callback != null) {
                    callback.onSuccess();
                }
                break;
        }
    }

    @Override
    public void onRowClicked(ErrorResponse obj) {
        ResultCallback callback = this.callback;
        if (callback != null) {
            // Forwards the error response's message as the failure text.
            callback.onFailure(obj.message);
        }
    }

    /**
     * newSelection is the value written, and the device id always comes from the shared DIY state.
     */
    public final void setSchedulePreference(int newSelection) {
        PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
        DiySetupState diySharedState = DiySetupState.mSharedInstance;
        String existingValue = diySharedState.mDeviceID;
        TriggerType triggerType = TriggerType.SCHEDULE;
        // Looked up before the device check, though only the non-Titan path uses it.
        EntityPreference pref = preferenceStore.findPref(existingValue, triggerType);

        if (diySharedState.isTitanDevice()) {
            // A static field, set before the request for the request to read.
            TitanStatDeviceLogic.deviceModel = DeviceType2.getDeviceType(diySharedState.mDeviceType);
            String mDeviceID = diySharedState.mDeviceID;
            int title = preferenceStore.getTitanValue(triggerType);
            // getViewLifecycleOwner throws IllegalStateException when the fragment has no view.
            // Tying the observer to it stops delivery once the view is destroyed.
            TitanStatDeviceLogic.requestHeroFeatures(title, mDeviceID, newSelection)
                    .observe(uiFragment.getViewLifecycleOwner(),
                    new ResultObserver(1, this));
            // Returning here keeps a Titan device from also getting a repository write.
            return;
        }

        // With no stored schedule preference, one FeaturePref for this device is posted under the
        // trigger's default value. Otherwise the existing preference id is updated with the new
        // selection.
        if (pref == null) {
            String deviceId = diySharedState.mDeviceID;
            FeaturePref[] prefs = {new FeaturePref(DeviceCategory.DEVICES.getId(), deviceId, newSelection)};
            int value = preferenceStore.getDefaultValue(triggerType);
            PreferenceRepository.INSTANCE.postPrefsToFeature(value, prefs, this);
        } else {
            int value = pref.preferenceId;
            PreferenceRepository.INSTANCE.updatePrefToFeatureForEntity(value, newSelection, this);
        }
    }
}
