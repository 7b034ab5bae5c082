/*
 * Shows the sensors that take part in a system walk test and starts the test when needed. On view
 * creation it resolves the device whose id the hosting SystemTestFlowActivity carries, publishes
 * it as the current device state and registry receiver, and fills a RecyclerView from
 * buildSensorList; if the device is missing, it shows a toast and finishes the activity. It then
 * attaches itself to the SensorWalkTestStep view logic, which receives the REST callback of the
 * walk-test start. onPostData rebuilds the list whenever new data for the same device arrives, and
 * handleError reports a failure and moves the step on.
 */
package app.sensors.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ActivityActionCallback;
import app.adapter2.SettingsAdapter;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.card.Card;
import app.deviceflow.WalkTestState;
import app.devicestate2.DeviceItem;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.diy.sensor.SensorSortComparator;
import app.cynotra.SensorWalkTestStep;
import app.ui.progress.ProgressDialogs;

import activitylog.DialogActionCallback;

import callback.FragmentCallback;

import com.honeywell.acs.securitycard.systemTest.SystemTestFlowActivity;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import device.sensor.DeviceSnapshot;
import device.sensor.SensorDevice;

import dialog.DialogParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sensor.SensorType;


/**
 * Fragment showing the sensor list for walk test v4.
 */
