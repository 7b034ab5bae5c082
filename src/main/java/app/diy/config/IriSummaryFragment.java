/*
 * Shows the configuration summary step. It asks the view logic for the list of question answers,
 * records each one with the setup tracker, and lists them in a recycler view. The view logic's
 * view field points to this fragment only between onStart and onStop, which is when the interview
 * callbacks below are expected. Cancelling takes one of two paths. If the view logic reports a
 * disconnection, the shared setup state is reset at once. Otherwise a progress dialog is shown and
 * the device is asked to cancel, and onDiyCancelled later does the reset on the UI thread.
 */
package app.diy.config;

import app.dispatch.DispatchTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.adapter.ConfigSummaryAdapter;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import app.diy.setup4.SetupState;
import app.camera.overlay.MessageDialogFragment;
import events.EventBus;
import app.diy.model.FeedbackQuestion;
import app.diy.flow7.DiyJasperViewLogic;
import app.diy.flow7.InterviewListener;
import lifecycle.LifecycleEvent;
import lifecycle.LifecycleState;
import logging.Logger2;
import app.ui.progress.ProgressDialogs;
import app.diyconfig.ConfigQuestionStore;
import socket.SocketError;
import app.thermostat.events.ThermostatSetupTracker;
import app.thermostat.events.UiScreenOption;

import java.util.List;

public class IriSummaryFragment extends DiyStepFragment implements InterviewListener {

    private static final String LOG_TAG = "[DIYREG-Configure]";

    /**
     * Shared tracker from getInstance, assigned in onCreateView only when still null, so a value
     * set earlier is kept. Back, Next, cancel and onResume all call it, so they rely on
     * onCreateView having run first.
     */
    public ThermostatSetupTracker summaryHelper;
    public MessageDialogFragment pendingList;

    public IriSummaryFragment() {
    }

    /**
     * Runs on the UI thread from onDiyCancelled. It closes the progress dialog that onDIYCanceled
     * opened, clears the setup, question-store and setup-state singletons, and then finishes the
     * cancel through the base class. It takes the screen explicitly and calls its private
     * callSuperOnDiyCanceled, which reaches the base implementation instead of this class's
     * override.
     */
    public static void cancelConfigAndReset(IriSummaryFragment screen) {
        Logger2.log(LOG_TAG, "Callback -> onDiyCancelledConfigSuccess");
        ProgressDialogs.dismiss();
        DiySetupState.mSharedInstance.resetData();
        ConfigQuestionStore.INSTANCE.reset();
        Logger2.info(" All config models/ble cleared.");
        SetupState.instance.reset();
        screen.callSuperOnDiyCanceled();
    }

    /**
     * Paired with onDestroy, which passes false. The cast assumes the host activity is a
     * DiyBaseActivity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((DiyBaseActivity) getActivity()).initBaseUI(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((DiyBaseActivity) getActivity()).setActionBarTitle(getString(R.string.iri_action_bar_title));
        Logger2.log(LOG_TAG, "Screen -> Iri config summary fragment");
        View view = inflater.inflate(R.layout.diy_recycler_layout, container, false);
        if (summaryHelper == null) {
            summaryHelper = ThermostatSetupTracker.getInstance();
        }

        RecyclerView rgIRISummary = view.findViewById(R.id.diy_naming_list);
        rgIRISummary.setVisibility(View.VISIBLE);

        setHeaderProperties(new HeaderProperties(R.string.storm_configure_summary_title,
                R.string.storm_configure_summary_desc, false));

        // Every item is cast to FeedbackQuestion in the loop below, so a list holding any other
        // type throws ClassCastException there. The same list backs the adapter through a raw
        // cast.
        final List<? extends Object> items = ((DiyJasperViewLogic) mViewLogic).buildQuestionAnswers();
        ConfigSummaryAdapter reviewAdapter = new ConfigSummaryAdapter((List) items);
        // Runs on every onCreateView, so a recreated view passes the whole list to recordAnswer
        // again.
        for (int index = 0; index < items.size(); index++) {
            FeedbackQuestion feedbackQuestion = (FeedbackQuestion) items.get(index);
            summaryHelper.recordAnswer(feedbackQuestion);
        }
        rgIRISummary.setLayoutManager(new LinearLayoutManager(getActivity()));
        rgIRISummary.setAdapter(reviewAdapter);
        updateActivityUI();
        return view;
    }

    @Override
    public boolean onBackPressed() {
        Logger2.log(LOG_TAG, "Action -> Back");
        summaryHelper.logConfigPinScreen(UiScreenOption.BACK.toString());
        // Removing a key that is absent does nothing, so this is harmless when 1001 was never
        // answered.
        ConfigQuestionStore.INSTANCE.answers.remove(1001);

        // Make the last remaining answer the current one again
        int lastKey = 0;
        // Keeps the key seen last in the map's iteration order. If the map is empty, lastKey stays
        // 0 and currentAnswer becomes whatever get(0) returns.
        for (Integer key : ConfigQuestionStore.INSTANCE.answers.keySet()) {
            lastKey = key;
        }
        ConfigQuestionStore.INSTANCE.currentAnswer = ConfigQuestionStore.INSTANCE.answers.get(lastKey);
        navigateToPrevious();
        return true;
    }

    /**
     * Previous stays hidden, so backing out of this screen goes through onBackPressed.
     */
    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getNextButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public boolean getCancelButtonVisibility() {
        return true;
    }

