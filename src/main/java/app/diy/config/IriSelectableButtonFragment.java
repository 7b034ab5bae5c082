/*
 * Shows one configuration question as a list of single-choice buttons, built from the current
 * answer in ConfigQuestionStore, with selected options grouped ahead of the rest. A tap sends the
 * chosen value at once, or asks for the next question if the value is unchanged, so the Next
 * button is hidden. The value shown when the list was built is kept so that a failed send can put
 * it back in the store. The view logic reaches the fragment only between onStart and onStop, and
 * its callbacks post IriNavigationTask codes to the UI thread.
 */
package app.diy.config;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.context.AppContext;
import app.diy.flow7.DiyJasperViewLogic;
import app.diy.flow7.InterviewListener;
import app.diy.model.ListRow;
import app.diy.setup4.SetupState;
import app.dispatch.DispatchTask;
import app.ui.progress.ProgressDialogs;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.adapter.DiyListAdapter;
import com.honeywell.granite.framework.diy.presentation.adapter.OnSelectableButtonClickListener;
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

import java.util.ArrayList;
import java.util.List;

public class IriSelectableButtonFragment extends DiyStepFragment implements
        OnSelectableButtonClickListener, InterviewListener {

    public static final int DEFAULT_INDEX = 0;
    private static final String TAG = "[DIYREG-Configure]";
    public MessageDialogFragment errorDialog;
    public RecyclerView recyclerView;
    /** The question's value as the screen showed it; a failed send puts it back. */
    public int shownValue;

    /**
     * Tears down in a fixed order: dismiss progress, reset both setup singletons, disconnect the
     * Wi-Fi session, then finish the cancel in the base class. It is called from IriNavigationTask
     * with only the fragment reference.
     */
    public static void clearConfigAndExit(IriSelectableButtonFragment fragment) {
        Logger2.logInfo(" onDiyCancelledConfigSuccess");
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
        // Calling onDIYCanceled on the fragment would re-enter this class's override, which
        // re-sends the cancel or posts the task again instead of finishing.
        super.onDIYCanceled();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // requireActivity throws if the fragment is not attached, so the title is set only while
        // the view is being created inside an activity.
        if (FeatureFlags.shouldShowIriNumber()) {
            ((DiyBaseActivity) requireActivity()).setActionBarTitle(
                    getString(R.string.iri_action_bar_title_with_num,
                            ConfigQuestionStore.INSTANCE.currentAnswer.id));
        } else {
            ((DiyBaseActivity) requireActivity()).setActionBarTitle(
                    getString(R.string.iri_action_bar_title));
        }
        Logger2.logWithTag(TAG, "Screen -> IRI Selectable Button Fragment");
        View rootView = inflater.inflate(R.layout.diy_recycler_layout, container, false);

        // Get all the values from Answer object
        ConfigAnswer answer = ConfigQuestionStore.INSTANCE.currentAnswer;
        // Captured once per view creation, so a failure restores the value from when the list was
        // built, not the value from an earlier failed tap.
        shownValue = answer.current;
        recyclerView = rootView.findViewById(R.id.diy_naming_list);
        String titleString = "";
        String subTitleString = "";
        // A resource id of -1 marks a missing title or subtitle, which then stays an empty string.
        if (answer.titleRes != -1) {
            titleString = getString(answer.titleRes);
        }

        if (answer.subtitleRes != -1) {
            subTitleString = getString(answer.subtitleRes);
        }

        setHeaderProperties(new HeaderProperties(titleString, subTitleString, false));

        // Render list if available
        List<IriOption> optionList = answer.options;
        // With no options the list is hidden. The layout manager is set only when there is
        // something to show, but the adapter below still receives an empty list.
        if (!optionList.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        // Selected options first, then the others; labels only when both groups exist
        List<ListRow> selectedRows = new ArrayList<>();
        List<ListRow> otherRows = new ArrayList<>();
        List<ListRow> listData = new ArrayList<>();
        // Each option becomes a type-1 row holding its label text and the option itself; the
        // header rows built below are type 0 and carry only text.
        for (IriOption option : optionList) {
            String name = AppContext.INSTANCE.getContext().getString(option.label);
            ListRow row = new ListRow(1, name, option);
            if (option.selected) {
                selectedRows.add(row);
            } else {
                otherRows.add(row);
            }
        }
        // Example: for options A, B and C with only B selected, the list becomes most-common
        // label, B, others label, A, C. With none selected, or with all selected, it is just A, B
        // and C with no labels.
        if (!selectedRows.isEmpty()) {
            if (!otherRows.isEmpty()) {
                String label = AppContext.INSTANCE.getContext().getString(R.string.iri_most_common_label_new);
                listData.add(new ListRow(0, label));
            }
            listData.addAll(selectedRows);
        }
        if (!otherRows.isEmpty()) {
            if (!selectedRows.isEmpty()) {
                String label = AppContext.INSTANCE.getContext().getString(R.string.iri_others_label);
                listData.add(new ListRow(0, label));
            }
            listData.addAll(otherRows);
        }

        // Assign an adapter with selection listener
        DiyListAdapter adapter = new DiyListAdapter(listData, this, null);
        recyclerView.setAdapter(adapter);

        updateActivityUI();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // On selectable button click
    @Override
    public void onSelectableButtonClick(ListRow listRow) {
        // Header rows are ignored; only a row whose data is an IriOption starts a request.
        if (listRow.getRowData() instanceof IriOption) {
            IriOption option = (IriOption) listRow.getRowData();
            String title = getString(R.string.dialog_updating_iri_values);
            // Progress is shown for both paths below and stays up until a callback dismisses it.
            ProgressDialogs.show(getContext(), title, true);

            int value = option.value;
            ConfigAnswer answer = ConfigQuestionStore.INSTANCE.currentAnswer;
            // Choosing the value already stored skips the send and asks for the next question. The
            // value is stored before sending; a failed send puts the shown value back, so tapping
            // the same option again sends it.
            if (value != answer.current) {
                answer.current = value;
                ((DiyJasperViewLogic) mViewLogic).sendSetValue(answer.id, value);
            } else {
                ((DiyJasperViewLogic) mViewLogic).fireGetNext(answer.id);
            }
        }
    }

    @Override
    public void onFlowComplete() {
        ProgressDialogs.dismiss();
        // Code 3 falls to the task's default case, which moves to the next step.
        getActivity().runOnUiThread(new IriNavigationTask(this, 3));
    }

    @Override
    public void onCompletionRequested() {
        ProgressDialogs.dismiss();
        // Code 1 makes the task call navigateToPrevious.
        getActivity().runOnUiThread(new IriNavigationTask(this, 1));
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
    public void onConfigDone() {

    }

    /**
     * Set value Response error.
     */
    @Override
    public void onDataFailure() {
        Logger2.logWithTag(TAG, "Callback -> onSetValueResponseError");
        // Example: with shownValue 2, tapping an option valued 5 stores 5 and sends it. On
        // failure, current goes back to 2, so tapping 5 again differs from current and sends
        // again. The restore happens even when no activity is left to show the toast.
        ConfigQuestionStore.INSTANCE.currentAnswer.current = shownValue;

        if (getActivity() != null) {
            getActivity().runOnUiThread(new IriNavigationTask(this, 2));
        }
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
        // Hidden because a tap on an option already moves the flow on.
        return View.GONE;
    }

    @Override
    public boolean showBackButton() {
        // Uses the same check as the back key, so the button appears only when going back is
        // possible.
        return canMoveBackwards();
    }

    @Override
    public boolean canMoveBackwards() {
        Logger2.logDebug("canMoveBackwards");
        return ((DiyJasperViewLogic) mViewLogic).canMoveBackwards();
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
        Logger2.logWithTag(TAG, "View -> ISU More Info clicked");
        MoreInfoFragment dialog = new MoreInfoFragment();
        dialog.show(getActivity().getSupportFragmentManager(), "more_info");
    }

    @Override
    public boolean onBackPressed() {
        // Always consumes the back key. When allowed, it shows progress and requests the previous
        // step for the current answer's id, with the reply arriving through the callbacks.
        if (canMoveBackwards()) {
            String title = getString(R.string.dialog_updating_iri_values);
            ProgressDialogs.show(getContext(), title, true);
            ((DiyJasperViewLogic) mViewLogic).sendGetPrevious(ConfigQuestionStore.INSTANCE.currentAnswer.id);
        }
        return true;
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
        // Code 0 makes the task run clearConfigAndExit on the UI thread.
        getActivity().runOnUiThread(new IriNavigationTask(this, 0));
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.logWithTag(TAG, "Action -> Pause");
        EventBus.INSTANCE.post(new LifecycleEvent(LifecycleState.RESUMED));
    }

    /**
     * Callback when BLE is disconnected
     */
    public void onBleDisconnect() {
        Logger2.logWithTag(TAG, "Callback -> show onBleDisconnect Dialog");
        // getString needs an attached fragment, so nothing is shown once it has left its activity.
        if (getActivity() != null && isAdded()) {
            ProgressDialogs.dismiss();
            // Dismissing any earlier dialog keeps repeated disconnects from stacking dialogs; the
            // field then tracks the new one.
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
            errorDialog.dialogListener = new DismissListener(12, this);
            errorDialog.show(getActivity().getSupportFragmentManager(), "ble_error",
                    true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.logWithTag(TAG, "Action -> Resume");
        EventBus.INSTANCE.post(new LifecycleEvent(LifecycleState.PAUSED));
    }

    @Override
    public void onSocketError(SocketError socketError) {
        Logger2.logWithTag(TAG, "Callback -> " + "onSocketError " + socketError);
        // A callback that arrives after the fragment has lost its activity is only logged.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new DispatchTask(this, 5, socketError));
        }
    }

}
