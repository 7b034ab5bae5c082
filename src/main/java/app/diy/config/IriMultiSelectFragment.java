/*
 * Shows one configuration question whose options can be selected together, reading the question
 * from the shared ConfigQuestionStore and listing its options in a RecyclerView. Next is enabled
 * once any option is selected; pressing it adds up the selected option values and either sends the
 * total through the view logic or asks for the following question. The view logic reaches this
 * fragment only between onStart and onStop, and its callbacks dismiss the progress dialog and hand
 * navigation to the UI thread. Cancelling either resets all setup state at once or first asks the
 * device to cancel, depending on whether the link is already down.
 */
package app.diy.config;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.MultiTypeAdapter;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.diy.flow7.DiyJasperViewLogic;
import app.diy.flow7.InterviewListener;
import app.diy.setup4.SetupState;
import app.dispatch.DispatchTask;
import app.isu.IsuCallback;
import app.ui.progress.ProgressDialogs;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import dialog.DialogParams;
import events.EventBus;
import app.features.FeatureFlags;
import lifecycle.LifecycleState;
import lifecycle.LifecycleEvent;
import iri.IriOption;
import renmevex.DismissListener;
import logging.Logger2;
import app.diyconfig.ConfigAnswer;
import app.diyconfig.ConfigQuestionStore;
import socket.SocketError;
import wifi2.WifiSession;

public class IriMultiSelectFragment extends DiyStepFragment implements InterviewListener, IsuCallback {

    public static final int DEFAULT_INDEX = 0;

    private static final String TAG = "[DIYREG-Configure]";

    public RecyclerView recyclerView;
    /**
     * Starts false and is recomputed by updateNextButtonState; getNextButtonEnabled returns it as
     * is.
     */
    public boolean nextEnabled = false;
    /**
     * Holds the BLE error dialog last shown, so a later disconnect can dismiss it before showing
     * another.
     */
    public MessageDialogFragment errorDialog;

    /**
     * Always consumes the back key. When the view logic allows it, the method shows progress and
     * requests the previous step for the current answer's id; the reply arrives later through this
     * fragment's callbacks.
     */
    @Override
    public boolean onBackPressed() {
        if (canMoveBackwards()) {
            String title = getString(R.string.dialog_updating_iri_values);
            ProgressDialogs.show(getContext(), title, true);
            ((DiyJasperViewLogic) mViewLogic).sendGetPrevious(ConfigQuestionStore.INSTANCE.currentAnswer
                        .id);
        }
        return true;
    }

    /**
     * Delegates to the view logic; showBackButton uses the same answer, so the back button and the
     * back key always agree.
     */
    @Override
    public boolean canMoveBackwards() {
        Logger2.logDebug("canMoveBackwards");
        return ((DiyJasperViewLogic) mViewLogic).canMoveBackwards();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class still runs its own setup, but its returned view is discarded in favour of
        // this layout.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.diy_recycler_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With the flag on, the title also shows the current answer's id.
        if (FeatureFlags.shouldShowIriNumber()) {
            ((DiyBaseActivity) getActivity()).setActionBarTitle(
                    getString(R.string.iri_action_bar_title_with_num,
                            ConfigQuestionStore.INSTANCE.currentAnswer.id));
        } else {
            ((DiyBaseActivity) getActivity()).setActionBarTitle(
                    getString(R.string.iri_action_bar_title));
        }
        Logger2.logWithTag(TAG, "Screen -> IRI MultiSelect");

        recyclerView = view.findViewById(R.id.diy_naming_list);

        ConfigAnswer answer = ConfigQuestionStore.INSTANCE.currentAnswer;
        String titleString = "", subTitleString = "";
        // A resource id of -1 marks a missing title or subtitle, which then becomes an empty
        // string in the header.
        if (answer.titleRes != -1) {
            titleString = getString(answer.titleRes);
        }
        if (answer.subtitleRes != -1) {
            subTitleString = getString(answer.subtitleRes);
        }
        setHeaderProperties(new HeaderProperties(titleString, subTitleString, false));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the store's own option list, which is the same list whose selected
        // flags updateNextButtonState and onNextButtonClicked read.
        recyclerView.setAdapter(new MultiTypeAdapter(answer.options, this, 1));

        // Computed once on entry, so options already selected in the store enable Next straight
        // away.
        updateNextButtonState();
        updateActivityUI();
    }

    @Override
    public int getLinkTextViewVisibility() {
        return View.VISIBLE;
    }

    @Override
    public int getLinkTextViewTextResourceId() {
        return R.string.more_info_str;
    }

    @Override
    public int getNextButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public boolean getNextButtonEnabled() {
        return nextEnabled;
    }

