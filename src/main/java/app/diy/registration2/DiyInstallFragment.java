/*
 * Drives one step of the DIY thermostat install flow, chosen by a state name passed in the
 * fragment arguments. onCreate turns that state into a DiyScreenContent, and onCreateView copies
 * its title, description and image into the layout. The button handlers use the same status to
 * pick their labels, record answers in the shared InstallEventsStepStats tags, send analytics
 * events and decide where to navigate. Both status and stepInfo are set only in onCreate, so every
 * later callback depends on onCreate having run with arguments.
 */
package app.diy.registration2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.analytics5.ConfirmTempDisplayedEvent;
import app.analytics5.InstallOnWallEvent;
import app.analytics5.ThermostatNetworkEvent;
import app.context.AppContext;
import app.ixvatec.InstallStatKey;
import app.ixvatec.InstallStatValue;
import app.ixvatec.InstallEventsStepStats;
import app.event.rebate.CancelledDiyEvent;
import app.event.rebate.CommonResponse;
import app.event.rebate.OnboardingScreen;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.integration.LocalyticsTracker;
import app.ui.actions.DialogActionHandler;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import cynotra.StatFlowLogic;

import diy.content.DiyScreenContent;
import flowstate.ContractState;

import logging.Logger2;

public class DiyInstallFragment extends DiyStepFragment {
    /**
     * Content of the current step, built in onCreate. It stays null when there are no arguments or
     * when the status is none of the six states handled there. In that case the header keeps its
     * layout defaults and the previous-button visibility comes from the base class.
     */
    public DiyScreenContent stepInfo;
    /**
     * thermostat installation status
     */
    public ContractState status;

    /**
     * The cancel button is shown on every step this fragment handles.
     */
    @Override
    public final boolean getCancelButtonVisibility() {
        return true;
    }

    /**
     * The on-wall and showing-temperature screens ask a yes/no question, so the next button reads
     * as "yes" there. The four network instruction screens keep the base label.
     */
    @Override
    public final int getNextButtonTextResId() {
        return status == ContractState.STAT_ON_WALL || status == ContractState.STAT_SHOWING_TEMP
                ? R.string.iri_advanced_yes : super.getNextButtonTextResId();
    }

    /**
     * Mirrors the next label: on the two question screens the previous button reads as "no". This
     * is why onPreviousButtonClicked records a "no" answer instead of going back.
     */
    @Override
    public final int getPreviousButtonTextResId() {
        return status == ContractState.STAT_ON_WALL || status == ContractState.STAT_SHOWING_TEMP
                ? R.string.iri_advanced_no : super.getPreviousButtonTextResId();
    }

    /**
     * onCreate sets this to VISIBLE for the two question screens and GONE for the four network
     * instruction screens.
     */
    @Override
    public final int getPreviousButtonVisibility() {
        return (stepInfo != null) ? stepInfo.previousButtonVisibility : super.getPreviousButtonVisibility();
    }

