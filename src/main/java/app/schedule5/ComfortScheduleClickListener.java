/*
 * Routes the three buttons of ComfortScheduleSelectionFragment by action code: 0 starts geofence
 * setup, 1 picks the time schedule, and any other code records the schedule prompt as ignored. A
 * pick is stored as pendingSelection on a ConfigureFlowLogic parent flow before navigateToNext, so
 * the next step knows which branch to take. The ignore path sends its request with the fragment's
 * FeaturePrefFlow as result listener. It then shows a loading dialog that the fragment's onSuccess
 * or onFailure later dismisses.
 */
package app.schedule5;

import android.view.View;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.restclient.preferences.request.FeaturePref;

import app.analytics3.TitanStatDeviceLogic;
import app.devicesetup2.PromptState;
import app.diy.flow3.ConfigureFlowLogic;
import app.diy.flow3.FeaturePrefFlow;
import app.diy.flow3.ResultObserver;
import app.diy.setup2.SetupStep;
import app.model.DeviceType2;
import app.preference.PreferenceRepository;
import app.reminder.ActionStatus;
import app.reminder.DeviceCategory;
import app.reminder.EntityPreference;
import app.reminder.PreferenceStore;
import app.reminder.TriggerType;
import app.ui.progress.ProgressDialogs;

/**
 * A click listener for Comfort Schedule screen
 */
public final class ComfortScheduleClickListener implements View.OnClickListener {
    /**
     * Action code chosen by the fragment when it builds each listener; 2 is the skip link.
     */
    public final int action;
    public final ComfortScheduleSelectionFragment fragment;

    public ComfortScheduleClickListener(ComfortScheduleSelectionFragment fragmentToView, int action) {
        this.action = action;
        this.fragment = fragmentToView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int action = this.action;
        ComfortScheduleSelectionFragment fragment = this.fragment;
        switch (action) {
            case 0:
                // Goes through a static bridge because startGeofenceSetup is private to the
                // fragment.
                ComfortScheduleSelectionFragment.handleGeofenceStart(fragment);
                return;
            case 1: {
                String tag = ComfortScheduleSelectionFragment.TAG;
                fragment.getClass();
                SetupStep step = SetupStep.TIME_SCHEDULE;
                boolean isConfigureFlow = fragment.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic instanceof ConfigureFlowLogic;
                // Outside a configure flow, no selection is stored and the flow just moves on.
                if (isConfigureFlow) {
                    ((ConfigureFlowLogic) fragment.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic).pendingSelection = step;
                }
                fragment.navigateToNext();
                return;
            }
            default: {
                String tag = ComfortScheduleSelectionFragment.TAG;
                // The cast assumes the fragment's view logic is a FeaturePrefFlow; anything else
                // throws ClassCastException.
                FeaturePrefFlow viewLogic = (FeaturePrefFlow) fragment.mViewLogic;
                viewLogic.getClass();
                PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
                DiySetupState mSharedInstance = DiySetupState.mSharedInstance;
                String deviceId = mSharedInstance.mDeviceID;
                TriggerType triggerType = TriggerType.SCHEDULE;
                // Null when the device has no schedule preference yet, which decides between
                // posting a new one and updating the stored one.
                EntityPreference preference = preferenceStore.findPref(deviceId, triggerType);
                // Titan devices take a separate request. The static deviceModel is set first, then
                // the DONT_ASK_AGAIN prompt value is sent. The result is observed for as long as
                // the fragment's view lifecycle lasts.
                if (mSharedInstance.isTitanDevice()) {
                    DeviceType2 deviceType = DeviceType2.getDeviceType(mSharedInstance.mDeviceType);
                    TitanStatDeviceLogic.deviceModel = deviceType;
                    String titanDeviceId = mSharedInstance.mDeviceID;
                    TitanStatDeviceLogic.requestHeroFeatures(preferenceStore.getTitanValue(triggerType), titanDeviceId,
                            PromptState.DONT_ASK_AGAIN.getValue())
                            .observe(viewLogic.uiFragment.getViewLifecycleOwner(), new ResultObserver(0, viewLogic));
                } else if (preference == null) {
                    // A new preference is posted as a single entry: devices category, this device
                    // ID, and IGNORED.
                    FeaturePref[] prefs = {new FeaturePref(DeviceCategory.DEVICES.getId(), mSharedInstance.mDeviceID, ActionStatus.IGNORED.getValue())};
                    PreferenceRepository.INSTANCE.postPrefsToFeature(preferenceStore.getDefaultValue(triggerType), prefs, viewLogic);
                } else {
                    PreferenceRepository preferenceRepository = PreferenceRepository.INSTANCE;
                    int value = ActionStatus.IGNORED.getValue();
                    // An existing preference is updated in place, by its preferenceId, to IGNORED.
                    preferenceRepository.updatePrefToFeatureForEntity(preference.preferenceId, value, viewLogic);
                }
                String string = fragment.getString(R.string.str_loading);
                // Shown after each of the three ignore branches; the fragment's onSuccess or
                // onFailure dismisses it.
                ProgressDialogs.show(fragment.getContext(), string, true);
                return;
            }
        }
    }
}