    @Override
    public boolean showBackButton() {
        return canMoveBackwards();
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public boolean getCancelButtonVisibility() {
        return true;
    }

    @Override
    public void onLinkTextClicked() {
        Logger2.logWithTag(TAG, "View -> More info clicked");
        MoreInfoFragment dialog = new MoreInfoFragment();
        dialog.show(getActivity().getSupportFragmentManager(), "more_info");
    }

    /**
     * Adds up the value of every selected option into one number. For example, with options valued
     * 1, 2 and 4 and the first and last selected, selectedValue is 1 + 4 = 5. With none selected
     * the total stays 0.
     */
    @Override
    public boolean onNextButtonClicked() {
        Logger2.logWithTag(TAG, "Action -> Next");
        int selectedValue = 0;
        ConfigAnswer configAnswer = ConfigQuestionStore.INSTANCE.currentAnswer;
        for (IriOption option : (java.util.List<IriOption>) configAnswer.options) {
            if (option.selected) {
                selectedValue += option.value;
            }
        }
        String title = getString(R.string.dialog_updating_iri_values);
        ProgressDialogs.show(getContext(), title, true);

        // An unchanged total skips the write and asks for the next question. A changed total is
        // stored in the answer before it is sent. Either way, the progress dialog shown above
        // stays up until a callback dismisses it.
        if (selectedValue != configAnswer.current) {
            configAnswer.current = selectedValue;
            ((DiyJasperViewLogic) mViewLogic).sendSetValue(configAnswer.id, selectedValue);

        } else {
            ((DiyJasperViewLogic) mViewLogic).fireGetNext(configAnswer.id);
        }

        return true;
    }


    @Override
    public void onConfigDone() {

    }

    /**
     * Stops scanning at the first selected option. An empty option list leaves Next disabled. The
     * method reads the store rather than an argument, so it can be called after any selection
     * change. It then refreshes the activity UI with the new flag.
     */
    public void updateNextButtonState() {
        nextEnabled = false;
        for (IriOption option : (java.util.List<IriOption>) ConfigQuestionStore.INSTANCE.currentAnswer.options) {
            if (option.selected) {
                nextEnabled = true;
                break;
            }
        }
        Logger2.logDebug("Next button Enabled: " + nextEnabled);
        Logger2.logWithTag(TAG, "Action -> onSelectableButtonClick");
        updateActivityUI();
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
    public void onFlowComplete() {
        // The progress dialog is dismissed first. runOnUiThread then runs the task at once if
        // already on the UI thread, or posts it otherwise.
        ProgressDialogs.dismiss();
        getActivity().runOnUiThread(new ConfigNavigationTask(this, 3));
    }

    @Override
    public void onCompletionRequested() {
        ProgressDialogs.dismiss();
        getActivity().runOnUiThread(new ConfigNavigationTask(this, 0));
    }

    /**
     * Tears down in a fixed order: dismiss progress, reset both setup singletons, disconnect the
     * Wi-Fi session, then finish the cancel in the base class. The fragment is passed in, so a
     * runnable holding only that reference can call it.
     */
    public static void clearConfigAndExit(IriMultiSelectFragment fragment) {
        Logger2.logWithTag(TAG, "Callback -> onDiyCancelledConfigSuccess");
        ProgressDialogs.dismiss();
        DiySetupState.mSharedInstance.resetData();
        SetupState.INSTANCE.reset();
        Logger2.logInfo(" All config models/ble cleared.");
        WifiSession.instance.disconnect();
        fragment.finishDiyCancel();
    }

    // Runs the base class cancel handling, bypassing this class's override
    private void finishDiyCancel() {
        // Calling onDIYCanceled on the fragment itself would run this class's override again,
        // which would re-send the cancel or re-post navigation instead of finishing.
        super.onDIYCanceled();
    }

    @Override
    public void onDIYCanceled() {
        // When the link is already down there is no device to tell, so the method goes straight to
        // the cancelled path. Otherwise it shows progress, asks the device to cancel, and waits
        // for a callback.
        if (((DiyJasperViewLogic) mViewLogic).isDisconnected) {
            Logger2.logWithTag(TAG, "Action -> onDiyCancelledConfigSuccess");
            onDiyCancelled();
        } else {
            String title = getString(R.string.dialog_updating_iri_values);
            ProgressDialogs.show(getContext(), title, true);
            Logger2.logWithTag(TAG, "Action -> sendDiyCancelledConfig");
            ((DiyJasperViewLogic) mViewLogic).cancelDiyConfig();
        }
    }

    @Override
    public void onDiyCancelled() {
        getActivity().runOnUiThread(new ConfigNavigationTask(this, 1));
    }

    /**
     * Callback when BLE is disconnected
     */
    public void onBleDisconnect() {
        Logger2.logWithTag(TAG, "View -> onBleDisconnect");
        // getString needs the fragment attached to its activity, so nothing is shown once it has
        // left.
        if (getActivity() != null && isAdded()) {
            ProgressDialogs.dismiss();
            // Dismissing the earlier dialog first keeps repeated disconnects from stacking
            // dialogs; the field then tracks the new one.
            if (errorDialog != null) {
                errorDialog.dismiss();
            }
            DialogParams params = new DialogParams();
            params.title = getString(R.string.ble_connection_error_title);
            params.message = getString(R.string.ble_connection_error_message);
            params.buttons = new DialogButton(getString(R.string.err_dialog_ok), null, null);
            errorDialog = MessageDialogFragment.newInstance(params);
            // Not cancelable, so the dialog closes only through its OK button and the dismiss
            // listener.
            errorDialog.setCancelable(false);
            errorDialog.dialogListener = new DismissListener(11, this);
            errorDialog.show(getActivity().getSupportFragmentManager(), "ble_error",
                    true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.INSTANCE.post(new LifecycleEvent(LifecycleState.PAUSED));
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.INSTANCE.post(new LifecycleEvent(LifecycleState.RESUMED));

    }

    @Override
    public void onSocketError(SocketError socketError) {
        Logger2.logWithTag(TAG, "Callback -> " + "onSocketError " + socketError);
        // Callbacks can arrive after the fragment has lost its activity; in that case the error is
        // only logged.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new DispatchTask(this, 4, socketError));
        }
    }

    @Override
    public void onDataFailure() {
        Logger2.logWithTag(TAG, "Callback -> onSetValueResponseError");
        // As in onSocketError, a failure that arrives with no activity is only logged.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new ConfigNavigationTask(this, 2));
        }
    }
}
