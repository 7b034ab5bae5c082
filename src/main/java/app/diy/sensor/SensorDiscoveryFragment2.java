/*
 * Shows the accessory discovery screen. It attaches itself to the SensorDiscoveryFlow2 held as its
 * view logic, lists the sensors that flow finds, and reacts to the flow's setup callbacks.
 * onCreateView puts the flow into INTEST and loads the security device; choosing a list item, or
 * destroying the view, pauses the flow, cancels its SensorDiscovery task and detaches the view.
 * Next and Skip both stop panel discovery behind a progress dialog, after which onSetupRetry moves
 * on and onSetupReset keeps the screen. The back, add-more and successful-stop exits tag
 * DiyActivateAccessoriesState with an end state and five accessory counts read from the flow at
 * that moment.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.signal.DispatchClickListener;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.config2.DeviceStateManager;
import app.deviceflow.SensorDiscoveryFlow2;
import app.deviceflow.WalkTestState;
import app.devicestate2.DeviceRegistry;
import app.diy.view.SetupCallbacks;
import app.diy3.JsonUtils;
import app.zallator.MegaGetController;
import app.setup5.SensorSetupStep;
import app.setup5.SetupFlowType;
import app.ui.actions.DialogActionHandler;
import app.ui.progress.ProgressDialogs;
import app.ui.widget.DividerItemDecoration;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;

import compat.ColorResources;
import dialog.DialogParams;
import diy.setup2.DiyActivateAccessoriesState;
import diy.setup2.DiySetupStep;
import app.crash.report.DeviceHelper;
import logging.Logger2;
import sensor.SensorResponseType;
import sensor.SensorType;
import app.setup5.SetupFlows;

public class SensorDiscoveryFragment2 extends DiyStepFragment implements SuggestionCallback, SetupCallbacks {
    public static final int NO_SELECTION = 0;
    /**
     * Holds allSensorsReady from the last refresh. It gates the Next and Previous buttons and
     * decides whether the navigation view is shown.
     */
    public boolean hasSensorsFound;
    public SensorDiscoveryFlow2 mDiscoveryLogic;
    public MultiTypeListAdapter sensorAdapter;
    public LyricTextView sensorCount;
    /**
     * Total from countAllSensors, shown in the count text and recomputed on every list refresh.
     */
    public int sensorCountNumber;
    public LinearLayout sensorTypeTextLayout;
    public RecyclerView sensorTypeList;
    /**
     * Set only by the skip button, just before the shared stop sequence. onSetupRetry reads it to
     * report SKIP instead of DONE. A failed stop (onSetupReset) resets it.
     */
    public boolean skipRequested = false;

    @Override
    public final void onSetupResumed() {
        // Discovery is running, so only the progress dialog is removed and the screen stays as it
        // is.
        Logger2.info("Panel is in Discovery Mode");
        ProgressDialogs.dismiss();
    }

    @Override
    public final void onSetupPaused() {
        // Both onSetupPaused and onSetupFinished rebuild the list from the flow's current data.
        refreshSensorList();
    }

    @Override
    public final void onSetupStarted() {
        // Logs that the device is unavailable, then leaves the screen through finishOrNavigate
        // without tagging any end state.
        Logger2.warn("Device not available!");
        ProgressDialogs.dismiss();
        finishOrNavigate();
    }

    @Override
    public final void onSetupCancelled() {
        showDiscoveryFailureDialog(getString(R.string.error), getString(R.string.diy_panel_discovery_start_failed));
    }

    @Override
    public final void onSetupSkipped() {
        // Only the progress dialog is closed; there is no navigation, so the user stays on this
        // screen.
        Logger2.warn("Panel is not in Discovery Mode");
        ProgressDialogs.dismiss();
    }

    @Override
    public final void onSetupFinished() {
        refreshSensorList();
    }

    @Override
    public final void onSetupError(LyricError error) {
        // Uses the error's own code as the dialog title and its message as the body.
        showDiscoveryFailureDialog(error.mCode, error.mMessage);
    }

    @Override
    public final void onSetupReset() {
        Logger2.warn("Panel still in Discovery Mode!");
        this.skipRequested = false;
        ProgressDialogs.dismiss();
        // The stop did not happen, so the user stays here and can press Next or Skip again.
        ToastUtils.showToast(R.string.diy_panel_discovery_stop_failed);
    }

    @Override
    public final void onSetupRetry() {
        // Runs once discovery has stopped: it tags SKIP or DONE, marks the flow complete, closes
        // the progress dialog shown by onNextButtonClicked, and leaves the screen.
        Logger2.info("Navigate to next step");
        if (skipRequested) {

            DiyActivateAccessoriesState state = DiyActivateAccessoriesState.getInstance();
            // The five counts are EntryExit sensors, MotionMonitor sensors, key fobs, and ISMV and
            // OSMV sensors on the current device serial. accept, onPreviousButtonClicked and
            // onBackPressed gather the same set.
            int entry = this.mDiscoveryLogic.countSensorsOfCategory(SensorResponseType.EntryExit);
            int devices = this.mDiscoveryLogic.countSensorsOfCategory(SensorResponseType.MotionMonitor);
            int keyFobs = this.mDiscoveryLogic.countKeyFobs();
            int activeLights = this.mDiscoveryLogic.countByType(SensorType.ISMV, DeviceStateManager.getInstance().getDeviceSerial());
            int inactiveLights = this.mDiscoveryLogic.countByType(SensorType.OSMV, DeviceStateManager.getInstance().getDeviceSerial());
            state.setEndState(DiySetupStep.SKIP);
            state.setAccessoryCounts(entry, devices, keyFobs, activeLights, inactiveLights);
            state.tagEvent();
        } else {

            DiyActivateAccessoriesState state2 = DiyActivateAccessoriesState.getInstance();
            int entry2 = this.mDiscoveryLogic.countSensorsOfCategory(SensorResponseType.EntryExit);
            int devices2 = this.mDiscoveryLogic.countSensorsOfCategory(SensorResponseType.MotionMonitor);
            int keyFobs2 = this.mDiscoveryLogic.countKeyFobs();
            int activeLights2 = this.mDiscoveryLogic.countByType(SensorType.ISMV, DeviceStateManager.getInstance().getDeviceSerial());
            int inactiveLights2 = this.mDiscoveryLogic.countByType(SensorType.OSMV, DeviceStateManager.getInstance().getDeviceSerial());
            state2.setEndState(DiySetupStep.DONE);
            state2.setAccessoryCounts(entry2, devices2, keyFobs2, activeLights2, inactiveLights2);
            state2.tagEvent();
        }

        // onComplete runs only after the event has been tagged, so the counts above are read
        // before the flow is completed.
        this.mDiscoveryLogic.onComplete();
        ProgressDialogs.dismiss();
        finishOrNavigate();
    }

    /**
     * Shows a dialog with a single OK button. Nothing is shown when the fragment has no activity,
     * because the fragment manager comes from that activity.
     */
    public final void showDiscoveryFailureDialog(String messageTitle, String messageDesc) {
        if (getActivity() == null) {
            return;
        }
        Logger2.warn("Discovery failure dialog displayed with messageTitle: " + messageTitle + ", messageDesc: " + messageDesc);
        DialogParams dialogParams = new DialogParams();
        dialogParams.title = messageTitle;
        dialogParams.message = messageDesc;
        dialogParams.buttons = new DialogButton(getString(R.string.alert_button_ok), null, null);
        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(dialogParams);
        dialogFragment.dialogListener = new DialogActionHandler(this, 4);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "DISCOVERY_FAILURE", true);
    }


    /**
     * Diy setup moves to the next step in place. Any other setup flow type calls
     * MegaGetController.startAfter(0) and then ends the whole flow through the host, which must be
     * a DiyBaseActivity or the cast throws.
     */
    public final void finishOrNavigate() {
        SetupFlowType deviceType = (SetupFlowType) DeviceStateManager.getInstance().deviceType;
        if (deviceType == SetupFlowType.Diy) {
            navigateToNext();
            return;
        }
        MegaGetController.startAfter(0);
        ((DiyBaseActivity) getActivity()).finishDIY();
    }

    /**
     * Rebuilds the adapter data, then recomputes the count and the ready flag. hasSensorsFound is
     * set before updateActivityUI runs, and the button-visibility getters below read it.
     */
    public final void refreshSensorList() {
        this.sensorAdapter.setData(this.mDiscoveryLogic.buildSensorList());
        this.sensorAdapter.notifyDataSetChanged();
        this.sensorCountNumber = this.mDiscoveryLogic.countAllSensors();
        this.hasSensorsFound = this.mDiscoveryLogic.allSensorsReady();
        // When the fragment is detached, the navigation view is left alone, but the adapter and
        // the count text are still updated.
        if (getActivity() != null) {
            if (this.hasSensorsFound) {
                ((BaseActivity) getActivity()).hideNavigationView();
            } else {
                ((BaseActivity) getActivity()).showNavigationView();
            }
        }
        updateActivityUI();
        this.sensorCount.setText(getString(R.string.diy_sensor_acc_num, Integer.valueOf(this.sensorCountNumber)));
    }

    @Override
    public final void accept(ListItem listItem) {
        Bundle bundle = new Bundle();
        if (listItem.detectorType == SensorType.KEYFOB) {
            DeviceStateManager.getInstance().setState(DeviceRegistry.getInstance().findEntryByTitle(listItem.subtitle));
            bundle.putString("KeyFobInstructions", SensorType.KEYFOB.getServerValue());
        } else {
            DeviceStateManager.getInstance().setState(DeviceRegistry.getInstance().findDeviceById(listItem.subtitle));
            bundle.putString("Placement", listItem.detectorType.getServerValue());
        }

        DiyActivateAccessoriesState state = DiyActivateAccessoriesState.getInstance();
        SensorType placement = listItem.detectorType;
        int entry = this.mDiscoveryLogic.countSensorsOfCategory(SensorResponseType.EntryExit);
        int devices = this.mDiscoveryLogic.countSensorsOfCategory(SensorResponseType.MotionMonitor);
        int keyFobs = this.mDiscoveryLogic.countKeyFobs();
        int activeLights = this.mDiscoveryLogic.countByType(SensorType.ISMV, DeviceStateManager.getInstance().getDeviceSerial());
        int inactiveLights = this.mDiscoveryLogic.countByType(SensorType.OSMV, DeviceStateManager.getInstance().getDeviceSerial());
        // Records the chosen type together with the five counts before discovery is paused.
        state.recordSensorSetup(placement, entry, devices, keyFobs, activeLights, inactiveLights);

        SensorDiscoveryFlow2 flow = this.mDiscoveryLogic;

        // Same pause as onDestroyView: mark the flow PAUSED, cancel the pending SensorDiscovery
        // task if a timer exists, and clear the flow's view so it no longer holds this fragment.
        flow.discoveryState = WalkTestState.PAUSED;
        DelayedTaskScheduler scheduler = flow.discoveryTimer;
        if (scheduler != null) {
            scheduler.cancel("SensorDiscovery");
        }
        this.mDiscoveryLogic.view = null;
        navigateToNext(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_diy_sensor_discovery, container, false);
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.diy_setup_sensor_accessory_title));
        }

        // The view logic must be a SensorDiscoveryFlow2, or the cast throws. The methods below use
        // this field, so they assume onCreateView has already run.
        this.mDiscoveryLogic = (SensorDiscoveryFlow2) this.mViewLogic;

        HeaderLayout headerLayout = (HeaderLayout) view.findViewById(R.id.header_layout);
        headerLayout.enableHeaderView(true, false, true);
        headerLayout.setHeaderText(getString(R.string.diy_setup_accessory_subtitle));
        headerLayout.setInfoButtonClickListener(new DispatchClickListener(9, this));
        this.sensorTypeTextLayout = (LinearLayout) view.findViewById(R.id.sensor_discovery_type_text_layout);
        this.sensorTypeList = (RecyclerView) view.findViewById(R.id.diy_sensor_discovery_list);
        this.sensorCount = (LyricTextView) view.findViewById(R.id.textView_num_of_sensors_found);
        this.sensorTypeList.addItemDecoration(new DividerItemDecoration(ColorResources.getDrawable(getActivity(), R.drawable.recyclerview_horizontal_divider_translucent_white), getResources().getDimensionPixelSize(R.dimen.divider_height)));
        this.sensorAdapter = new MultiTypeListAdapter(this);
        this.sensorTypeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.sensorTypeList.setAdapter(this.sensorAdapter);
        this.sensorAdapter.notifyDataSetChanged();

        SensorDiscoveryFlow2 flow = this.mDiscoveryLogic;
        // The flow is attached and set to INTEST before the device load starts, and the flow
        // itself is passed as the load's callback.
        flow.view = this;
        flow.discoveryState = WalkTestState.INTEST;
        DeviceHelper.loadSecurityDevice(flow.appState.getDeviceId(), flow);

        // Fills the list and buttons right away from whatever the flow already holds, then starts
        // the screen's duration timer.
        refreshSensorList();
        DiyActivateAccessoriesState.getInstance().markTimestamp();
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Closes any progress dialog so it does not outlive the view, then pauses discovery the
        // same way accept does.
        ProgressDialogs.dismiss();

        SensorDiscoveryFlow2 flow = this.mDiscoveryLogic;
        flow.discoveryState = WalkTestState.PAUSED;
        DelayedTaskScheduler scheduler = flow.discoveryTimer;
        if (scheduler != null) {
            scheduler.cancel("SensorDiscovery");
        }
        this.mDiscoveryLogic.view = null;
    }

    @Override
    public final boolean onNextButtonClicked() {

        // Starts the stop sequence shared with Skip: set the executor step to Skip, show a
        // progress dialog and ask the flow to stop. No navigation happens here; onSetupRetry moves
        // on once the stop succeeds, and onSetupReset keeps the screen if it fails.
        DeviceStateManager.getInstance().executor = SensorSetupStep.Skip;
        ProgressDialogs.show(getContext(), getString(R.string.diy_stop_panel_discovery), true);
        this.mDiscoveryLogic.stopDiscovery();
        return true;
    }

    @Override
    public final int getNextButtonVisibility() {
        // Once sensors are ready, both visibility getters also hide the type hint text and turn
        // off the options menu, so calling them changes the layout.
        if (this.hasSensorsFound) {
            setHasOptionsMenu(false);
            this.sensorTypeTextLayout.setVisibility(View.GONE);
            return View.VISIBLE;
        }
        return View.GONE;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        if (this.hasSensorsFound) {
            setHasOptionsMenu(false);
            this.sensorTypeTextLayout.setVisibility(View.GONE);
            return View.VISIBLE;
        }
        return View.GONE;
    }

    @Override
    public final boolean getSkipButtonVisibility() {
        // Skip is offered only outside the add-sensor flow.
        return !SetupFlows.isAddSensor();
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public final boolean onPreviousButtonClicked() {
        DiyActivateAccessoriesState state = DiyActivateAccessoriesState.getInstance();
        int entry = this.mDiscoveryLogic.countSensorsOfCategory(SensorResponseType.EntryExit);
        int devices = this.mDiscoveryLogic.countSensorsOfCategory(SensorResponseType.MotionMonitor);
        int keyFobs = this.mDiscoveryLogic.countKeyFobs();
        int activeLights = this.mDiscoveryLogic.countByType(SensorType.ISMV, DeviceStateManager.getInstance().getDeviceSerial());
        int inactiveLights = this.mDiscoveryLogic.countByType(SensorType.OSMV, DeviceStateManager.getInstance().getDeviceSerial());
        state.setEndState(DiySetupStep.ADD_MORE);
        state.setAccessoryCounts(entry, devices, keyFobs, activeLights, inactiveLights);
        state.tagEvent();
        this.mDiscoveryLogic.onComplete();
        navigateToPrevious();
        return true;
    }

    @Override
    public final void onSkipButtonClicked() {
        // The flag must be set before the call, because onSetupRetry reads it once the stop
        // finishes.
        this.skipRequested = true;
        onNextButtonClicked();
    }

    @Override
    public final int getPreviousButtonTextResId() {
        return R.string.diy_more_accessories;
    }

    @Override
    public final int getNextButtonTextResId() {
        return R.string.diy_sensor_enroll_done;
    }

    @Override
    public final boolean onBackPressed() {
        DiyActivateAccessoriesState state = DiyActivateAccessoriesState.getInstance();
        int entry = this.mDiscoveryLogic.countSensorsOfCategory(SensorResponseType.EntryExit);
        int devices = this.mDiscoveryLogic.countSensorsOfCategory(SensorResponseType.MotionMonitor);
        int keyFobs = this.mDiscoveryLogic.countKeyFobs();
        int activeLights = this.mDiscoveryLogic.countByType(SensorType.ISMV, DeviceStateManager.getInstance().getDeviceSerial());
        int inactiveLights = this.mDiscoveryLogic.countByType(SensorType.OSMV, DeviceStateManager.getInstance().getDeviceSerial());
        state.setEndState(DiySetupStep.BACK);
        state.setAccessoryCounts(entry, devices, keyFobs, activeLights, inactiveLights);
        state.tagEvent();
        return super.onBackPressed();
    }
}
