/*
 * Drives the DIY thermostat install screens from a single fragment class whose texts, image and
 * button behavior all depend on the step named by its "FLOW_ID" argument. onCreateView turns that
 * argument into currentStep and builds a DiyScreenContent for it. Every later callback (next,
 * previous, back, cancel, info) branches on currentStep, and the previous-button handler also
 * branches on the stat type held in SetupState. Answers are reported to ThermostatSetupTracker and
 * DiyThermostatEvent and routed through FlowRouter before control returns to the base
 * DiyStepFragment or passes to the parent flow logic. Several answers open a non-cancelable
 * MessageDialogFragment whose listener comes from buttonListener.
 */
package app.diy.stat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.activity.MigrationSolnetroProAppActivity;
import com.honeywell.granite.framework.presentation.views.GifImageView;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.analytics5.FlowRouter;
import app.context.AppContext;
import app.device.setup.SetupState;
import app.device.setup.StatType;
import app.event.rebate.CancelledDiyEvent;
import app.event.rebate.CommonResponse;
import app.event.rebate.OnboardingScreen;
import app.flow5.StartNetworkViewLogic;
import app.integration.LocalyticsTracker;
import logging.Logger2;
import app.thermostat.events.DiyThermostatEvent;
import app.thermostat.events.EventStatus;
import app.thermostat.events.ThermostatSetupTracker;
import app.thermostat.events.UiScreenOption;
import app.camera.overlay.DialogButton;
import ui.dialog.DialogListener;
import app.camera.overlay.MessageDialogFragment;
import dialog.DialogParams;
import diy.content.DiyScreenContent;
import diy.flow.DiyFlowNavigator;
import diy.flow.DiyFlowUiLogic;
import diy.geofence.AnimationLayoutListener;
import flowstate.ContractState;
import thermostat.event.ThermostatEvent;
import wifi2.WifiSession;

/**
 * Extends DiyStepFragment and overrides its button hooks; where an override ends with a super
 * call, the base navigation or cancel handling still runs, so dropping that call changes how the
 * flow moves.
 */
public class StatInstallFragment extends DiyStepFragment {

    /**
     * Prefix put on every log line this class writes through Logger2.
     */
    private static final String TAG = "[DIYREG-Install]";
    public static final int DEFAULT_STATE = 0;

    /**
     * Animated image view looked up in onCreateView; it stays visible only for START_STAT_NETWORK,
     * where an AnimationLayoutListener is attached to its parent, and is hidden for the other
     * steps that have content.
     */
    public GifImageView gifImageView;
    /**
     * Step this screen shows, parsed from the "FLOW_ID" argument in onCreateView; it stays null
     * when onCreateView takes the finishDIY branch, so every equality check against it is then
     * false.
     */
    public ContractState currentStep;
    /**
     * Texts and image for currentStep; null for steps the switch has no case for, in which case
     * the header, footer and image keep their inflated state and getPreviousButtonVisibility falls
     * back to the base class.
     */
    public DiyScreenContent screenContent;
    /**
     * Action bar title as a string, kept so onCreateView can include it in its screen log line.
     */
    public String screenTitle;

    /**
     * Read once when the instance is constructed, unlike the other stat type checks in this class,
     * which read SetupState.instance.statType at call time; only getNextButtonEnabled uses it.
     */
    public boolean isBlackBeard = SetupState.instance.statType == StatType.BlackBeard;

    /**
     * Reports a BACK answer for the two triage steps, sends BACK to FlowRouter for the current
     * step and closes the thermostat event as failed; the base class then handles the press and
     * supplies the return value.
     */
    @Override
    public final boolean onBackPressed() {
        Logger2.log(TAG, "Action -> Back");
        ThermostatSetupTracker tracker = ThermostatSetupTracker.getInstance();
        // Only STAT_ON_WALL and STAT_SHOWING_TEMP have tracker calls; any other step goes straight
        // to FlowRouter.
        if (currentStep == ContractState.STAT_ON_WALL) {
            tracker.logOnWallResponse(UiScreenOption.ADD.toString(), UiScreenOption.BACK.toString());
        } else if (currentStep == ContractState.STAT_SHOWING_TEMP) {
            tracker.logTempDisplayed(ThermostatEvent.DIY_THERMOSTAT_TRIAGE_ON_WALL.toString(), UiScreenOption.BACK.toString());
        }

        FlowRouter.runFlowAction(currentStep, CommonResponse.BACK.toString());

        DiyThermostatEvent.getInstance().finishEvent(EventStatus.FAIL.toString(), EventStatus.BACK.toString());
        return super.onBackPressed();
    }

