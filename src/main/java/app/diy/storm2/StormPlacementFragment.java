/*
 * Asks a yes/no question during DIY install, chosen by the title of the current DiySection.
 * STAT_ON_WALL, or a missing section, asks whether the thermostat is on the wall; any other title
 * shows the blue-light check. Next answers yes and, for the blinking check or a missing section,
 * moves on only when the flow's Bluetooth service reports Bluetooth on, else it shows a dialog.
 * Previous answers no and starts the parent flow's return flow. Both answers tag
 * InstallHelpAnalytics, and the blinking answer also records completion.
 */
package app.diy.storm2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import zwave3.DialogClickDispatcher;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.device.setup.SetupState;
import dialog.DialogParams;
import app.diy.flow4.DiyFlowManager;
import app.diy.flow4.InstallFlow;
import app.diy.setup4.SetupStep;
import logging.Logger2;
import app.setup.analytics.InstallHelpAnalytics;
import app.setup.analytics.ThermostatKey;
import app.setup.analytics.YesNoResult;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

public class StormPlacementFragment extends DiyStepFragment {
    public DiySection diyFlowModel;

    @Override
    public final int getNextButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public final int getNextButtonTextResId() {
        // Next carries the yes label and Previous the no label, so each button is one answer.
        return R.string.diy_storm_yes_text;
    }

    @Override
    public final int getPreviousButtonTextResId() {
        return R.string.diy_storm_no_text;
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return true;
    }

    @Override
    public final boolean onBackPressed() {
        Logger2.log("[DIYREG-BleModeCheck]", "Action -> Back");
        return super.onBackPressed();
    }

    @Override
    public final void onCancelButtonClicked() {
        Logger2.log("[DIYREG-Install]", "Action -> Cancel");
        super.onCancelButtonClicked();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View fragmentView = inflater.inflate(R.layout.diy_storm_fragment_install, container, false);
        // The section comes from the shared setup state's current view logic and is kept for the
        // click handlers, which read its title again.
        diyFlowModel = DiySetupState.mSharedInstance.mCurrentViewLogic.getDiyFlowModel();
        DiySection section = diyFlowModel;
        // SetupState.INSTANCE.variant must be set before this view is built, since its variant
        // type is written to the analytics tags here.
        InstallHelpAnalytics.getInstance().tags.put(ThermostatKey.STAT_VARIANT, SetupState.INSTANCE.variant.getVariantType());
        String headerText;
        String title = getString(R.string.diy_install_title);
        // A null section takes the wall question. The same test picks the wall image below, so
        // text and picture stay in step.
        if (section == null || section.mTitle.equals(SetupStep.STAT_ON_WALL.name())) {
            headerText = getString(R.string.fragment_diy_is_stat_on_the_wall_title);
            Logger2.log("[DIYREG-Install]", "Screen -> " + Logger2.getAppContext().getString(R.string.fragment_diy_is_stat_on_the_wall_title));
        } else {
            headerText = getString(R.string.diy_storm_blinking_check_msg);
            Logger2.log("[DIYREG-Install]", "Screen -> " + Logger2.getAppContext().getString(R.string.diy_storm_blinking_check_msg));
        }
        setHeaderProperties(new HeaderProperties(headerText, null, false));
        ((BaseActivity) getActivity()).setActionBarTitle(title);
        int resId = (diyFlowModel == null || SetupStep.STAT_ON_WALL.name().equals(diyFlowModel.mTitle)) ? R.drawable.ic_storm_retro_wall : R.drawable.ic_storm_retro_glow_blue;
        ((ImageView) fragmentView.findViewById(R.id.diy_storm_install_img))
                .setImageResource(resId);
        updateActivityUI();
        return fragmentView;
    }

    @Override
    public final void onDIYCanceled() {
        if (diyFlowModel != null) {
            diyFlowModel.mTitle.equals(SetupStep.STAT_ON_WALL.name());
        }
        super.onDIYCanceled();
    }