    @Override
    public boolean onNextButtonClicked() {
        Logger2.log(LOG_TAG, "Action -> Next");
        // Switches the view logic to summary mode before handing off to the base navigation, whose
        // result is returned.
        summaryHelper.logConfigPinScreen(UiScreenOption.ISU_CONFIGURED.toString());
        ((DiyJasperViewLogic) mViewLogic).setSummaryMode();
        return super.navigateToNext();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.log(LOG_TAG, "Action -> Pause");
        EventBus.instance.post(new LifecycleEvent(LifecycleState.RESUMED));
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.log(LOG_TAG, "Action -> Resume");
        EventBus.instance.post(new LifecycleEvent(LifecycleState.PAUSED));
        summaryHelper.startThermostatInstall();
    }

    @Override
    public void onStart() {
        ((DiyJasperViewLogic) mViewLogic).view = this;
        super.onStart();
    }

    @Override
    public void onStop() {
        ((DiyJasperViewLogic) mViewLogic).view = null;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((DiyBaseActivity) getActivity()).initBaseUI(false);
    }

    /**
     * The tracker logs the cancel and is restarted before either path runs. Without a connection
     * no request is sent and the reset runs directly. Otherwise the dialog stays up until
     * onDiyCancelled or onDataFailure dismisses it.
     */
    @Override
    public void onDIYCanceled() {
        summaryHelper.logConfigPinScreen(UiScreenOption.CANCEL.toString());
        summaryHelper.startThermostatInstall();

        if (((DiyJasperViewLogic) mViewLogic).isDisconnected) {
            Logger2.log(LOG_TAG, "Action -> onDiyCancelledConfigSuccess");
            onDiyCancelled();
        } else {
            String svMessage = getString(R.string.dialog_updating_iri_values);
            ProgressDialogs.show(getContext(), svMessage, true);
            Logger2.log(LOG_TAG, "Action -> sendDiyCancelledConfig");
            ((DiyJasperViewLogic) mViewLogic).cancelDiyConfig();
        }
        super.onDIYCanceled();
    }

    @Override
    public void onDiyCancelled() {
        // The reset is posted to the UI thread. getActivity must be non-null here, since it is not
        // checked.
        getActivity().runOnUiThread(() -> cancelConfigAndReset(this));
    }

    @Override
    public void onFlowComplete() {
    }

    @Override
    public void onConfigDone() {
        Logger2.log(LOG_TAG, "Callback -> onIRIConfigSuccess");
    }

    /**
     * Closes any dialog left by the cancel request and shows a generic error toast.
     */
    @Override
    public void onDataFailure() {
        Logger2.log(LOG_TAG, "Callback -> onSetValueResponseError");
        ProgressDialogs.dismiss();
        ToastUtils.showToast(R.string.error_something_went_wrong);
    }

    @Override
    public void onCompletionRequested() {
    }

    /**
     * getActivity is null once the fragment detaches, so the error is dropped then. Otherwise
     * DispatchTask receives it with code 7 on the UI thread.
     */
    @Override
    public void onSocketError(SocketError error) {
        Logger2.log(LOG_TAG, "Callback -> onSocketError " + error);
        if (getActivity() != null) {
            getActivity().runOnUiThread(new DispatchTask(this, 7, error));
        }
    }

    /**
     * Lets the static cancelConfigAndReset reach the base onDIYCanceled without going through this
     * class's override and its device request.
     */
    private void callSuperOnDiyCanceled() {
        super.onDIYCanceled();
    }

}