    /**
     * Same reporting as back, with CANCEL in place of BACK, plus a startTriage call for the step;
     * the base cancel handling runs last, after the event is closed.
     */
    @Override
    public final void onCancelButtonClicked() {
        Logger2.log(TAG, "Action -> Cancel");
        ThermostatSetupTracker tracker = ThermostatSetupTracker.getInstance();
        if (currentStep == ContractState.STAT_ON_WALL) {
            tracker.logOnWallResponse(UiScreenOption.ADD.toString(), UiScreenOption.CANCEL.toString());
        } else if (currentStep == ContractState.STAT_SHOWING_TEMP) {
            tracker.logTempDisplayed(ThermostatEvent.DIY_THERMOSTAT_TRIAGE_ON_WALL.toString(), UiScreenOption.CANCEL.toString());
        }
        ThermostatSetupTracker.getInstance().startTriage(currentStep);

        DiyThermostatEvent.getInstance().finishEvent(EventStatus.FAIL.toString(), EventStatus.CANCEL.toString());

        super.onCancelButtonClicked();
    }

    /**
     * Shows the dialog telling the user that the thermostat is not on the wall.
     */
    public final void showNotOnWallDialog() {
        Logger2.log(TAG, "View -> showQuickStatDialog");

        final DialogParams dialogParams = new DialogParams();
        dialogParams.message = getString(R.string.fragment_diy_not_on_wall_message);
        // Only a positive OK button is given; the negative and neutral labels are null.
        dialogParams.buttons = new DialogButton(getString(R.string.err_dialog_ok), null, null);

        MessageDialogFragment dialog = MessageDialogFragment.newInstance(dialogParams);
        // Not cancelable, so the only way out is OK, and OK is what moves the flow on.
        dialog.setCancelable(false);
        // The lambda calls the base class navigateToNext, so pressing OK advances the flow even
        // though the dialog follows a previous-button answer.
        dialog.dialogListener = buttonListener(getString(R.string.err_dialog_ok), () -> super.navigateToNext());
        dialog.show(getActivity().getSupportFragmentManager(), "quick_start", true);
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return true;
    }

    /**
     * START_STAT_NETWORK enables Next only for a BlackBeard stat (isBlackBeard true gives true, a
     * Jasper stat gives false), STAT_DISCONNECT_FROM_MAINS disables it outright, and every other
     * step defers to the base class.
     */
    @Override
    public final boolean getNextButtonEnabled() {
        if (currentStep == ContractState.START_STAT_NETWORK) {
            return isBlackBeard;
        } else if (currentStep == ContractState.STAT_DISCONNECT_FROM_MAINS) {
            return false;
        } else {
            return super.getNextButtonEnabled();
        }
    }

    /**
     * STAT_DISCONNECT_FROM_MAINS hides the button regardless of content; for other steps the
     * visibility stored with the content wins, for example View.GONE for START_STAT_NETWORK and
     * View.VISIBLE for STAT_ON_WALL.
     */
    @Override
    public final int getPreviousButtonVisibility() {
        if (currentStep == ContractState.STAT_DISCONNECT_FROM_MAINS) {
            return View.GONE;
        }

        if (screenContent != null) {
            return screenContent.previousButtonVisibility;
        }
        return super.getPreviousButtonVisibility();
    }

