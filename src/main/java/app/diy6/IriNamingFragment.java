/*
 * Presents the current configuration question from ConfigQuestionStore as a list of named options
 * and sends the tapped option's value to the device at once, with no Next or Previous button.
 * onCreateView builds the header and a list of rows that puts selected options before the rest.
 * onSelectableButtonClick stores the value, shows a progress dialog and calls setIsuValue. The
 * JasperViewLogic reports back through the DiyViewListener methods, which hand off to
 * NamingRunnable on the UI thread. The listener is set in onResume and cleared in onPause, and
 * onResume also decides through backAllowed whether Back may leave this step.
 */
package app.diy6;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DialogCallback;
import app.context.AppContext;
import app.diy5.DiyViewListener;
import app.diy5.JasperViewLogic;
import app.diyconfig.ConfigAnswer;
import app.diyconfig.ConfigQuestionStore;
import dialog.DialogParams;
import app.errors2.ConnectionFailureReason;
import events.EventBus;
import iri.IriOption;
import logging.Logger2;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.ui.progress.ProgressDialogs;
import app.diy.model.ListRow;
import app.device.setup.SetupState;
import app.device.setup.StatType;
import socket.SocketError;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.adapter.DiyListAdapter;
import com.honeywell.granite.framework.diy.presentation.adapter.OnSelectableButtonClickListener;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import lifecycle.LifecycleEvent;
import lifecycle.LifecycleState;

import java.util.ArrayList;
import java.util.List;

public class IriNamingFragment extends DiyStepFragment implements OnSelectableButtonClickListener, DiyViewListener {
    public RecyclerView namingList;
    /**
     * onResume clears this for a thermostat other than BlackBeard when the current answer is the
     * first stored one. The back button is then hidden and onBackPressed consumes Back; nothing in
     * this class sets the flag back to true.
     */
    public boolean backAllowed = true;

    @Override // app.diy5.DiyViewListener
    public final void onConfigured() {
        Logger2.error("[DIYREG-Configure]", "Callback -> Device error in setting IRI value, navigate to Install Flow");
        // Device error: NamingRunnable code 1 shows the same socket error dialog as a socket
        // failure.
        requireActivity().runOnUiThread(new NamingRunnable(this, 1));
    }

    public final void showSocketErrorDialog() {
        ProgressDialogs.dismiss();
        DiySetupState diySetupState = DiySetupState.mSharedInstance;
        diySetupState.mDiyJasperErrorType = ConnectionFailureReason.SocketConnectionFailed;
        if (getActivity() != null && isAdded()) {
            DialogParams dialogParams = new DialogParams();
            dialogParams.title = diySetupState.isBleEnabledDevice()
                    ? getResources().getString(R.string.ble_connection_error_title)
                    : getResources().getString(R.string.device_disconnected);
            dialogParams.message = diySetupState.isBleEnabledDevice()
                    ? getResources().getString(R.string.ble_connection_error_message)
                    : getResources().getString(R.string.thermostat_disconnected_new);
            dialogParams.buttons = new DialogButton(getString(R.string.err_dialog_cancel_install), null, null);
            MessageDialogFragment newInstance = MessageDialogFragment.newInstance(dialogParams);
            newInstance.setCancelable(false);
            // Apart from this button handler, which is a DialogCallback with code 0 and this
            // fragment, the steps match the configure screen: the error type is recorded, and the
            // non-cancelable dialog is shown only while the fragment is attached.
            newInstance.dialogListener = new DialogCallback(0, this);
            newInstance.show(getActivity().getSupportFragmentManager(), "Socket_Error", true);
        }
    }

    @Override // app.diy5.DiyViewListener
    public final void onMessageReceived() {
        Logger2.info("[DIYREG-Configure]", "Action -> Auto Next, set IRI success");
        ProgressDialogs.dismiss();
        // NamingRunnable has no case for code 2, so it takes the default and advances the flow.
        requireActivity().runOnUiThread(new NamingRunnable(this, 2));
    }

    @Override // app.diy5.DiyViewListener
    public final void onSocketError(SocketError socketError) {
        Logger2.error("[DIYREG-Configure]", "Callback -> Received socket error, navigate to Install Flow");
        requireActivity().runOnUiThread(new NamingRunnable(this, 0));
    }

    @Override // app.diy5.DiyViewListener
    public final void onViewReady() {
    }

    @Override // com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
    public final boolean getCancelButtonVisibility() {
        return SetupState.INSTANCE.statType.equals(StatType.BlackBeard);
    }

    @Override // com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
    public final int getNextButtonVisibility() {
        // 8 is View.GONE; a value is sent when an option is tapped, so this step has no Next
        // button.
        return 8;
    }

    @Override // com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
    public final int getPreviousButtonVisibility() {
        return 8;
    }

    @Override // com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
    public final boolean onBackPressed() {
        Logger2.info("[DIYREG-Configure]", "Action -> Back");
        ConfigQuestionStore store = ConfigQuestionStore.INSTANCE;
        // The checks run in order. A single stored answer on a BlackBeard thermostat cancels
        // setup. Otherwise, Back goes through the base class only when backAllowed is true, and if
        // not it is consumed by returning true.
        if (store.answers.size() == 1 && SetupState.INSTANCE.statType == StatType.BlackBeard) {
            onCancelButtonClicked();
            return true;
        } else if (this.backAllowed) {
            return super.onBackPressed();
        } else {
            return true;
        }
    }

