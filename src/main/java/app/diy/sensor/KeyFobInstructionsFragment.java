/*
 * Drives the key fob instructions step: it picks the panic text by the network the device is
 * linked through, shows the step image from the UI model, and records analytics on the
 * DiyKeyFobSetupState event. The timestamp is marked when the view is created and the elapsed time
 * is reported on back press. Resume refreshes the activity UI and reports the accessory overview;
 * cancel asks for confirmation in a non-cancelable yes/no dialog, and the link text records a
 * help-link click and then opens a help video in VideoWebViewActivity.
 */
package app.diy.sensor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.VideoWebViewActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import analytics2.ClickedHelpLinkEvent;
import analytics2.SensorSetupStep;
import app.analytics6.TaggedEvent;
import app.config2.DeviceStateManager;
import app.device2.NetworkType;
import app.diy4.DiyStepProperties;
import app.setup.hero.AccessoryOverviewReport;
import app.setup5.KeyFobSetupStep;
import app.ui.actions.DialogActionHandler;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import dialog.DialogParams;
import diy.setup2.DiyKeyFobButton;
import diy.setup2.DiyKeyFobKey;
import diy.setup2.DiyKeyFobSetupState;
import logging.Logger2;
import sensor.SensorType;

/**
 * This fragment class is to show keyfob instructions screen
 */
public class KeyFobInstructionsFragment extends DiyStepFragment {

    private ImageView instructionImage;
    private LyricTextView panicText;

    public KeyFobInstructionsFragment() {
        initUiModel(new DiyStepProperties(KeyFobSetupStep.KeyFobInstructions, 3).getDiyUIModel());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.diy_keyfob_instructions, container, false);
        instructionImage = view.findViewById(R.id.keyfob_instruction_img);
        panicText = view.findViewById(R.id.keyfob_panic_text);

        NetworkType linkedSource = DeviceStateManager.getInstance().getLinkedSource();
        // Calling equals on the constant means a null linked source throws nothing and goes to the
        // else branch, as does every network type other than Rf6.
        if (NetworkType.Rf6.equals(linkedSource)) {
            panicText.setText(R.string.diy_keyfob_panic_text);
        } else {
            panicText.setText(R.string.keyfob_instruction_desc_off);
        }
        // Called on each view creation; onBackPressed computes the reported duration from the
        // timestamp field of the state returned by getInstance().
        DiyKeyFobSetupState.getInstance().markTimestamp();

        // -1 marks a UI model without a drawable, in which case the image keeps whatever the
        // layout sets.
        if (mUIModel != null && mUIModel.getDrawableResID() != -1) {
            instructionImage.setImageResource(mUIModel.getDrawableResID());
        }

        return view;
    }

    @Override
    public boolean onBackPressed() {
        TaggedEvent eventTracking = DiyKeyFobSetupState.getInstance();
        DiyKeyFobButton endState = DiyKeyFobButton.BACK;
        // BACK is recorded as the way the user left this screen before the event is sent.
        eventTracking.tags.put(DiyKeyFobKey.END_STATE, endState.toString());
        // Time spent on the screen in seconds
        int duration = (int) ((System.currentTimeMillis() - eventTracking.timestamp) / 1000L);
        eventTracking.tags.put(DiyKeyFobKey.DURATION, String.valueOf(duration));
        // The event is sent before the base back handling, whose result is returned unchanged.
        eventTracking.tagEvent();
        return super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActivityUI();

        // Brand and model come from the current device, while the model API value is fixed to the
        // key fob sensor type whatever the device is.
        String brand = DeviceStateManager.getInstance().getDevice().diyType.getServerValue();
        String model = DeviceStateManager.getInstance().getDevice().deviceType.getValue();
        String modelApi = SensorType.KEYFOB.getAmplitudeValue();
        AccessoryOverviewReport.INSTANCE.update(brand, model,modelApi);
        Logger2.debug( "resume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger2.debug("start");
    }

    /**
     * Always advances and reports the click as handled by returning true.
     */
    @Override
    public boolean onNextButtonClicked() {
        navigateToNext();
        return true;
    }

    @Override
    public void onCancelButtonClicked() {
        // The started flag is cleared as soon as the cancel dialog is requested, before the user
        // answers it.
        DeviceStateManager.getInstance().started = false;
        DialogParams params = new DialogParams();
        params.title = getString(R.string.diy_cancel_keyfob_enrollment_title);
        params.message = getString(R.string.diy_cancel_keyfob_enrollment_desc);
        params.buttons = new DialogButton(getString(R.string.iri_advanced_yes), getString(R.string.iri_advanced_no), null);

        MessageDialogFragment keyfobTestErrorDialog = MessageDialogFragment.newInstance(params);
        // Button clicks are routed through DialogActionHandler with this fragment and action code
        // 8.
        keyfobTestErrorDialog.dialogListener =
                new DialogActionHandler(KeyFobInstructionsFragment.this, 8);

        // Non-cancelable, so back presses and outside touches do not close the dialog; only its
        // buttons do.
        keyfobTestErrorDialog.setCancelable(false);
        keyfobTestErrorDialog.show(getActivity().getSupportFragmentManager(),
                "CANCEL_KEYFOB_ENROLLEMNT", true);
    }

    @Override
    public void onLinkTextClicked() {
        var brand = DeviceStateManager.getInstance().getDevice().diyType.getServerValue();
        var model = DeviceStateManager.getInstance().getDevice().deviceType.getValue();
        var modelApi = SensorType.KEYFOB.getAmplitudeValue();
        var screen = SensorSetupStep.ACCESSORIES_OVERVIEW.toString();
        // Help-link analytics are recorded against the accessories overview screen before the
        // video screen starts.
        ClickedHelpLinkEvent.INSTANCE.setHelpDetails(brand, model, screen, modelApi);
        Intent intent = new Intent(getContext(), VideoWebViewActivity.class);
        intent.putExtra("videoID", "https://links.example/3rusz");
        startActivity(intent);
    }

}