    /**
     * The seven question-style steps relabel Previous with iri_advanced_no; getNextButtonTextResId
     * checks the same seven steps to use iri_advanced_yes, so a step added to one list belongs in
     * the other too.
     */
    @Override
    public final int getPreviousButtonTextResId() {
        boolean flag = currentStep == ContractState.STAT_ON_WALL
                || currentStep == ContractState.STAT_SHOWING_TEMP
                || currentStep == ContractState.STAT_CONTRACT_MODE_CONFIRMATION
                || currentStep == ContractState.START_STAT_DISPLAY_NETWORK_NAME
                || currentStep == ContractState.STAT_WIRED_RECEIVER_BOX
                || currentStep == ContractState.STAT_WIRELESS_RECEIVER_BOX
                || currentStep == ContractState.STAT_SHOWING_BLE;

        return flag ? R.string.iri_advanced_no : super.getPreviousButtonTextResId();
    }

    @Override
    public final int getNextButtonTextResId() {
        boolean flag = currentStep == ContractState.STAT_ON_WALL
                || currentStep == ContractState.STAT_SHOWING_TEMP
                || currentStep == ContractState.STAT_CONTRACT_MODE_CONFIRMATION
                || currentStep == ContractState.START_STAT_DISPLAY_NETWORK_NAME
                || currentStep == ContractState.STAT_WIRED_RECEIVER_BOX
                || currentStep == ContractState.STAT_WIRELESS_RECEIVER_BOX
                || currentStep == ContractState.STAT_SHOWING_BLE;

        if (flag) {
            return R.string.iri_advanced_yes;
        } else if (currentStep == ContractState.STAT_DISCONNECT_FROM_MAINS) {
            return R.string.fragment_diy_install_disconnect_mains_power_confirm;
        }
        return super.getNextButtonTextResId();
    }

    /**
     * Layout for STAT Installation
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        /**
         *  In case of App killing, activity comes up from the Recent Tray Task,
         *  App has to return back to the DIYActivity.
         */
        Bundle bundle = getArguments();
        // The view logic comes from the shared DiySetupState, not from the arguments, and must be
        // a DiyFlowUiLogic for the screen to be built.
        mViewLogic = DiySetupState.mSharedInstance.mCurrentViewLogic;
        SetupState setupState = SetupState.instance;

