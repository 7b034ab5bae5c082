/*
 * Shows a summary of the configuration answers built by JasperViewLogic and records each answer
 * with ThermostatSetupTracker. While resumed, the fragment is the view logic's DiyViewListener.
 * Its callbacks run on the communication path and post a NavigationTask to the UI thread, which
 * moves on or shows a connection error. Next tracks analytics and, when no progress dialog is
 * showing, shows one and closes the configuration session, whose result arrives through
 * onViewReady. On Jasper T models, Previous asks for confirmation, and a Yes, handled by
 * ConfirmDialogListener, resets the questions and restarts them, with onMessageReceived then
 * trimming the stored answers.
 */
package app.diy6;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.adapter.ConfigSummaryAdapter;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;

import app.analytics5.ChangedConfigurationEvent;
import app.analytics5.ConfigurationCard;
import app.device.setup.SetupState;
import app.device.setup.StatVariant;
import app.device.setup.StatType;
import app.diy.model.FeedbackQuestion;
import app.diy5.DiyViewListener;
import app.diy5.JasperViewLogic;
import app.errors2.ConnectionFailureReason;
import app.event.rebate.CancelledDiyEvent;
import app.event.rebate.CommonResponse;
import app.event.rebate.OnboardingScreen;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.thermostat.events.DiyThermostatEvent;
import app.thermostat.events.EventStatus;
import app.thermostat.events.ThermostatSetupTracker;
import app.thermostat.events.UiScreenOption;
import app.ui.progress.ProgressDialogs;
import app.diyconfig.ConfigQuestionStore;
import app.diyconfig.ConfigAnswer;
import lifecycle.LifecycleEvent;
import lifecycle.LifecycleState;
import socket.SocketError;
import events.EventBus;
import logging.Logger2;

import java.util.ArrayList;

public class IriSummaryFragment extends DiyStepFragment implements DiyViewListener {

    /**
     * Shared tracker taken in onCreateView; onResume and the button handlers rely on it being set
     * by then.
     */
    public ThermostatSetupTracker iriManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host must be a DiyBaseActivity; base UI is switched on here and off again in
        // onPause.
        super.onCreate(savedInstanceState);