    @Override
    public final boolean onNextButtonClicked() {
        // Any section other than STAT_BLINKING moves on without a Bluetooth check. Only the
        // blinking step, or a null section, needs Bluetooth on.
        if (diyFlowModel != null && !diyFlowModel.mTitle.equals(SetupStep.STAT_BLINKING.name())) {
            navigateToNext();
        } else if (((InstallFlow) mViewLogic).bleService.isBluetoothOn()) {
            navigateToNext();
        } else if (!isActivityDestroyed()) {
            Logger2.log("[DIYREG-Install]", "View -> Bluetooth not turned on");
            DialogParams bleDialogParams = new DialogParams();
            bleDialogParams.title = (getString(R.string.diy_storm_ble_off_dialog_title));
            bleDialogParams.message = (getString(R.string.fragment_connect_storm_ble_off_dialog_desc));
            bleDialogParams.buttons = new DialogButton(getString(R.string.location_services_dialog_positive_btn), getString(R.string.err_dialog_ok), null);
            MessageDialogFragment errorDialog = MessageDialogFragment.newInstance(bleDialogParams);
            // Clicks on this non-cancelable dialog go to DialogClickDispatcher with this fragment
            // and 7.
            errorDialog.dialogListener = new DialogClickDispatcher(this, 7, errorDialog);
            errorDialog.setCancelable(false);
            errorDialog.show(getActivity().getSupportFragmentManager(), "ERROR", true);
        }
        // Analytics run after the navigation choice, whatever it was. The yes tags and, for the
        // blinking step, recordCompletion are written even when the Bluetooth dialog was shown
        // instead of navigating.
        if (diyFlowModel != null) {
            if (SetupStep.STAT_ON_WALL.name().equalsIgnoreCase(diyFlowModel.mTitle)) {
                InstallHelpAnalytics.getInstance().tags.put(ThermostatKey.THERMOSTAT_ON_WALL, YesNoResult.YES.toString());
                Logger2.log("[DIYREG-Install]", "Action -> Thermostat on wall");
            } else if (SetupStep.STAT_BLINKING.name().equalsIgnoreCase(diyFlowModel.mTitle)) {
                Logger2.log("[DIYREG-Install]", "Action -> Thermostat lit up with blue light");
                InstallHelpAnalytics.getInstance().tags.put(ThermostatKey.THERMOSTAT_BLUE_LIGHT, YesNoResult.YES.toString());
                InstallHelpAnalytics.getInstance().recordCompletion();
            }
        }
        return true;
    }

    @Override
    public final boolean onPreviousButtonClicked() {
        if (diyFlowModel != null) {
            diyFlowModel.mTitle.equals(SetupStep.STAT_ON_WALL.name());
        }
        // The no answer leaves this flow. The parent flow logic of the current model, cast to
        // DiyFlowManager, builds the return flow that is navigated to.
        super.navigateToNext(((DiyFlowManager) mViewLogic.getDiyFlowModel().mDiyParentFlowLogic).startReturnFlow());
        if (diyFlowModel != null) {
            // Tags use a case-insensitive title match. A null section skips them, though the
            // return flow was already started.
            if (SetupStep.STAT_ON_WALL.name().equalsIgnoreCase(diyFlowModel.mTitle)) {
                InstallHelpAnalytics.getInstance().tags.put(ThermostatKey.THERMOSTAT_ON_WALL, YesNoResult.NO.toString());
                Logger2.log("[DIYREG-Install]", "Action -> Thermostat not on wall");
            } else if (SetupStep.STAT_BLINKING.name().equalsIgnoreCase(diyFlowModel.mTitle)) {
                InstallHelpAnalytics.getInstance().tags.put(ThermostatKey.THERMOSTAT_BLUE_LIGHT, YesNoResult.NO.toString());
                // A no on the blue-light check records completion just as a yes does.
                InstallHelpAnalytics.getInstance().recordCompletion();
                Logger2.log("[DIYREG-Install]", "Action -> Thermostat Blue light not lit up");
            }
        }
        return true;
    }
}
