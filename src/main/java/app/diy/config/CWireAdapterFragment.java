/*
 * Shows a yes/no configuration question with a fixed C-wire adapter image and sends the chosen
 * answer through the DIY view logic. Both footer buttons go to sendValue. It writes the answer
 * into the shared ConfigQuestionStore current answer, then either sends it or, when it is
 * unchanged, only asks for the next question. Results come back through the InterviewListener
 * callbacks, which dismiss progress and post the follow-up work to the UI thread. The view logic
 * holds this fragment only between onStart and onStop. A cancel either asks the view logic to
 * cancel or, when the session is already disconnected, goes straight to the local reset path.
 */
package app.diy.config;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import renmevex.DismissListener;
import app.dispatch.DispatchTask;
import dialog.DialogParams;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import socket.SocketError;
import events.EventBus;
import app.diyconfig.ConfigAnswer;
import app.diyconfig.ConfigQuestionStore;
import lifecycle.LifecycleEvent;
import lifecycle.LifecycleState;
import app.ui.progress.ProgressDialogs;
import wifi2.WifiSession;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.diy.setup4.SetupState;
import app.diy.flow7.DiyJasperViewLogic;
import app.diy.flow7.InterviewListener;
import logging.Logger2;

public class CWireAdapterFragment extends DiyStepFragment implements InterviewListener {

    /**
     * Tracks the last BLE error dialog so that a later disconnect can dismiss it before showing a
     * new one; it is null until the first disconnect.
     */
    public MessageDialogFragment errorDialog;

    public static final int DEFAULT_VALUE = 0;
    /** The question's value as the screen showed it; a failed send puts it back. */
    public int shownValue;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        ((DiyBaseActivity) getActivity()).setActionBarTitle(getString(R.string.iri_action_bar_title));
        Logger2.logEvent("[DIYREG-Configure]", "Screen -> C-Wire Adapter");
        // Captured once when the view is built, before any button can change the store, so
        // onDataFailure can undo the write that sendValue makes before sending.
        shownValue = ConfigQuestionStore.INSTANCE.currentAnswer.current;
        return layoutInflater.inflate(R.layout.fragment_connect_to_stat, viewGroup, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        EventBus.INSTANCE.post(new LifecycleEvent(LifecycleState.PAUSED));
    }

    @Override
    public final void onPause() {
        super.onPause();
        EventBus.INSTANCE.post(new LifecycleEvent(LifecycleState.RESUMED));
    }

    /**
     * The fragment is registered as the view logic's view before the base start runs, and onStop
     * clears it first, so the view logic keeps no reference to a stopped fragment.
     */
    @Override
    public final void onStart() {
        ((DiyJasperViewLogic) mViewLogic).view = this;
        super.onStart();
    }

