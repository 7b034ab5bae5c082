/*
 * Routes observed results to one of four handlers, chosen by the integer type given at
 * construction. Target and value are cast to the types that handler expects, so a mismatched
 * pairing throws ClassCastException. Types 0 and 1 turn connection events into callback success or
 * failure on a FeaturePrefFlow or a ScheduleFlow. Type 2 refreshes a DeviceConfigFragment's
 * connected services and then requests partners, and any other type finishes or reports the leak
 * protection setup.
 */
package app.diy.flow3;

import android.app.Activity;

import androidx.lifecycle.Observer;

import com.honeywell.android.lyric.R;

import callbacks2.ResultCallback;
import app.caspian.leak.LeakProtectionFragment;
import app.devicesettings.DeviceConfigFragment;
import app.devicesetup2.PromptState;
import app.devicesetup2.SetupFeature;
import app.logic.ResponseCallback;
import app.ui.progress.ProgressDialogs;
import app.waterleak.DeviceState;
import app.waterleak.ErrorResult;
import app.waterleak.SuccessResult;
import feature.model.ConnectionEvent;
import feature.model.EventUpdateError;
import feature.model.EventUpdateSuccess;
import support.Preconditions;

import java.util.List;

public final class ResultObserver implements Observer {
    public final int type;
    public final Object target;

    public ResultObserver(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        // ScheduleFlow registers itself with type 1. Any value other than 0, 1 or 2 falls through
        // to the leak protection handler.
        switch (type) {
            case 0:
                handleFeaturePrefResult((FeaturePrefFlow) target, (ConnectionEvent) value);
                return;
            case 1:
                handleScheduleResult((ScheduleFlow) target, (ConnectionEvent) value);
                return;
            case 2:
                handleConnectedServicesResult((DeviceConfigFragment) target, (DeviceState) value);
                return;
        }
        handleLeakProtectionResult((LeakProtectionFragment) target, (DeviceState) value);
    }

    public static void handleFeaturePrefResult(FeaturePrefFlow featurePrefFlow, ConnectionEvent connectionEvent) {
        ResultCallback callback = featurePrefFlow.callback;
        if (callback != null) {
            // Events that are neither success nor error are ignored, and failure carries an empty
            // message.
            if (connectionEvent instanceof EventUpdateSuccess) {
                callback.onSuccess();
            } else if (connectionEvent instanceof EventUpdateError) {
                callback.onFailure("");
            }
        }
    }

    public static void handleScheduleResult(ScheduleFlow scheduleFlow, ConnectionEvent connectionEvent) {
        ResultCallback callback = scheduleFlow.callback;
        if (callback != null) {
            // Same mapping as the preference handler: success calls onSuccess, error calls
            // onFailure with an empty message, and a missing callback drops the event.
            if (connectionEvent instanceof EventUpdateSuccess) {
                callback.onSuccess();
            } else if (connectionEvent instanceof EventUpdateError) {
                callback.onFailure("");
            }
        }
    }

    public static void handleConnectedServicesResult(DeviceConfigFragment deviceConfigFragment, DeviceState deviceState) {
        int i = DeviceConfigFragment.DEFAULT_ZERO;
        // Any earlier dialog is dismissed first. The list is replaced only on SuccessResult, so on
        // other results it keeps its old entries, and a new loading dialog and partners request
        // follow in every case.
        ProgressDialogs.dismiss();
        if (deviceState instanceof SuccessResult) {
            SuccessResult successResult = (SuccessResult) deviceState;
            deviceConfigFragment.connectedServices.clear();
            deviceConfigFragment.connectedServices.addAll((List) successResult.content);
        }
        String waitMessage = deviceConfigFragment.getString(R.string.loading);
        ProgressDialogs.show(deviceConfigFragment.getContext(), waitMessage, true);
        new ResponseCallback(7).requestConnServicesPartners(deviceConfigFragment.fragmentRef, deviceConfigFragment.deviceId);
    }

    public static void handleLeakProtectionResult(LeakProtectionFragment leakProtectionFragment, DeviceState deviceState) {
        int i = LeakProtectionFragment.DEFAULT_VALUE;
        ProgressDialogs.dismiss();
        // ErrorResult shows an error dialog. SuccessResult sets RESULT_OK when the fragment is
        // attached, marks the association prompt SAVED only during onboarding, and then finishes.
        // Any other state only dismisses the dialog.
        if (deviceState instanceof ErrorResult) {
            String string = leakProtectionFragment.getString(R.string.error);
            String string2 = leakProtectionFragment.getString(R.string.caspian_device_status_error);
            leakProtectionFragment.showErrorDialog(string, string2);
        } else if (deviceState instanceof SuccessResult) {
            Activity activity = leakProtectionFragment.getActivity();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK);
            }
            if (leakProtectionFragment.getOnBoarding()) {
                Preconditions.setPromptState(SetupFeature.WLDAssociation, PromptState.SAVED);
            }
            leakProtectionFragment.finishActivity();
        }
    }
}