        ((DiyBaseActivity) getActivity()).initBaseUI(true);
    }

    @Override
    public int getPreviousButtonVisibility() {
        // On Jasper T models, the Previous slot becomes an edit-schedule entry point, whose click
        // leads to the confirmation dialog in onPreviousButtonClicked.
        if (JasperViewLogic.isJasperTModel(SetupState.INSTANCE.variant)) {
            return View.VISIBLE;
        }
        return View.GONE;
    }

    @Override
    public int getPreviousButtonTextResId() {
        if (JasperViewLogic.isJasperTModel(SetupState.INSTANCE.variant)) {
            return R.string.edit_schedule_title;
        }
        return super.getPreviousButtonTextResId();
    }

    @Override
    public int getNextButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public boolean getCancelButtonVisibility() {
        // statType must be non-null here, since equals is called on it; only BlackBeard shows
        // Cancel.
        return SetupState.INSTANCE.statType.equals(StatType.BlackBeard);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((DiyBaseActivity) getActivity()).setActionBarTitle(getString(R.string.iri_action_bar_title));

        View root = inflater.inflate(R.layout.diy_recycler_layout, container, false);

        // Assigned only if still null, so a recreated view keeps the same tracker reference.
        if (iriManager == null) {
            iriManager = ThermostatSetupTracker.getInstance();
        }
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.diy_naming_list);
        recyclerView.setVisibility(View.VISIBLE);
        String title;
        String desc;
        // Both branches use the same title and differ only in the description string.
        if (SetupState.INSTANCE.variant == StatVariant.BlackBeard) {
            title = getString(R.string.iri_configuration_summary_title);
            desc = getString(R.string.bb_iri_configuration_summary_desc);
            setHeaderProperties(new HeaderProperties(title, desc, false));
        } else {
            title = getString(R.string.iri_configuration_summary_title);
            desc = getString(R.string.iri_configuration_summary_desc);
            setHeaderProperties(new HeaderProperties(title, desc, false));
        }

        Logger2.logAction("[DIYREG-Configure]", "Screen -> Configuration summary");
        Resources resources = Logger2.getResources();
        String trackingRoomName = resources.getString(R.string.iri_configuration_summary_title);

        ArrayList<String> roomNames = new ArrayList<>();

        //build a local list of questions to pass into the adapter
        ArrayList<FeedbackQuestion> iriList = ((JasperViewLogic) mViewLogic).buildQuestionList();

        ConfigSummaryAdapter dataAdapter = new ConfigSummaryAdapter(iriList);

        for (int i = 0; i < iriList.size(); i++) {
            FeedbackQuestion dtoCurrent = iriList.get(i);

            ThermostatSetupTracker.recordAnswer(dtoCurrent);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(dataAdapter);

        updateActivityUI();

        // Contractor mode from shared preferences is applied each time the view is created.
        enableContractor(SharedPrefManager.getInstance().isContractorMode());

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The viewListener line below makes this fragment the view logic's listener only between
        // onResume and onPause, so callbacks never reach a paused fragment; the install tracker is
        // started on every resume.
        EventBus.INSTANCE.publish(new LifecycleEvent(LifecycleState.PAUSED));
        ((JasperViewLogic) mViewLogic).viewListener = this;
        iriManager.startThermostatInstall();

        // The navigation view is hidden only for the BlackBeard variant while the question store
        // is active.
        if (SetupState.INSTANCE.variant == StatVariant.BlackBeard && ConfigQuestionStore.INSTANCE.active) {
            //hide navigation bar
            ((DiyBaseActivity) getActivity()).hideNavigationView();
        }
    }

    @Override
    public void onViewReady() {
        // Reached after Next closes the configuration session: it dismisses Next's progress dialog
        // and marks the config summary done before posting action 0, which navigates forward.
        Logger2.logAction("[DIYREG-Configure]", "Action -> Auto Next, Jasper IRI summary completed");
        ProgressDialogs.dismiss();
        DiySetupState.mSharedInstance.setStatStateConfigSummary(true);

        getActivity().runOnUiThread(new NavigationTask(this, 0));
    }

    @Override
    public void onMessageReceived() {
        JasperViewLogic jasperViewLogic = (JasperViewLogic) mViewLogic;
        // Replies are acted on only after a confirmed edit set pendingRefresh; clearing the flag
        // below makes any later message a no-op.
        if (jasperViewLogic.pendingRefresh) {
            ProgressDialogs.dismiss();
            Logger2.logAction("[DIYREG-Configure]", "Action -> Auto Next, set IRI success");
            Logger2.logAction("[DIYREG-Configure]", "Navigate to first IRI");

            // keep only the first stored answer
            ConfigQuestionStore configQuestionStore = ConfigQuestionStore.INSTANCE;
            // Keeps only the first key that the store's key set yields and its answer. The store
            // must hold at least one answer, or iterator().next() throws NoSuchElementException;
            // for example, answers {3: a, 5: b}, iterated with 3 first, become {3: a}.
            int previousKey = (int) configQuestionStore.answers.keySet().iterator().next();
            ConfigAnswer answer = configQuestionStore.answers.get(previousKey);
            configQuestionStore.answers.clear();
            configQuestionStore.answers.put(previousKey, answer);
            (jasperViewLogic).pendingRefresh = false;
            // Action 1 navigates to the next step, which is the first question again.
            getActivity().runOnUiThread(new NavigationTask(this, 1));
        }
    }

    @Override
    public void onSocketError(SocketError error) {

        Logger2.logError(("[DIYREG-Configure]"), "Callback -> Received socket error, navigate to Install Flow" + "; Reason: " + error.name());

        error.name();
        // Action 2 shows the connection-error dialog on the UI thread.
        getActivity().runOnUiThread(new NavigationTask(this, 2));
    }

    @Override
    public void onConfigured() {
        Logger2.logError("[DIYREG-Configure]", "Callback -> Device error in setting IRI value, navigate to Install Flow");

        Logger2.warn("l", "onSetValueResponseError()");
        // Action 3 falls to NavigationTask's default case, which also shows the connection-error
        // dialog.
        getActivity().runOnUiThread(new NavigationTask(this, 3));
    }

    @Override
    public boolean onBackPressed() {
        Logger2.logAction("[DIYREG-Configure]", "Action -> Back");
        // The back press is logged to the tracker, and the setup event is closed with a FAIL
        // status and a BACK reason before navigating.
        iriManager.logConfigPinScreen(UiScreenOption.BACK.toString());
        DiyThermostatEvent.getInstance().updateDuration();
        DiyThermostatEvent.getInstance().finishEvent(
                EventStatus.FAIL.toString(),
                EventStatus.BACK.toString());

        // BlackBeard with an active question store cancels the setup; every other case takes the
        // Previous path, which on Jasper T models shows the edit confirmation.
        if (ConfigQuestionStore.INSTANCE.active) {
            if (SetupState.INSTANCE.statType == StatType.BlackBeard) {
                onCancelButtonClicked();
            } else {
                onPreviousButtonClicked();
            }
        } else {
            onPreviousButtonClicked();
        }
        return true;
    }

    @Override
    public void onCancelButtonClicked() {
        Logger2.logAction("[DIYREG-Configure]" ,"Action -> Cancel");
        iriManager.logConfigPinScreen(UiScreenOption.CANCEL.toString());
        // Cancel also calls startThermostatInstall on the tracker, then closes the setup event
        // with a FAIL status and a CANCEL reason before the base cancel runs.
        iriManager.startThermostatInstall();
        DiyThermostatEvent.getInstance().updateDuration();
        DiyThermostatEvent.getInstance().finishEvent(
            EventStatus.FAIL.toString(),
            EventStatus.CANCEL.toString());
        super.onCancelButtonClicked();
    }

    @Override
    public boolean onNextButtonClicked() {
        String nextButtonText = Logger2.getResources().getString(getNextButtonTextResId());
        Logger2.logAction("[DIYREG-Configure]", "Action -> " + nextButtonText);

        // After a confirmed edit, responsePending pairs this new set of tagging names with the old
        // set that ConfirmDialogListener stored, then clears the flag; otherwise a configuration
        // card with a NEXT call to action is tracked.
        if (((JasperViewLogic)mViewLogic).responsePending) {
            ChangedConfigurationEvent changedConfigurationEvent = ChangedConfigurationEvent.INSTANCE;
            changedConfigurationEvent.setNewConfig(collectTaggingNames());
            changedConfigurationEvent.setDeviceProperties();
            changedConfigurationEvent.trackEventWithProperties(changedConfigurationEvent.userProperties);

            ((JasperViewLogic)mViewLogic).responsePending = false;
        } else {
            ConfigurationCard configurationCard = ConfigurationCard.INSTANCE;
            configurationCard.setCurrentConfig(collectTaggingNames());
            configurationCard.setCta(CommonResponse.NEXT.toString());
            configurationCard.setDeviceProperties();
            configurationCard.trackEventWithProperties(configurationCard.userProperties);
        }


        nextButtonText = Logger2.getResources().getString(getNextButtonTextResId());
        Dialog progressDialog = ProgressDialogs.dialog;
        // A repeated tap while the progress dialog is showing skips sending, so the session close
        // is requested once per dialog, although the analytics above still fire on each tap.
        if (progressDialog == null || !progressDialog.isShowing()) {
            iriManager.logConfigPinScreen(UiScreenOption.ISU_CONFIGURED.toString());
            String  text = getString(R.string.dialog_updating_iri_values);
            ProgressDialogs.show(getContext(), text, true);
            ((JasperViewLogic) mViewLogic).communicationLogic.closeConfigurationSession();
        }

        return true;
    }

    @Override
    public boolean onPreviousButtonClicked() {
        String previousButtonText = Logger2.getResources().getString(getPreviousButtonTextResId());
        Logger2.logAction("[DIYREG-Configure]", "Action -> " + previousButtonText);
        previousButtonText = Logger2.getResources().getString(getPreviousButtonTextResId());
        // Only Jasper T models get the Yes/No dialog, whose listener action 0 restarts the
        // questions on Yes; the method then returns true without calling the base navigation.
        if (JasperViewLogic.isJasperTModel(SetupState.INSTANCE.variant)) {
            Logger2.logAction("[DIYREG-Configure]", "View -> Show edit confirmation dialog");

            // Build the dialog
            DialogParams mParams = new DialogParams();
            mParams.title = getString(R.string.diy_reconfigure_stat_confirm_title);
            mParams.message = getString(R.string.diy_reconfigure_stat_confirm_message);
            mParams.buttons = new DialogButton(getString(R.string.dialog_yes_button), getString(R.string.dialog_no_button), null);

            // Put it in a MessageDialogFragment
            MessageDialogFragment confirmDialog = MessageDialogFragment.newInstance(mParams);
            confirmDialog.setCancelable(false);
            confirmDialog.dialogListener = new ConfirmDialogListener(this, 0);
            confirmDialog.show(getActivity().getSupportFragmentManager(), "quick_start", true);
            return true;
        }
        StatType statType = StatType.Jasper;
        // Other models fall through to the base previous navigation.
        return super.onPreviousButtonClicked();
    }

    @Override
    public void onDIYCanceled() {
        // Reached from the connection-error popup's button through ConfirmDialogListener; it
        // tracks a CANCEL call to action and the ISU config screen type before the base cancel.
        String tagging = CommonResponse.CANCEL.toString();
        ConfigurationCard.INSTANCE.setCta(tagging);

        ConfigurationCard.INSTANCE.setDeviceProperties();
        ConfigurationCard.INSTANCE.trackEventWithProperties(ConfigurationCard.INSTANCE.userProperties);

        String screen_type = OnboardingScreen.ISU_CONFIG.toString();
        CancelledDiyEvent.getInstance().submitScreenType(screen_type);
        super.onDIYCanceled();
    }

    public final void showConnectionError() {
        ProgressDialogs.dismiss();
        // The failure reason is stored before the attachment check, so it is kept even when no
        // dialog can be shown.
        DiySetupState.mSharedInstance.mDiyJasperErrorType = ConnectionFailureReason.SocketConnectionFailed;
        if (getActivity() != null && isAdded()) {
            // Build the dialog
            DialogParams params = new DialogParams();
            // For BLE-enabled devices, the BLE strings are used for both title and message.
            params.title = DiySetupState.mSharedInstance.isBleEnabledDevice() ?
                    getResources().getString(R.string.ble_connection_error_title) :
                    getResources().getString(R.string.device_disconnected);
            params.message = DiySetupState.mSharedInstance.isBleEnabledDevice() ?
                    getResources().getString(R.string.ble_connection_error_message) :
                    getResources().getString(R.string.thermostat_disconnected_new);
            params.buttons = new DialogButton(getString(R.string.err_dialog_cancel_install), null, null);

            // Put it in a MessageDialogFragment
            MessageDialogFragment popup =  MessageDialogFragment.newInstance(params);
            popup.setCancelable(false);
            // Because the dialog cannot be cancelled, its one button is the exit, and it goes to
            // ConfirmDialogListener action 1, whose positive click runs onDIYCanceled.
            popup.dialogListener = new ConfirmDialogListener(this, 1);
            popup.show(getActivity().getSupportFragmentManager(), "Socket_Error", true);
        }
    }

    @Override
    public void onPause() {
        // Undoes onCreate's and onResume's setup by turning base UI off and detaching the
        // view-logic listener before publishing the lifecycle event.
        super.onPause();
        ((DiyBaseActivity) getActivity()).initBaseUI(false);
        ((JasperViewLogic) this.mViewLogic).viewListener = null;
        EventBus.INSTANCE.publish(new LifecycleEvent(LifecycleState.RESUMED));
    }

    public final ArrayList<String> collectTaggingNames() {
        Resources resources = Logger2.getResources();

        // Tagging name of each question
        ArrayList<String> rooms = new ArrayList<>();
        // The list is rebuilt on every call, so the result reflects the answers at call time; an
        // empty list gives an empty result.
        ArrayList<FeedbackQuestion> thermoRooms = ((JasperViewLogic) mViewLogic).buildQuestionList();

        for (int i = 0; i < thermoRooms.size(); i++) {
            FeedbackQuestion dtoRoom = thermoRooms.get(i);
            // Each name comes from the question's tagging string resource, read through Logger2's
            // resources.
            rooms.add(resources.getString(dtoRoom.getTaggingStringResId()));
        }
        return rooms;
    }
}