        // When the arguments are missing or the view logic has another type, the DIY activity is
        // finished, yet the method still inflates and returns a view, with currentStep and
        // screenContent left as they were.
        if (bundle == null || !(mViewLogic instanceof DiyFlowUiLogic)) {
            ((DiyBaseActivity) requireActivity()).finishDIY();
        } else {
            // FLOW_ID carries the step as a string, which ContractState.getValue turns into the
            // step value.
            currentStep = ContractState.getValue(bundle.getString("FLOW_ID"));
            // This placeholder is always replaced after the switch, so a step without a case ends
            // with screenContent null rather than an empty content object.
            screenContent = new DiyScreenContent();

            // Build the texts and image shown for the current step
            Context context = AppContext.instance.getContext();
            DiyScreenContent content;
            switch (currentStep) {
                case STAT_ON_WALL:
                    content = new DiyScreenContent(context.getString(R.string.fragment_diy_is_stat_on_the_wall_title),
                            R.string.fragment_diy_is_stat_on_the_wall_title, null,
                            DiyFlowUiLogic.getFlowImageResId(ContractState.STAT_ON_WALL), View.VISIBLE);
                    break;
                // BlackBeard gets its own title resource; the same id serves both for the
                // looked-up string and as the constructor's resource id argument.
                case STAT_SHOWING_TEMP: {
                    int titleResId = setupState.statType == StatType.BlackBeard
                            ? R.string.fragment_diy_displaying_temp_title_bb
                            : R.string.fragment_diy_displaying_temp_title;
                    content = new DiyScreenContent(context.getString(titleResId), titleResId, null,
                            DiyFlowUiLogic.getFlowImageResId(ContractState.STAT_SHOWING_TEMP), View.VISIBLE);
                    break;
                }
                // Both variants pass View.GONE as the previous-button visibility and differ only
                // in the title and final text chosen by stat type.
                case START_STAT_NETWORK:
                    content = setupState.statType == StatType.BlackBeard
                            ? new DiyScreenContent(context.getString(R.string.fragment_diy_start_thermostat_network_displaying_temp_title_bb),
                            R.string.fragment_diy_start_thermostat_network_displaying_temp_title_bb,
                            context.getString(R.string.js_fragment_diy_start_thermostat_network_displaying_temp_final_bb),
                            DiyFlowUiLogic.getFlowImageResId(ContractState.START_STAT_NETWORK), View.GONE)
                            : new DiyScreenContent(context.getString(R.string.fragment_diy_start_thermostat_network_displaying_temp_title),
                            R.string.fragment_diy_start_thermostat_network_displaying_temp_title,
                            context.getString(R.string.js_fragment_diy_start_thermostat_network_displaying_temp_final),
                            DiyFlowUiLogic.getFlowImageResId(ContractState.START_STAT_NETWORK), View.GONE);
                    break;
                // Uses the START_STAT_NETWORK image rather than an image of its own.
                case STAT_CONTRACT_MODE_CONFIRMATION:
                    content = new DiyScreenContent(context.getString(R.string.fragment_diy_professional_contractor_subtitle),
                            R.string.fragment_diy_professional_contractor_subtitle,
                            context.getString(R.string.fragment_diy_professional_contractor_description),
                            DiyFlowUiLogic.getFlowImageResId(ContractState.START_STAT_NETWORK), View.VISIBLE);
                    break;
                case START_STAT_DISPLAY_NETWORK_NAME:
                    content = new DiyScreenContent(context.getString(R.string.fragment_diy_displaying_network_subtitle),
                            R.string.fragment_diy_displaying_network_subtitle, null,
                            DiyFlowUiLogic.getFlowImageResId(ContractState.START_STAT_DISPLAY_NETWORK_NAME), View.VISIBLE);
                    break;
                case START_SETUP_CONNECT_TO_STAT:
                    content = new DiyScreenContent(context.getString(R.string.fragment_diy_start_thermostat_network_subtitle),
                            R.string.fragment_diy_start_thermostat_network_subtitle,
                            context.getString(R.string.js_diy_start_thermostat_network_description),
                            DiyFlowUiLogic.getFlowImageResId(ContractState.START_SETUP_CONNECT_TO_STAT), View.GONE);
                    break;
                case STAT_SETUP_APP:
                    content = new DiyScreenContent(context.getString(R.string.fragment_diy_start_thermostat_set_up_subtitle),
                            R.string.fragment_diy_start_thermostat_set_up_subtitle,
                            context.getString(R.string.fragment_diy_start_thermostat_set_up_description),
                            DiyFlowUiLogic.getFlowImageResId(ContractState.STAT_SETUP_APP), View.GONE);
                    break;
                case STAT_WIRED_RECEIVER_BOX:
                    content = new DiyScreenContent(context.getString(R.string.jw_diy_is_stat_on_the_wall_title),
                            R.string.jw_diy_is_stat_on_the_wall_title, null,
                            DiyFlowUiLogic.getFlowImageResId(ContractState.STAT_WIRED_RECEIVER_BOX), View.VISIBLE);
                    break;
                case STAT_WIRELESS_RECEIVER_BOX:
                    content = new DiyScreenContent(context.getString(R.string.jl_diy_is_stat_on_the_wall_title),
                            R.string.jl_diy_is_stat_on_the_wall_title, null,
                            DiyFlowUiLogic.getFlowImageResId(ContractState.STAT_WIRELESS_RECEIVER_BOX), View.VISIBLE);
                    break;
                // This case and STAT_SHOWING_BLE use the constructor form that takes a footer
                // string and no visibility argument; only this step's footer is displayed further
                // down.
                case STAT_DISCONNECT_FROM_MAINS:
                    content = new DiyScreenContent(context.getString(R.string.fragment_diy_install_disconnect_mains_power_subtitle),
                            R.string.fragment_diy_install_disconnect_mains_power_subtitle,
                            context.getString(R.string.fragment_diy_install_disconnect_mains_power_description),
                            context.getString(R.string.fragment_diy_install_disconnect_mains_power_footer),
                            DiyFlowUiLogic.getFlowImageResId(ContractState.STAT_DISCONNECT_FROM_MAINS));
                    break;
                case STAT_SHOWING_BLE:
                    content = new DiyScreenContent(context.getString(R.string.fragment_diy_stat_ble_found),
                            R.string.fragment_diy_stat_ble_found, null, null,
                            DiyFlowUiLogic.getFlowImageResId(ContractState.STAT_SHOWING_BLE));
                    break;
                // Any other step leaves content null.
                default:
                    content = null;
                    break;
            }
            screenContent = content;
        }