public class SensorTestFragment extends DiyStepFragment
        implements ActivityActionCallback, FragmentCallback {

    /**
     * Starting value for the section tracker in buildSensorList, compared against each sensor
     * type's getTitle().
     */
    public static final int DEFAULT_MODE = 0;
    /**
     * Registry object for deviceId, refreshed by onPostData; it stays null when the lookup in
     * onCreateView finds nothing.
     */
    public DeviceStateManager device;
    public RecyclerView sensorList;
    public LinearLayout emptyLayout;
    /**
     * Copied from the host activity in onCreateView; onPostData ignores data for any other id,
     * compared case-insensitively.
     */
    public String deviceId;
    /**
     * Created only when the device resolves, so onPostData does nothing without it.
     */
    public SettingsAdapter adapter;

    /**
     * Only the cancel control is offered in this step; back, previous, next and the link are
     * hidden.
     */
    @Override
    public boolean showBackButton() {
        return false;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getLinkTextViewVisibility() {
        return View.GONE;
    }

    @Override
    public boolean getCancelButtonVisibility() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onCancelButtonClicked() {
        // Asks for confirmation in a yes/no dialog that cannot be dismissed by cancelling; a
        // DialogActionCallback built with this fragment and the dialog handles the choice.
        DialogParams params = new DialogParams();
        params.title = getString(R.string.cancel_system_operating_test_title);
        params.message = getString(R.string.cancel_system_operating_test_desc);
        params.buttons = new DialogButton(getString(R.string.das_diy_setup_yes),
                getString(R.string.das_diy_setup_no), null);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
        dialog.dialogListener = new DialogActionCallback(this, 23, dialog);
        dialog.setCancelable(false);
        dialog.show(getActivity().getSupportFragmentManager(), "CANCEL_SYSTEM_TEST" , true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @SuppressWarnings({"AccessingNonPublicFieldOfAnotherObject"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.security_settings_sensor_list_fragment, container,
                false);

        RecyclerView.LayoutManager layoutManager;
        sensorList = view.findViewById(R.id.settings_sensor_list);
        emptyLayout = view.findViewById(R.id.no_content_layout);
        if (getActivity() != null) {
            // The host must be a SystemTestFlowActivity; the cast fails for any other activity.
            deviceId = ((SystemTestFlowActivity)getActivity()).deviceId;
            device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
            // Both shared references point at the same device object so other components read it;
            // onPostData updates them again when new data arrives.
            app.config2.DeviceStateManager.getInstance().currentState = device;
            DeviceRegistry.getInstance().receiver = device;
        }
        if (device != null) {
            List<DeviceItem> settings = buildSensorList();
            // The adapter keeps this fragment as its action callback.
            adapter = new SettingsAdapter((ArrayList) settings, this);
            layoutManager = new LinearLayoutManager(getActivity());
            sensorList.setLayoutManager(layoutManager);
            sensorList.setHasFixedSize(true);
            sensorList.setAdapter(adapter);
            // An empty list replaces the RecyclerView with the no-content layout; onPostData
            // repeats the same switch.
            if(!settings.isEmpty()){
                sensorList.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }else{
                sensorList.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils.showLongToast(getString(R.string.something_went_wrong));
            // Returns right after finish(), so the step wiring and the walk-test start below
            // do not run.
            if(getActivity() != null) {
                getActivity().finish();
            }
            return view;
        }
        ((SensorWalkTestStep)mViewLogic).view = this;
        setHasOptionsMenu(true);
        // When the device is not connected, a new timeout scheduler is bound to the view logic and
        // the walk test starts only if the state is not already INTEST; a connected device is
        // simply marked INTEST.
        if (!((SensorWalkTestStep)mViewLogic).isDeviceConnected()){
            SensorWalkTestStep viewLogic = (SensorWalkTestStep) mViewLogic;
            viewLogic.timeoutHandler = new DelayedTaskScheduler(viewLogic);
            if (viewLogic.walkState != WalkTestState.INTEST) {
                FragmentCallback callback = viewLogic.view;
                if (callback != null) {
                    Fragment fragment = (SensorTestFragment) callback;
                    String message = fragment.getString(R.string.diy_please_wait_message);
                    // Dismisses any progress dialog already shown before showing the wait message.
                    ProgressDialogs.dismiss();
                    ProgressDialogs.show(fragment.getContext(), message, true);
                }
                GraniteRestFacade restFacade = new GraniteRestFacade();
                app.config2.DeviceStateManager session = viewLogic.sensorSession;
                // The location and device id come from the view logic's session, and the view
                // logic receives the result.
                restFacade.startWalkTestV4(session.getLocationId(), session.getDeviceId(), "1", "-1", 30, viewLogic);
            }
        } else {
            ((SensorWalkTestStep)mViewLogic).walkState = WalkTestState.INTEST;
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).updateActionBar(
                    getString(R.string.test_sensors), null);
            this.setHeaderProperties(
                    new HeaderProperties(getString(R.string.test_sensors_desc), "", false));
        }
    }

    @Override
    public void onPeopleDetectionChanged(boolean peopleDetected) {

    }

    @Override
    public void onActionSelected(Card card) {

    }

    @Override
    public void onDeviceSelected(String nodeId) {

    }

    /**
     * Refreshes the sensor list when data for the current device is posted.
     * @param data DeviceStateManager Object.
     */
    @SuppressWarnings({"AccessingNonPublicFieldOfAnotherObject", "ObjectEquality"})
    @Override
    public void onPostData(final Object data) {

        // Refreshes only for a DeviceStateManager with the same id, once the adapter exists and
        // the registry still holds the device; super.onPostData runs in every case.
        if (data instanceof DeviceStateManager) {
            if (((DeviceStateManager) data).deviceId.equalsIgnoreCase(deviceId)) {
                if (adapter != null) {
                    if (DeviceRegistry.getInstance().getDevice(deviceId) != null) {
                        device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
                        app.config2.DeviceStateManager.getInstance().currentState = device;
                        DeviceRegistry.getInstance().receiver = device;
                        List<DeviceItem> settings = buildSensorList();
                        // Replaces the adapter's list and redraws it whole rather than updating
                        // single items.
                        adapter.mList = settings;
                        adapter.notifyDataSetChanged();
                        if(!settings.isEmpty()){
                            sensorList.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        }else{
                            sensorList.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        super.onPostData(data);
    }

    /**
     * Shows the message, removes the wait dialog and still moves to the next step, so an error
     * does not hold the user on this screen.
     */
    public void handleError(LyricError lyricError) {
        ToastUtils.showLongToast(lyricError.mMessage);
        ProgressDialogs.dismiss();
        navigateToNext();
    }

    /**
     * builds sensor list for walk test view.
     */
    public List<DeviceItem> buildSensorList(){

        // Only active devices flagged for system test and not selected are shown, ordered by
        // SensorSortComparator(0). A header goes in whenever getTitle() differs from the previous
        // kept device: types A, A, B give header A, A, A, header B, B, while A, B, A gives three
        // headers. Group summaries follow under one smoke/CO header.
        int previousMode = DEFAULT_MODE;
        DeviceSnapshot deviceSnapshot;
        List<DeviceItem> settingItems = new ArrayList<>();
        final CircularList<SensorDevice> deviceList = DeviceRegistry.getInstance().getActiveDevices();
        Collections.sort(deviceList, new SensorSortComparator(0));
        for (int i = 0; i < deviceList.size(); i++) {
            SensorDevice sensorDevice = deviceList.get(i);
            if (sensorDevice.sensorState.systemTest) {
                if (!sensorDevice.selected) {
                    // This header is added only when the first device is kept; otherwise the first
                    // header comes from the comparison with previousMode below.
                    if (i == 0) {
                        previousMode = deviceList.get(i).sensor.type.getTitle();
                        settingItems.add(new DeviceItem(110,
                                getString(deviceList.get(i).sensor.type.getSectionTitle()),
                                SensorType.Unknown));
                    }
                    if (previousMode != sensorDevice.sensor.type.getTitle()) {
                        previousMode = sensorDevice.sensor.type.getTitle();
                        settingItems.add(new DeviceItem(110,
                                getString(sensorDevice.sensor.type.getSectionTitle()),
                                SensorType.Unknown));
                    }
                    // Acknowledged sensors (verify true) show the acknowledged text in green; the
                    // others show ready-to-test in inactive grey.
                    settingItems.add(new DeviceItem(110, 7, sensorDevice.deviceId,
                            String.valueOf(false), (sensorDevice.sensorState.verify) ?
                            getString(R.string.acknowledged_test) : getString(R.string.ready_to_test),
                            sensorDevice.sensor.type, sensorDevice.sensor.id, (sensorDevice.sensorState.verify) ?
                            R.color.green : R.color.sensor_status_inactive_grey));
                }
            }
        }
        List<DeviceItem> groupedItems = new ArrayList<>();
        CircularList<DeviceSnapshot> groupList = DeviceRegistry.getInstance().getGroupSummaries();
        for (int i = 0; i < groupList.size(); i++) {
            deviceSnapshot = groupList.get(i);
            // A single section header comes before all group rows, and only when at least one
            // group exists.
            if (i == 0) {
                groupedItems.add(new DeviceItem(110,
                        getString(SensorType.SMOKE_CO_COMBO_DETECTOR.getSectionTitle()),
                        SensorType.Unknown));
            }
            // A group counts as acknowledged when any of its devices has verify set.
            boolean isAnyAcknowledged = false;
            for (SensorDevice sensor : (List<SensorDevice>) deviceSnapshot.devices) {
                if (sensor.sensorState.verify) {
                    isAnyAcknowledged = true;
                }
            }
            // The row takes its sixth value from the first device's bypassed field, so every
            // snapshot must hold at least one device.
            groupedItems.add(new DeviceItem(110, 7,
                    deviceSnapshot.deviceId,
                    String.valueOf(false), (isAnyAcknowledged) ?
                    getString(R.string.acknowledged_test) : getString(R.string.ready_to_test),
                    SensorType.SMOKE_CO_COMBO_DETECTOR, ((SensorDevice) deviceSnapshot.devices.get(0)).bypassed,
                    (isAnyAcknowledged) ? R.color.green : R.color.sensor_status_inactive_grey));
        }
        // Group rows always come after the individual sensors.
        settingItems.addAll(groupedItems);
        return settingItems;
    }
}
