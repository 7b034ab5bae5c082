/*
 * Gives sensor setup steps two shared actions: cancel clears the device state's started flag and
 * asks for confirmation in a dialog, and skip moves on to the next step.
 */
package app.diy.sensor;

import dialog.DialogParams;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import app.config2.DeviceStateManager;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.ui.actions.DialogActionHandler;

public class SensorSetupBaseFragment extends DiyStepFragment {

    @Override
    public void onCancelButtonClicked() {
        // Cleared before the dialog is shown, so it stays cleared even if the user answers no.
        DeviceStateManager.getInstance().started = false;
        // show dialog
        final DialogParams dialogParams = new DialogParams();
        dialogParams.title = getString(R.string.diy_cancel_sensor_enrollment_title);
        dialogParams.message = getString(R.string.diy_cancel_sensor_enrollment_desc);
        dialogParams.buttons = new DialogButton(
                getString(R.string.iri_advanced_yes),
                getString(R.string.iri_advanced_no),
                null);

        final MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(dialogParams);
        dialogFragment.dialogListener = new DialogActionHandler(this, 7);

        // Not cancelable, so the dialog closes only through its yes or no button.
        dialogFragment.setCancelable(false);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "CANCEL_SENSOR_ENROLLEMNT", true);
    }

    @Override
    public void onSkipButtonClicked() {
        navigateToNext();
    }
}