    @Override // com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
    public final void onCancelButtonClicked() {
        Logger2.info("[DIYREG-Configure]", "Action -> onCancelButtonClicked");
        super.onCancelButtonClicked();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Lets this fragment add items to the options menu.
        setHasOptionsMenu(true);
    }

    @Override // com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        ((DiyBaseActivity) requireActivity()).setActionBarTitle(getString(R.string.iri_action_bar_title));
        View inflate = layoutInflater.inflate(R.layout.diy_recycler_layout, viewGroup, false);
        this.namingList = (RecyclerView) inflate.findViewById(R.id.diy_naming_list);
        ConfigAnswer configAnswer = ConfigQuestionStore.INSTANCE.currentAnswer;
        int titleRes = configAnswer.titleRes;
        // A missing title or subtitle resource (-1) becomes an empty string.
        String subHeader = "";
        String header = titleRes != -1 ? getString(titleRes) : "";
        int subtitleRes = configAnswer.subtitleRes;
        if (subtitleRes != -1) {
            subHeader = getString(subtitleRes);
        }
        setHeaderProperties(new HeaderProperties(header, subHeader, false));
        Logger2.info("[DIYREG-Configure]", "Screen -> Configure, " + header);
        List list = configAnswer.options;
        // An empty option list hides the list, although an empty adapter is still set below.
        if (!list.isEmpty()) {
            this.namingList.setVisibility(View.VISIBLE);
            this.namingList.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            this.namingList.setVisibility(View.GONE);
        }
        ArrayList commonRows = new ArrayList();
        ArrayList otherRows = new ArrayList();
        ArrayList rows = new ArrayList();
        // Options are split by selected, and order is kept within each group.
        for (int index = 0; index < list.size(); index++) {
            IriOption iriOption = (IriOption) list.get(index);
            // Row type 1 is a selectable option that carries its IriOption as row data, which
            // onSelectableButtonClick reads back.
            ListRow listRow = new ListRow(1, AppContext.instance.getContext().getString(iriOption.label), iriOption);
            if (iriOption.selected) {
                commonRows.add(listRow);
            } else {
                otherRows.add(listRow);
            }
        }
        // Section headers (row type 0) appear only when both groups are non-empty. Example:
        // selected A and C with unselected B give the rows "most common", A, C, "others", B. If
        // nothing is selected, the rows are just the options with no header.
        if (!commonRows.isEmpty()) {
            if (!otherRows.isEmpty()) {
                rows.add(new ListRow(0, AppContext.instance.getContext().getString(R.string.iri_most_common_label)));
            }
            rows.addAll(commonRows);
        }
        if (!otherRows.isEmpty()) {
            if (!commonRows.isEmpty()) {
                rows.add(new ListRow(0, AppContext.instance.getContext().getString(R.string.iri_others_label)));
            }
            rows.addAll(otherRows);
        }
        // The adapter passes row taps to this fragment.
        DiyListAdapter diyListAdapter = new DiyListAdapter(rows, this, null);
        this.namingList.setAdapter(diyListAdapter);
        updateActivityUI();
        return inflate;
    }

    @Override // com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment, androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onPause() {
        super.onPause();
        ((JasperViewLogic) this.mViewLogic).viewListener = null;
        EventBus.instance.post(new LifecycleEvent(LifecycleState.RESUMED));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        ((JasperViewLogic) this.mViewLogic).viewListener = this;
        EventBus.instance.post(new LifecycleEvent(LifecycleState.PAUSED));
        ConfigQuestionStore store = ConfigQuestionStore.INSTANCE;
        // The first key of store.answers, in the map's iteration order, is treated as the first
        // question. Only a BlackBeard thermostat whose store holds one answer, or whose current
        // answer is that first key, reaches the end and hides the navigation view. For any other
        // thermostat, backAllowed becomes false when the current answer is the first key.
        if ((store.answers.size() != 1
                && store.currentAnswer.id != ((Integer) store.answers.keySet().toArray()[0]).intValue())
                || SetupState.INSTANCE.statType != StatType.BlackBeard) {
            ((DiyBaseActivity) requireActivity()).setActionBarTitle(getString(R.string.iri_action_bar_title));
            if (store.currentAnswer.id == ((Integer) store.answers.keySet().toArray()[0]).intValue()) {
                this.backAllowed = false;
                updateActivityUI();
                return;
            }
            return;
        }
        DiyBaseActivity diyBaseActivity = (DiyBaseActivity) getActivity();
        diyBaseActivity.hideNavigationView();
        diyBaseActivity.setActionBarTitle(getString(R.string.iri_action_bar_title), false);
    }

    @Override // com.honeywell.granite.framework.diy.presentation.adapter.OnSelectableButtonClickListener
    public final void onSelectableButtonClick(ListRow listRow) {
        // Rows whose data is not an IriOption, such as section headers, are ignored. The chosen
        // value is written to the stored answer before setIsuValue is called.
        if (listRow.getRowData() instanceof IriOption) {
            IriOption iriOption = (IriOption) listRow.getRowData();
            ConfigQuestionStore store = ConfigQuestionStore.INSTANCE;
            store.currentAnswer.current = iriOption.value;
            ProgressDialogs.show(getContext(), getString(R.string.dialog_updating_iri_values), true);
            ((JasperViewLogic) this.mViewLogic).setIsuValue(store.currentAnswer.id, iriOption.value);
        }
    }

    @Override // com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
    public final boolean showBackButton() {
        // Back button visibility follows backAllowed.
        return this.backAllowed;
    }
}