    @Override
    public final void onStop() {
        ((DiyJasperViewLogic) mViewLogic).view = null;
        super.onStop();
    }

    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        setHeaderProperties(new HeaderProperties(R.string.diy_isu_c_wire_header, R.string.diy_isu_c_wire_body, false));
        ((ImageView) view.findViewById(R.id.fragment_diy_image_config)).setImageResource(getImageResource());
        // The layout's fragment_diy_stat view is hidden, leaving the configuration image set above
        // as the only picture.
        view.findViewById(R.id.fragment_diy_stat).setVisibility(View.GONE);
        updateActivityUI();
    }

    @Override
    public final boolean showBackButton() {
        // The back arrow follows the same rule as onBackPressed, so it appears only when stepping
        // back can do something.
        return canMoveBackwards();
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return true;
    }

    @Override
    public final int getNextButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public int getLinkTextViewVisibility() {
        return View.VISIBLE;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.VISIBLE;
    }

    /**
     * The previous button is relabelled No and the next button Yes; their click handlers send the
     * values 0 and 1.
     */
    @Override
    public final int getPreviousButtonTextResId() {
        return R.string.str_no;
    }

    @Override
    public final int getNextButtonTextResId() {
        return R.string.str_yes;
    }

    @Override
    public final int getLinkTextViewTextResourceId() {
        return R.string.more_info_str;
    }

    /**
     * logic when you click on BackButton
     *
     * @return boolean
     */

    @Override
    public final boolean onPreviousButtonClicked() {
        Logger2.logEvent("[DIYREG-Configure]", "Action -> Prev");
        // No is sent as answer value 0.
        sendValue(0);
        return true;
    }

    /**
     * logic when you click on NextButton
     *
     * @return boolean
     */

    @Override
    public final boolean onNextButtonClicked() {
        Logger2.logEvent("[DIYREG-Configure]", "Action -> Next");
        // Yes is sent as 1. For example, when the stored answer is already 1, sendValue skips the
        // write and only requests the next question.
        sendValue(1);
        return true;
    }

    /**
     * logic when you click on LinkButton
     */

    @Override
    public final void onLinkTextClicked() {
        Logger2.logEvent("[DIYREG-Configure]", "View -> More Info Clicked");
        MoreInfoFragment moreInfoDialogFragment = new MoreInfoFragment();
        moreInfoDialogFragment.show(getActivity().getSupportFragmentManager(), "more_info");
    }

    @Override
    public final boolean canMoveBackwards() {
        Logger2.logMethod("canMoveBackwards");
        return DiyJasperViewLogic.canMoveBackwards();
    }

    @Override
    public final boolean onBackPressed() {
        // When stepping back is not allowed, the press is still consumed by returning true, so
        // nothing happens and the screen stays put.
        if (canMoveBackwards()) {
            // The progress dialog stays up until a callback such as onCompletionRequested
            // dismisses it. The previous-question request is keyed by the current question id.
            ProgressDialogs.show(getContext(), getString(R.string.dialog_updating_iri_values), true);
            ((DiyJasperViewLogic) mViewLogic).sendGetPrevious(ConfigQuestionStore.INSTANCE.currentAnswer.id);
        }
        return true;
    }

    @Override
    public final void onCompletionRequested() {
        // Dismisses the progress shown by sendValue or onBackPressed, then posts action 0 to the
        // UI thread; onFlowComplete does the same with action 1.
        ProgressDialogs.dismiss();
        getActivity().runOnUiThread(new ConfigActionRunnable(this, 0));
    }

    @Override
    public final void onFlowComplete() {
        ProgressDialogs.dismiss();
        getActivity().runOnUiThread(new ConfigActionRunnable(this, 1));
    }

    @Override
    public final void onConfigDone() {
    }

    @Override
    public final void onDataFailure() {
        Logger2.logEvent("[DIYREG-Configure]", "Callback -> onSetValueResponseError");
        // Rolls the store back because sendValue already wrote the new value before sending.
        // Example: the screen showed 0 and Yes set current to 1 and sent it; after the failure
        // current is 0 again, so pressing Yes again sends the value instead of only asking for the
        // next question.
        ConfigQuestionStore.INSTANCE.currentAnswer.current = shownValue;
        // A failure can arrive after the fragment has lost its activity; the UI work is then
        // skipped, but the store is restored in either case.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new ConfigActionRunnable(this, 2));
        }
    }

    @Override
    public final void onSocketError(SocketError socketError) {
        Logger2.log("onSocketError() - error : " + socketError);
        Logger2.logEvent("[DIYREG-Configure]", "Callback -> onSocketError" + socketError);
        // As in onDataFailure, nothing is posted once the fragment has no activity.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new DispatchTask(this, 2, socketError));
        }
    }

    public void onBleDisconnect() {
        Logger2.logEvent("[DIYREG-Configure]", "View -> onBleDisconnect");
        // isAdded is checked as well because getString and the activity's fragment manager below
        // need an attached fragment.
        if (getActivity() != null && isAdded()) {
            ProgressDialogs.dismiss();
            // Only one BLE error dialog is tracked, so an earlier one is dismissed before
            // errorDialog is replaced.
            if (errorDialog != null) {
                errorDialog.dismiss();
            }
            DialogParams dialogParams = new DialogParams();
            dialogParams.title = getString(R.string.ble_connection_error_title);
            dialogParams.message = getString(R.string.ble_connection_error_message);
            DialogButton positiveDialogButton = new DialogButton(getString(R.string.err_dialog_ok),
                    null, null);
            dialogParams.buttons = positiveDialogButton;
            errorDialog = MessageDialogFragment.newInstance(dialogParams);
            // Not cancelable, so back presses and outside taps cannot close it; the user has to
            // use the OK button.
            errorDialog.setCancelable(false);
            errorDialog.dialogListener = new DismissListener(9, this);
            errorDialog.show(getActivity().getSupportFragmentManager(), "ble_error", true);
        }
    }

    @Override
    public void onDIYCanceled() {
        // A disconnected session skips the cancel request to the view logic and goes straight to
        // onDiyCancelled. Otherwise progress is shown while the view logic cancels.
        if (((DiyJasperViewLogic) mViewLogic).isDisconnected) {
            Logger2.logEvent("[DIYREG-Configure]", "Action -> onDiyCancelledConfigSuccess");
            onDiyCancelled();
        } else {
            ProgressDialogs.show(getContext(), getString(R.string.dialog_updating_iri_values), true);
            Logger2.logEvent("[DIYREG-Configure]", "Action -> sendDiyCancelledConfig");
            ((DiyJasperViewLogic) mViewLogic).cancelDiyConfig();
        }
    }

    @Override
    public final void onDiyCancelled() {
        getActivity().runOnUiThread(new ConfigActionRunnable(this, 3));
    }

    /**
     * Static so that a runnable holding only the fragment can run the reset. The order is: dismiss
     * progress, reset the shared setup models and SetupState, disconnect the Wi-Fi session, and
     * run the base class cancellation last.
     */
    public static void resetAndCancel(CWireAdapterFragment cWireAdapterFragment) {
        Logger2.logEvent("[DIYREG-Configure]", "Callback -> onDiyCancelledConfigSuccess");
        ProgressDialogs.dismiss();
        DiySetupState.mSharedInstance.resetData();
        SetupState.INSTANCE.reset();
        Logger2.log(" All config models/ble cleared.");
        WifiSession.instance.disconnect();
        // Goes through the private helper to reach the base onDIYCanceled; calling the override
        // here would go back into the disconnected check.
        cWireAdapterFragment.callSuperOnDIYCanceled();
    }

    /**
     * Writes before sending: the store's current answer is updated as soon as the value differs,
     * and onDataFailure puts shownValue back if the send fails.
     */
    public final void sendValue(int valueSet) {
        Logger2.logEvent("[DIYREG-Configure]", "Action -> sendValue");
        ConfigQuestionStore configQuestionStore = ConfigQuestionStore.INSTANCE;
        String string = getString(R.string.dialog_updating_iri_values);
        // Progress is shown in both branches below and left for a listener callback to dismiss.
        ProgressDialogs.show(getContext(), string, true);
        ConfigAnswer answerData = configQuestionStore.currentAnswer;
        // Unchanged answers are not resent. Example: with current 0, pressing No gives 0 == 0, so
        // only the next question is requested by id. Pressing Yes gives 1 != 0, so current becomes
        // 1 and the value is sent.
        if (valueSet != answerData.current) {
            answerData.current = valueSet;
            ((DiyJasperViewLogic) mViewLogic).sendSetValue(answerData.id, valueSet);
        } else {
            ((DiyJasperViewLogic) mViewLogic).fireGetNext(answerData.id);
        }
    }

    public int getImageResource() {
        return R.drawable.ic_c_wire_adapter;
    }

    /**
     * Exposes super.onDIYCanceled to the static resetAndCancel, which cannot use super itself.
     */
    private void callSuperOnDIYCanceled() {
        super.onDIYCanceled();
    }

}
