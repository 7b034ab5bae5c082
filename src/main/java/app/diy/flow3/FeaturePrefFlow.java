/*
 * A DIY step that shows a ComfortScheduleSelectionFragment and reacts to preference API events.
 * For a feature preference put or post, it logs the shared device id and requests that device's
 * entity preferences, first registering itself as the repository presenter. Any other event type
 * is reported as success, and an error response is reported as failure with its message. Both
 * outcomes go through the optional callback, and when no callback is set they are dropped.
 */
package app.diy.flow3;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import callbacks2.ResultCallback;
import app.deviceflow.LogUtils;
import app.error.HasReadableName;
import app.listeners3.ActivityHistoryListener;
import app.preference.PreferenceRepository;
import app.preferences.PreferenceApiRequest;
import app.preferences.PreferenceApiType;
import app.reminder.DeviceCategory;
import network.ErrorResponse;
import app.schedule5.ComfortScheduleSelectionFragment;

public class FeaturePrefFlow extends DiyStepLogic implements ActivityHistoryListener {
    /**
     * Created once per step instance, so getUIFragment returns the same fragment each time.
     */
    public final ComfortScheduleSelectionFragment uiFragment;

    /**
     * May stay null, and every use reads it into a local and checks for null first.
     */
    public ResultCallback callback;

    public FeaturePrefFlow(DiySection diySection) {
        super(diySection);
        uiFragment = new ComfortScheduleSelectionFragment();
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return uiFragment;
    }

    @Override
    public void onSelectionChanged(HasReadableName obj) {
        // The cast throws ClassCastException if obj is not a PreferenceApiType.
        switch ((PreferenceApiType) obj) {
            case PREF_TO_FEATURE_FOR_ENTITY_PUT:
            case PREFS_TO_FEATURE_POST:
                StringBuilder builder = new StringBuilder("Fetching Preference for device : ");
                DiySetupState sharedState = DiySetupState.mSharedInstance;
                LogUtils.appendAndLogDebug(builder, sharedState.mDeviceID);

                PreferenceRepository repository = PreferenceRepository.INSTANCE;
                String type = DeviceCategory.DEVICES.getName();
                String deviceId = sharedState.mDeviceID;
                // Set before the request so that the repository reports its results back to this
                // step.
                repository.presenter = this;
                new PreferenceApiRequest().getEntityPreferences(repository, type, deviceId);
                break;
            // Every other API type counts as a finished operation and reports success.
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
            // The failure text is the error response's message.
            callback.onFailure(obj.message);
        }
    }
}