        // Inflated without attaching to the container; the framework adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.diy_stat_fragment_install, container, false);

        // The connect-device title appears only for BlackBeard on START_STAT_NETWORK; every other
        // combination, including a null step, gets the generic install title.
        if (currentStep == ContractState.START_STAT_NETWORK && setupState.statType == StatType.BlackBeard) {
            ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.bb_diy_connect_device_title));
            screenTitle = Logger2.getContext().getString(R.string.bb_diy_connect_device_title);
        } else {
            ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.diy_install_title));
            screenTitle = Logger2.getContext().getString(R.string.diy_install_title);
        }

        // The info button is hidden right after lookup, but its click listener is still attached.
        mInfoButton = (ImageButton) view.findViewById(R.id.header_view_info_button);
        mInfoButton.setVisibility(View.GONE);

        mInfoButton.setOnClickListener(mInfoClickListener);
        LyricTextView subTitleTextView = (LyricTextView) view.findViewById(R.id.header_view_subtitle);
        LyricTextView descriptionTextView = (LyricTextView) view.findViewById(R.id.header_view_description);
        LyricTextView footerTextView = (LyricTextView) view.findViewById(R.id.fragment_footer_text);
        ImageView imageView = (ImageView) view.findViewById(R.id.fragment_diy_image);
        gifImageView = (GifImageView) view.findViewById(R.id.GifImageView);

        // All header, footer and image updates depend on content; without it the layout keeps its
        // inflated texts, and both image views keep their inflated visibility.
        if (screenContent != null) {
            Logger2.getContext().getString(screenContent.subtitleResId);
            subTitleTextView.setText(screenContent.subtitleResId);
            descriptionTextView.setText(screenContent.description);
            Logger2.log(TAG, "Screen -> " + screenTitle + ", " + Logger2.getContext().getString(screenContent.subtitleResId));

            // Only STAT_DISCONNECT_FROM_MAINS shows the footer; every other step hides it, so a
            // footer given to another step's content is never shown.
            if (currentStep == ContractState.STAT_DISCONNECT_FROM_MAINS) {
                footerTextView.setVisibility(View.VISIBLE);
                footerTextView.setText(screenContent.footer);
            } else {
                footerTextView.setVisibility(View.GONE);
            }

            // START_STAT_NETWORK shows the animation: the static image is hidden and an
            // AnimationLayoutListener is registered for global layout passes of the GIF view's
            // parent, which must be a LinearLayout in this layout for the cast to succeed.
            if (currentStep == ContractState.START_STAT_NETWORK) {
                imageView.setVisibility(View.GONE);
                LinearLayout vg = (LinearLayout) gifImageView.getParent();
                ViewTreeObserver vto = vg.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new AnimationLayoutListener(this, vg, 2));
            } else {
                // Other steps hide the animated view and set the step's image as the static view's
                // background.
                gifImageView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setBackgroundResource(screenContent.imageResId);
            }
        }

        // Runs after the step and content are set in this method; the overridden button getters in
        // this class read both fields.
        updateActivityUI();

        // Applies the stored contractor-mode preference each time the view is created.
        enableContractor(SharedPrefManager.getInstance().isContractorMode());

        // Tracks the begin-setup screen event on every view creation, whatever the step.
        LocalyticsTracker.INSTANCE.trackEvent(getString(R.string.tag_screen_stat_diy_begin_setup));
        return view;
    }

    /**
     * Requests help content under a prefix of "Blackbeard" or "Jasper" (any stat type other than
     * BlackBeard gets "Jasper") plus a topic key per step; steps sharing a check share a key, so
     * all three on-wall style steps use "stat_install_wall_chk". Steps without a case request
     * nothing, and every path returns false.
     */
    @Override
    public final boolean onInfoButtonClicked() {
        String prefix = SetupState.instance.statType == StatType.BlackBeard ? "Blackbeard" : "Jasper";
        Logger2.log(TAG, "Action -> Info, " + prefix);

        switch (currentStep) {
            case START_STAT_NETWORK:
                getHelpContent(prefix, "start_stat_nw");
                break;
            case START_STAT_DISPLAY_NETWORK_NAME:
                getHelpContent(prefix, "stat_display_nw_name");
                break;
            case START_SETUP_CONNECT_TO_STAT:
            case STAT_SETUP_APP:
                getHelpContent(prefix, "stat_start_setup");
                break;
            case STAT_ON_WALL:
            case STAT_WIRELESS_RECEIVER_BOX:
            case STAT_WIRED_RECEIVER_BOX:
                getHelpContent(prefix, "stat_install_wall_chk");
                break;
            case STAT_SHOWING_TEMP:
                getHelpContent(prefix, "stat_display_temp_chk");
                break;
        }
        return false;
    }

    /**
     * STAT_SHOWING_BLE marks the device BLE-enabled first, STAT_CONTRACT_MODE_CONFIRMATION leaves
     * through contractorFlow, and every other step records the tracker answer for the triage
     * steps, advances FlowRouter, then lets the base class move on.
     */
    @Override
    public final boolean onNextButtonClicked() {
        Logger2.log(TAG, "Action -> " + Logger2.getContext().getString(getNextButtonTextResId()));
        if (screenContent != null) {
            Logger2.getContext().getString(screenContent.subtitleResId);
        }
        Logger2.getContext().getString(getNextButtonTextResId());

        Logger2.getContext().getString(getNextButtonTextResId());

        // Confirming the BLE screen marks the device as BLE-enabled
        if (ContractState.STAT_SHOWING_BLE == currentStep) {
            DiySetupState.mSharedInstance.setBleEnabledDevice(true);
        }

        // Returns before FlowRouter.advanceFlow and the super call, so the flow does not move from
        // here; contractorFlow opens a dialog or another activity instead.
        if (currentStep == ContractState.STAT_CONTRACT_MODE_CONFIRMATION) {
            contractorFlow();
            return false;
        }

        // Capture result event
        ThermostatSetupTracker tracker = ThermostatSetupTracker.getInstance();
        if (currentStep == ContractState.STAT_ON_WALL) {
            tracker.logOnWallResponse(ThermostatEvent.DIY_THERMOSTAT_TRIAGE_ON_WALL.toString(), UiScreenOption.YES.toString());
        } else if (currentStep == ContractState.STAT_SHOWING_TEMP) {
            tracker.logTempDisplayed(ThermostatEvent.DIY_THERMOSTAT_TRIAGE_DISP_TEM.toString(), UiScreenOption.YES.toString());
        }
        // FlowRouter is advanced before the base class navigates.
        FlowRouter.advanceFlow(currentStep);

        return super.onNextButtonClicked();
    }

    /**
     * Logs which button of a dialog was pressed, with the label it was shown with, and runs
     * onPositive (when given) for the positive button only.
     */
    private DialogListener buttonListener(final String label, final Runnable onPositive) {
        // The label is fixed when the listener is built, so negative and neutral clicks are logged
        // with the positive button's text; in the full-setup dialog, pressing Cancel logs
        // "NEGATIVE, " followed by the confirm text.
        return new DialogListener() {
            @Override
            public void doPositiveClick() {
                Logger2.log(TAG, "POSITIVE, " + label);
                if (onPositive != null) {
                    onPositive.run();
                }
            }

            @Override
            public void doNegativeClick() {
                Logger2.log(TAG, "NEGATIVE, " + label);
            }

            @Override
            public void doNeutralClick() {
                Logger2.log(TAG, "NEUTRAL, " + label);
            }
        };
    }

    /**
     * With the migration tip preference true (false when absent), the user is asked first through
     * showInstallerModeDialog; otherwise the migration activity starts at once.
     */
    private void contractorFlow() {
        SharedPrefManager.getInstance();
        if (SharedPrefManager.getInstance().getBooleanOrDefault("SharedPrefManager.contractor.migration.optional.tip", false)) {
            showInstallerModeDialog();
        } else {
            startActivity(new Intent(getContext(), MigrationSolnetroProAppActivity.class));
        }
    }

    /**
     * Clears the Wi-Fi session's connected flag, then shows a non-cancelable yes/no dialog; yes
     * starts the migration activity, while no only logs and leaves the user on this step.
     */
    private void showInstallerModeDialog() {
        Logger2.log(TAG, "View -> showInstallerModeDialog");
        WifiSession.instance.connected = false;

        final DialogParams dialogParams = new DialogParams();
        dialogParams.title = getString(R.string.dialog_enter_contractor_mode_title);
        dialogParams.message = getString(R.string.dialog_enter_contractor_mode_message);
        dialogParams.buttons = new DialogButton(getString(R.string.iri_advanced_yes), getString(R.string.iri_advanced_no), null);

        MessageDialogFragment dialog = MessageDialogFragment.newInstance(dialogParams);
        dialog.setCancelable(false);
        dialog.dialogListener = buttonListener(getString(R.string.iri_advanced_yes), () -> {
            Context context = getContext();
            startActivity(new Intent(context, MigrationSolnetroProAppActivity.class));
        });
        dialog.show(getActivity().getSupportFragmentManager(), "installer_mode", true);
    }

    /**
     * Reports a NO answer for every step (tracker for the two triage steps, startTriage,
     * FlowRouter), then chooses the follow-up by stat type; every path returns false, and a stat
     * type other than Jasper or BlackBeard gets only the reporting.
     */
    @Override
    public final boolean onPreviousButtonClicked() {
        Logger2.log(TAG, "Action -> " + Logger2.getContext().getString(getPreviousButtonTextResId()));
        if (screenContent != null) {
            Logger2.getContext().getString(screenContent.subtitleResId);
        }
        Logger2.getContext().getString(getPreviousButtonTextResId());
        Logger2.getContext().getString(getPreviousButtonTextResId());

        ThermostatSetupTracker tracker = ThermostatSetupTracker.getInstance();
        if (currentStep == ContractState.STAT_ON_WALL) {
            tracker.logOnWallResponse(UiScreenOption.ADD.toString(), UiScreenOption.NO.toString());
        } else if (currentStep == ContractState.STAT_SHOWING_TEMP) {
            tracker.logTempDisplayed(ThermostatEvent.DIY_THERMOSTAT_TRIAGE_ON_WALL.toString(), UiScreenOption.NO.toString());
        }
        ThermostatSetupTracker.getInstance().startTriage(currentStep);

        FlowRouter.runFlowAction(currentStep, CommonResponse.NO.toString());

        StatType statType = SetupState.instance.statType;
        if (statType == StatType.Jasper) {
            final boolean showMessage = currentStep == ContractState.STAT_ON_WALL
                    || currentStep == ContractState.STAT_WIRED_RECEIVER_BOX
                    || currentStep == ContractState.STAT_WIRELESS_RECEIVER_BOX;

            // For Jasper, STAT_ON_WALL or either receiver box step opens the not-on-wall dialog,
            // whose OK advances through the base navigateToNext.
            if (showMessage) {
                showNotOnWallDialog();
            } else if (currentStep == ContractState.STAT_CONTRACT_MODE_CONFIRMATION) {
                Logger2.log(TAG, "View -> showContinueWithFullSetupDialog");

                final DialogParams dialogParams = new DialogParams();
                dialogParams.title = getString(R.string.fragment_diy_professional_contractor_continue_setup_heading);
                dialogParams.message = getString(R.string.fragment_diy_professional_contractor_continue_setup_description);
                dialogParams.buttons = new DialogButton(getString(R.string.btn_confirm), getString(R.string.alert_button_cancel), null);

                MessageDialogFragment dialog = MessageDialogFragment.newInstance(dialogParams);
                dialog.setCancelable(false);
                dialog.dialogListener = buttonListener(getString(R.string.btn_confirm), () -> super.navigateToNext());
                dialog.show(getActivity().getSupportFragmentManager(), "full_setup", true);
            } else if (getActivity() instanceof DiyBaseActivity) {
                DiySetupState.mSharedInstance.setBleEnabledDevice(false);
                DiyFlowLogic parentFlowLogic = mViewLogic.getDiyFlowModel().mDiyParentFlowLogic;
                if (parentFlowLogic instanceof DiyFlowNavigator) {
                    super.navigateToNext(((DiyFlowNavigator) parentFlowLogic).advanceFlow());
                } else if (parentFlowLogic instanceof StartNetworkViewLogic) {
                    if (ContractState.STAT_SHOWING_BLE == currentStep) {
                        super.navigateToNext();
                    }

                }
            }
        } else if (statType == StatType.BlackBeard) {
            // For BlackBeard, the receiver box steps open the not-on-wall dialog only outside
            // contractor mode; with isContractorMode() true, STAT_WIRED_RECEIVER_BOX skips the
            // dialog and navigates to the parent DiyFlowNavigator's advanceFlow step without the
            // DiyBaseActivity check.
            final boolean showMessage = (currentStep == ContractState.STAT_WIRED_RECEIVER_BOX || currentStep == ContractState.STAT_WIRELESS_RECEIVER_BOX) && !SharedPrefManager.getInstance().isContractorMode();
            if (showMessage) {
                showNotOnWallDialog();
            } else if (currentStep == ContractState.STAT_WIRED_RECEIVER_BOX || currentStep == ContractState.STAT_WIRELESS_RECEIVER_BOX) {
                super.navigateToNext(((DiyFlowNavigator) mViewLogic.getDiyFlowModel().mDiyParentFlowLogic).advanceFlow());
            } else {
                // STAT_SHOWING_TEMP answered no shows a single Close button dialog with no action,
                // so the user stays on this step; other BlackBeard steps navigate through the
                // parent flow navigator when hosted in a DiyBaseActivity.
                boolean showContractorDialog = currentStep == ContractState.STAT_SHOWING_TEMP;

                if (showContractorDialog) {
                    Logger2.log(TAG, "View -> showContractorDialog");

                    final DialogParams dialogParams = new DialogParams();
                    dialogParams.title = getString(R.string.bb_dialog_enter_contractor_mode_title);
                    dialogParams.message = getString(R.string.bb_dialog_enter_contractor_mode_message);
                    dialogParams.buttons = new DialogButton(getString(R.string.btn_close), null, null);

                    MessageDialogFragment dialog = MessageDialogFragment.newInstance(dialogParams);
                    dialog.setCancelable(false);
                    dialog.dialogListener = buttonListener(getString(R.string.btn_close), null);
                    dialog.show(getActivity().getSupportFragmentManager(), "installer_mode", true);
                } else if (getActivity() instanceof DiyBaseActivity) {
                    super.navigateToNext(((DiyFlowNavigator) mViewLogic.getDiyFlowModel().mDiyParentFlowLogic).advanceFlow());
                }
            }
        }

        return false;
    }

    /**
     * isViewLogicExists is called right after the base onCreate, before any view is created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isViewLogicExists();
    }

    /**
     * Records STAT_INSTRUCTION as the screen where DIY was canceled, then hands over to the base
     * cancel handling.
     */
    @Override
    public final void onDIYCanceled() {
        CancelledDiyEvent.getInstance().submitScreenType(OnboardingScreen.STAT_INSTRUCTION.toString());
        super.onDIYCanceled();
    }

    /**
     * Resets the thermostat event start time and restarts triage for the step each time the screen
     * resumes, before the base onResume; onCreateView runs before onResume, so currentStep is
     * already set unless that method took the finishDIY branch.
     */
    @Override
    public final void onResume() {
        DiyThermostatEvent.getInstance().startTime = System.currentTimeMillis();
        ThermostatSetupTracker.getInstance().startTriage(currentStep);
        super.onResume();
    }
}
