/*
 * Handles events for a CameraSolutionCardFragment: option-pane selections, download progress and
 * finish, overlay dismissal and handler completion messages. A camera on/off choice is applied at
 * once when ConnectivityUtils reports a connection or the feature is unprotected. Otherwise MFA
 * tags are recorded and authentication starts, and CameraToggleAuthCallback applies the choice on
 * success. Applying a toggle sets the fragment's selection, runs its privacy change and sends a
 * toggled-status event. Progress and finish are posted to the UI thread only while the fragment is
 * added. A live-stream timeout pauses live view and offers a video quality dialog.
 */
package app.camera2;

import androidx.fragment.app.Fragment;

import analytics2.MfaDisplayedEvent;
import analytics2.ReminderValue;

import app.analytics.ToggledCameraStatusEvent;
import app.analytics.ToggledCameraStatusKey;
import app.analytics.device.AmplitudeEventBase;
import app.analytics6.AttributeKey;
import app.analytics6.MfaEvent;
import app.analytics6.TagValue;
import app.analytics6.TaggedEvent;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.camera.overlay.OverlayCallback;
import app.card.SortableCard;
import app.deviceflow.LogUtils;
import app.download.DownloadListener2;
import app.event.rebate.CommonResponse;
import app.support.AppUtils;
import app.tasks2.TaskRunnable;
import app.util.CallbackTask;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.views.custom.OptionPaneItem;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;

import dialog.DialogParams;

import security.ConnectivityUtils;
import security.SecurityFeature;

import ui.optionpane.OptionPaneCallback;

import logging.Logger2;

import text.StringUtils;

import org.json.JSONException;

public final class CameraToggleHandler implements DownloadListener2, OverlayCallback, OptionPaneCallback, HandlerCompleteListener {

    public final CameraSolutionCardFragment fragment;

    public CameraToggleHandler(CameraSolutionCardFragment fragment) { this.fragment = fragment; }

    @Override
    public void onOptionSelected(OptionPaneItem item)
    {
        ConnectivityUtils utils = ConnectivityUtils.instance;
        // The connection check runs first; this branch applies the toggle, records an MFA state
        // marked skipped and returns without reaching the protection check.
        if(utils.isConnected()) {
            applyCameraToggle(item);
            MfaDisplayedEvent event = MfaDisplayedEvent.INSTANCE;
            event.recordMfaState(ReminderValue.INVITE_USER.toString(), ReminderValue.SKIPPED.toString(),
                    ReminderValue.AUTHENTICATION.toString(), CommonResponse.NOT_APPLICABLE.toString(), 0, true,
                    AppUtils.getBiometricType(), AppUtils.isBiometricEnrolled(),
                    SharedPrefManager.getInstance().getBoolean("PreferenceManager.unlockWithTouch"));
            event.trackEvent();
            return;
        }
        if (ConnectivityUtils.isProtected(SecurityFeature.CAMERA_ON_OFF)) {
            TaggedEvent mfaEvent = MfaEvent.getInstance();
            TagValue feature = TagValue.CAMERA;
            mfaEvent.tags.put(AttributeKey.FEATURE, feature.toString());
            // Only the exact tag "On" maps to ON; any other tag, null included, maps to OFF.
            TagValue action = "On".equals(item.getTag()) ? TagValue.ON : TagValue.OFF;
            MfaEvent.getInstance().tags.put(AttributeKey.ACTION, action.toString());
            MfaDisplayedEvent event = MfaDisplayedEvent.INSTANCE;
            event.recordMfaState(ReminderValue.CAMERA.toString(), CommonResponse.SUCCESS.toString(),
                    ReminderValue.AUTHENTICATION.toString(), ReminderValue.APP_PASSCODE.toString(), 0, false,
                    AppUtils.getBiometricType(), AppUtils.isBiometricEnrolled(),
                    SharedPrefManager.getInstance().getBoolean("PreferenceManager.unlockWithTouch"));
            // Authentication starts before the displayed event is tracked; the option itself is
            // applied only from the callback's success path.
            utils.authenticate(fragment.getActivity(),new CameraToggleAuthCallback(this, item));
            event.trackEvent();
        } else {
            applyCameraToggle(item);
        }
    }