    /**
     * Back sends a BACK call-to-action only from the on-wall, showing-temperature and last network
     * screens; the other network screens just log. The event objects are shared singletons, so
     * setCta must run right before the event is tracked. The base class decides the return value.
     */
    @Override
    public final boolean onBackPressed() {
        Logger2.log("[DIYREG-Install]", "Action -> Back");
        if (status == ContractState.STAT_ON_WALL) {
            InstallOnWallEvent event = InstallOnWallEvent.INSTANCE;
            event.setCta(CommonResponse.BACK.toString());
            event.setDeviceProperties();
            event.trackEventWithProperties(event.userProperties);
        } else if (status == ContractState.STAT_SHOWING_TEMP) {
            ConfirmTempDisplayedEvent event = ConfirmTempDisplayedEvent.INSTANCE;
            event.setCta(CommonResponse.BACK.toString());
            event.send();
        } else if (status == ContractState.START_STAT_NETWORK_3) {
            ThermostatNetworkEvent event = ThermostatNetworkEvent.INSTANCE;
            event.setCta(CommonResponse.BACK.toString());
            event.setDeviceProperties();
            event.trackEventWithProperties(event.userProperties);
        }
        return super.onBackPressed();
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Check for new bundle args
        final Bundle bundle1 = getArguments();
        // Get View Logic
        mViewLogic = DiySetupState.mSharedInstance.mCurrentViewLogic;
        if (bundle1 != null) {
            // Despite the key name, this argument carries the ContractState name that selects the
            // screen.
            final String deviceName = bundle1.getString("Device_Id");
            status = ContractState.getValue(deviceName);
            stepInfo = new DiyScreenContent();
            // Set layout details
            final Context context = AppContext.instance.getContext();
            DiyScreenContent content;
            // Each handled state builds a title string, stores the same resource id as
            // subtitleResId (used only for logging), and sets an optional description, an image
            // and the previous-button visibility. For example, START_STAT_NETWORK_1 gets the
            // second instruction text and image, with the previous button hidden.
            switch (status) {
                case STAT_ON_WALL:
                    content = new DiyScreenContent(context.getString(R.string.fragment_diy_is_stat_on_the_wall_title),
                            R.string.fragment_diy_is_stat_on_the_wall_title, null, R.drawable.hb_diy_image_stat_on_wall,
                            View.VISIBLE);
                    break;
                case STAT_SHOWING_TEMP:
                    content = new DiyScreenContent(context.getString(R.string.fragment_diy_displaying_temp_title),
                            R.string.fragment_diy_displaying_temp_title, null, R.drawable.hb_diy_displaying_temp,
                            View.VISIBLE);
                    break;
                case START_STAT_NETWORK:
                    content = new DiyScreenContent(
                            context.getString(R.string.fragment_diy_start_thermostat_network_displaying_temp_title),
                            R.string.fragment_diy_start_thermostat_network_displaying_temp_title,
                            context.getString(R.string.fragment_diy_start_thermostat_network_displaying_temp_hb_title_1),
                            R.drawable.hb_diy_connect_stat_instructions_1, View.GONE);
                    break;
                case START_STAT_NETWORK_1:
                    content = new DiyScreenContent(
                            context.getString(R.string.fragment_diy_start_thermostat_network_displaying_temp_title),
                            R.string.fragment_diy_start_thermostat_network_displaying_temp_title,
                            context.getString(R.string.fragment_diy_start_thermostat_network_displaying_temp_hb_title_2),
                            R.drawable.hb_diy_connect_stat_instructions_2, View.GONE);
                    break;
                case START_STAT_NETWORK_2:
                    content = new DiyScreenContent(
                            context.getString(R.string.fragment_diy_start_thermostat_network_displaying_temp_title),
                            R.string.fragment_diy_start_thermostat_network_displaying_temp_title,
                            context.getString(R.string.fragment_diy_start_thermostat_network_displaying_temp_hb_title_3),
                            R.drawable.hb_diy_connect_stat_instructions_3, View.GONE);
                    break;
                case START_STAT_NETWORK_3:
                    content = new DiyScreenContent(
                            context.getString(R.string.fragment_diy_start_thermostat_network_displaying_temp_title),
                            R.string.fragment_diy_start_thermostat_network_displaying_temp_title,
                            context.getString(R.string.fragment_diy_start_thermostat_network_displaying_temp_hb_title_4),
                            R.drawable.hb_diy_connect_stat_instructions_final, View.GONE);
                    break;
                // Any other state leaves stepInfo null, so the view shows layout defaults and the
                // click handlers have no step content.
                default:
                    content = null;
                    break;
            }
            stepInfo = content;
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate layout
        final View rootView = inflater.inflate(R.layout.diy_stat_fragment_install, container, false);
        // Change the activity title
        ((BaseActivity) requireActivity()).setActionBarTitle(getString(R.string.diy_install_title));
        // mInfoButton is an inherited field. It starts hidden, but its click listener is still
        // attached.
        mInfoButton = (ImageButton) rootView.findViewById(R.id.header_view_info_button);
        mInfoButton.setVisibility(View.GONE);
        mInfoButton.setOnClickListener(mInfoClickListener);
        // Get fragment specific fields
        LyricTextView subtitle = (LyricTextView) rootView.findViewById(R.id.header_view_subtitle);
        LyricTextView description = (LyricTextView) rootView.findViewById(R.id.header_view_description);
        ImageView image = (ImageView) rootView.findViewById(R.id.fragment_diy_image);
        // Without step content, the subtitle, description and image keep whatever the layout
        // defines.
        if (stepInfo != null) {
            subtitle.setText(stepInfo.title);
            description.setText(stepInfo.description);
            String stepNum = Logger2.resources().getString(R.string.diy_install_title);
            String stepName = Logger2.resources().getString(stepInfo.subtitleResId);
            Logger2.log("[DIYREG-Install]", "Screen -> " + stepNum + ", " + stepName);
            image.setImageResource(stepInfo.imageResId);
        }
        // Update the activity based on the current state
        updateActivityUI();
        LocalyticsTracker.INSTANCE.trackEvent(
                getString(R.string.tag_screen_stat_diy_begin_setup));

        return rootView;
    }

    @Override
    public final void onDIYCanceled() {
        // The cancel event always reports the STAT_INSTRUCTION screen type, whatever the status,
        // before the base class handles the cancel.
        Logger2.log("[DIYREG-Install]", "Action -> DIY Cancel");
        final String screenType = OnboardingScreen.STAT_INSTRUCTION.toString();
        CancelledDiyEvent.getInstance().submitScreenType(screenType);
        super.onDIYCanceled();
    }

    @Override
    public final boolean onInfoButtonClicked() {
        Logger2.log("[DIYREG-Install]", "Action -> Info, HoneyBadger");
        // The question screens open the help page with no section argument; every network screen
        // passes "start-wireless".
        if (status == ContractState.STAT_ON_WALL || status == ContractState.STAT_SHOWING_TEMP) {
            getOfflineHelpContent(R.string.diy_info_url, null);
        } else {
            getOfflineHelpContent(R.string.diy_info_url, "start-wireless");
        }

        return false;
    }

    @Override
    public final boolean onNextButtonClicked() {
        // On the two question screens this label is "yes", so the log reads as the user's answer.
        Logger2.log("[DIYREG-Install]", "Action -> " + Logger2.resources().getString(getNextButtonTextResId()));

        final String stepNum = Logger2.resources().getString(stepInfo.subtitleResId);
        final String stepName = Logger2.resources().getString(getNextButtonTextResId());
        final String clickEventTag = Logger2.resources().getString(getNextButtonTextResId());
        // Capture stat data
        if (status == ContractState.STAT_ON_WALL) {
            InstallEventsStepStats.getInstance().tags
                    .put(InstallStatKey.THERMOSTAT_ON_WALL, InstallStatValue.YES.toString());
            InstallOnWallEvent event = InstallOnWallEvent.INSTANCE;
            event.setCta(CommonResponse.YES.toString());
            event.setDeviceProperties();
            event.trackEventWithProperties(event.userProperties);
        } else if (status == ContractState.STAT_SHOWING_TEMP) {
            InstallEventsStepStats.getInstance().tags
                    .put(InstallStatKey.DISPLAYING_TEMPERATURE, InstallStatValue.YES.toString());
            ConfirmTempDisplayedEvent event = ConfirmTempDisplayedEvent.INSTANCE;
            event.setCta(CommonResponse.YES.toString());
            event.send();
        } else if (status == ContractState.START_STAT_NETWORK_3) {
            final InstallEventsStepStats stats = InstallEventsStepStats.getInstance();
            // Elapsed setup time in seconds
            final int duration = (int) ((System.currentTimeMillis() - stats.timestamp) / 1000L);
            stats.tags.put(InstallStatKey.DURATION, String.valueOf(duration));
            stats.tagEvent();
            ThermostatNetworkEvent event = ThermostatNetworkEvent.INSTANCE;
            event.setCta(CommonResponse.NEXT.toString());
            event.setDeviceProperties();
            event.trackEventWithProperties(event.userProperties);
        }


        // For every status, the actual move forward is left to the base class.
        return super.onNextButtonClicked();
    }

    /**
     * On the two question screens this button means "no", so it does not act as a plain back step.
     */
    @Override
    public final boolean onPreviousButtonClicked() {
        Logger2.log("[DIYREG-Install]", "Action -> " + Logger2.resources().getString(getPreviousButtonTextResId()));
        final String stepNum = Logger2.resources().getString(stepInfo.subtitleResId);
        final String stepName = Logger2.resources().getString(getPreviousButtonTextResId());
        final String clickEventTag = Logger2.resources().getString(getPreviousButtonTextResId());

        // A "no" on the on-wall screen records NO and sends the on-wall event. It then shows a
        // non-cancelable dialog with a single OK button instead of navigating; what follows is up
        // to the DialogActionHandler attached to it.
        if (status == ContractState.STAT_ON_WALL) {
            InstallEventsStepStats.getInstance().tags
                    .put(InstallStatKey.THERMOSTAT_ON_WALL, InstallStatValue.NO.toString());
            InstallOnWallEvent event = InstallOnWallEvent.INSTANCE;
            event.setCta(CommonResponse.NO.toString());
            event.setDeviceProperties();
            event.trackEventWithProperties(event.userProperties);

            // Show the "not on wall" dialog.
            Logger2.log("[DIYREG-Install]", "View -> showQuickStatDialog");
            DialogParams params = new DialogParams();
            params.title = null;
            params.message = getString(R.string.fragment_diy_not_on_wall_message);
            params.buttons = new DialogButton(getString(R.string.err_dialog_ok), null, null);

            final MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
            dialog.setCancelable(false);
            dialog.dialogListener = new DialogActionHandler(this, 27);
            dialog.show(requireActivity().getSupportFragmentManager(), "quick_start", true);
        } else if (getActivity() instanceof DiyBaseActivity) {
            if (status == ContractState.STAT_SHOWING_TEMP) {
                ConfirmTempDisplayedEvent event = ConfirmTempDisplayedEvent.INSTANCE;
                event.setCta(CommonResponse.NO.toString());
                event.send();
            }

            // Advance to next screen
            super.navigateToNext(((StatFlowLogic) mViewLogic
                            .getDiyFlowModel().mDiyParentFlowLogic)
                    .logTemperatureDisplay());
        }
        // Both branches return false once they have handled the click themselves.
        return false;
    }
}