    /**
     * Records the old status as the opposite of the new one. A tag matching "Off" through
     * StringUtils.equals gives old "On"; any other tag gives old "Off". For example, tag "On"
     * records old "Off" and new "On". The event is tracked even when status is null, with whatever
     * properties were set.
     */
    public void applyCameraToggle(OptionPaneItem item) {
        CameraSolutionCardFragment fragment = this.fragment;
        fragment.selectedPrivacyItem = item;
        Logger2.debug("jy.o", "toggle set onchange called with isChecked : " + item);
        CameraSolutionCardFragment.onPrivacyChange(fragment);
        AmplitudeEventBase event = ToggledCameraStatusEvent.instance;
        SortableCard device = fragment.camera;
        String status = fragment.selectedPrivacyItem.getTag().toString();
        // Device info is added only when the fragment has a camera card.
        if (device != null) {
            event.putDeviceInfo(device.getDeviceType(), device.card.getValue());
        }
        if (status != null) {
            try {
                if (StringUtils.equals("Off", status, true)) {
                    event.userProperties.put(ToggledCameraStatusKey.OLD_STATUS.toString(), "On");
                } else {
                    event.userProperties.put(ToggledCameraStatusKey.OLD_STATUS.toString(), "Off");
                }
                event.userProperties.put(ToggledCameraStatusKey.NEW_STATUS.toString(), status);
            } catch (JSONException exc) {
                LogUtils.logError(exc, new StringBuilder("toJson():"), exc);
            }
        }
        event.trackEventWithProperties(event.userProperties);
    }

    @Override
    public void clearPendingCallback() {
        this.fragment.coachMarkDialog = null;
    }
    /**
     * Ignores progress once the fragment is no longer added, since its activity would not be
     * available to run UI work.
     */
    @Override
    public void onProgress(int progress) {
        Fragment fragment = this.fragment;
        if (!fragment.isAdded()) {
            return;
        }
        fragment.getActivity().runOnUiThread(new CallbackTask(progress, 6, fragment));
    }

    @Override
    public void onHandlerUtilitComplete(String complete) {
        // Only the live-stream timeout message, matched ignoring case, is acted on; all other
        // completions are ignored.
        if ("MSG_LIVE_STREAM_TIMEOUT".equalsIgnoreCase(complete)) {
            Logger2.verbose("Time out happened show Low Bandwidth Message");
            CameraSolutionCardFragment fragment = this.fragment;
            // Live view is paused before the dialog asks whether to change the video quality.
            fragment.liveView.onAppPaused();
            Logger2.verbose("setVideoQualityType");
            DialogParams params = new DialogParams();
            params.title = fragment.getResources().getString(R.string.video_quality_type_tittle);
            params.message = fragment.getResources().getString(R.string.video_quality_type_desc);
            params.buttons = new DialogButton(fragment.getResources().getString(R.string.dialog_yes_button),
                    fragment.getResources().getString(R.string.dialog_no_button), null);
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
            // The Yes/No answer goes to a DialogButtonListener built with mode 4.
            dialog.dialogListener = new DialogButtonListener(fragment, dialog, 4);
            dialog.setCancelable(false);
            dialog.show(fragment.getActivity().getSupportFragmentManager(), "VIDEO_QUALITY", true);
        }
    }

    @Override
    public void onFinished() {
        Fragment fragment = this.fragment;
        // Same guard as onProgress: nothing is posted after the fragment is removed.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.getActivity().runOnUiThread(new TaskRunnable(25, this));
    }

    @Override
    public void onDismissed() {}
}
