/*
 * Lists the current thermostat's sensors of the type given as EXTRA_SENSOR_TYPE in a vertical
 * RecyclerView and tracks a viewed event that carries the sensor count. Rows report the picked
 * SensorInfo to onResult. One whose isAvailable() is false opens its detail activity, and any
 * other shows a non-cancelable faulty-sensor dialog. For STORM thermostats the options menu adds
 * an add-sensor action that resets the shared DIY setup state and starts the add-sensor flow for a
 * result.
 */
package app.sensor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialog.DialogParams;

import app.diy.sensor.MultiTypeListAdapter;

import app.model.DeviceType2;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.AddFenraLixActivity;
import com.honeywell.granite.comfortsolution.presentation.activity.SensorActivity;
import com.honeywell.granite.comfortsolution.presentation.activity.StatSensorDetailActivity;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.analytics5.ViewedIasEvent;
import app.analytics5.SensorCountKey;

import app.analytics.device.AmplitudeEventBase;
import app.deviceflow.LogUtils;
import app.geofence10.BaseLocationFragment;
import app.callbacks2.ResultListener;
import app.diy.flow2.ClickDispatcher;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import devicecache.DeviceRegistry;
import thermostat.ThermostatDevice;
import device2.SensorInfo;
import device2.SensorType;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Sensor list
 */

public class SensorListFragment extends BaseLocationFragment implements ResultListener {

    public ThermostatDevice model;
    public SensorType sensorType;
    public View rootView;

    @Override
    public boolean isAddToBackStack() {
        // True unless the thermostat lists exactly one device id, e.g. 0 or 2 ids give true and 1
        // gives false.
        return ((ThermostatDevice) DeviceRegistry.instance.receiver).deviceIds.size() != 1;
    }

    @Override
    public void onResult(final Object result) {

        // Results of any other type are ignored.
        if (result instanceof SensorInfo) {
            SensorInfo sensorInfo = (SensorInfo) result;
            if (!sensorInfo.isAvailable()) {
                // The detail screen receives the sensor's deviceId under EXTRA_SENSOR_ID.
                startActivity(new Intent(getContext(), StatSensorDetailActivity.class).putExtra("EXTRA_SENSOR_ID",sensorInfo.deviceId));
            } else {
                // Only a SensorActivity host shows the dialog; any other host gets nothing.
                if (getActivity() instanceof SensorActivity) {
                    SensorActivity activity = (SensorActivity) getActivity();
                    // The activity keeps one faulty dialog, and any previous one is dismissed
                    // before the field is replaced, so dialogs never stack.
                    if (activity.errorDialog != null) {
                        activity.errorDialog.dismiss();
                    }
                    DialogParams args = new DialogParams();
                    args.title = activity.getString(R.string.sensor_faulty_error_title);
                    args.message = activity.getString(R.string.sensor_faulty_error_msg, sensorInfo.name);
                    args.buttons = new DialogButton(activity.getString(R.string.str_ok), null, null);
                    activity.errorDialog = MessageDialogFragment.newInstance(args);
                    activity.errorDialog.setCancelable(false);
                    activity.errorDialog.show(activity.getSupportFragmentManager(), "sensorFaulty", true);
                }
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.na_sensor_list, container, false);

        Bundle bundle = getArguments();
        // Without arguments or without the key, sensorType stays null, so the list gets no adapter
        // and no event is sent.
        if (bundle != null) {
            if (bundle.containsKey("EXTRA_SENSOR_TYPE")) {
                sensorType = (SensorType)bundle.get("EXTRA_SENSOR_TYPE");
            }
        }

        model = (ThermostatDevice) DeviceRegistry.instance.receiver;
        setHasOptionsMenu(true);

        if(getActivity() != null) {
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.devices_and_sensors), getString(R.string.cm_settings_title).toUpperCase());
        }
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.na_sensor_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        if (sensorType != null) {
            ThermostatDevice device = (ThermostatDevice) DeviceRegistry.instance.receiver;
            ArrayList<SensorInfo> filteredZones = new ArrayList<>();
            // Keeps the order from getSortedZones and selects zones whose type is the identical
            // object, compared with ==.
            for (SensorInfo zone : device.getSortedZones()) {
                if (zone.type == sensorType) {
                    filteredZones.add(zone);
                }
            }
            MultiTypeListAdapter adapter = new MultiTypeListAdapter(filteredZones, this, getContext(), 8);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The event is a shared singleton, so its device info and count property are
            // overwritten on each visit rather than built fresh.
            AmplitudeEventBase event = ViewedIasEvent.INSTANCE;
            event.putDeviceInfo(model.getDeviceName(), model.deviceType.getValue());
            int sensorCount = adapter.getItemCount();
            try {
                event.userProperties.put(SensorCountKey.SENSOR_COUNT.toString(), String.valueOf(sensorCount));
                ViewedIasEvent.INSTANCE.trackEventWithProperties(event.userProperties);
            } catch (JSONException e) {
                // If put throws, the event is not tracked for this visit.
                LogUtils.logError(e, new StringBuilder("toJson():"), e);
            }
        }

        return rootView;
    }

    /**
     * The DIY setup state is reset and given the thermostat's category even for non-STORM devices,
     * where only a log line follows.
     */
    public final void launchAddSensor() {
        DiySetupState.mSharedInstance.resetData();
        DiySetupState.mSharedInstance.mLocation = model.category;
        final Intent intent = new Intent(getActivity(), AddFenraLixActivity.class);
        if (DeviceType2.STORM.getDeviceTypeValue().equalsIgnoreCase(model.deviceType.getDeviceTypeValue())) {
            intent.setAction("com.honeywell.granite.graniteui.diy.LAUNCH_DIY");
            // Started from the activity, so the result for request code 10 is delivered to the
            // activity's onActivityResult, not to this fragment's.
            getActivity().startActivityForResult(intent, 10);
        } else {
            Logger.log("Device Type is other than Storm");
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Device types are compared case-insensitively by their value string.
        if (DeviceType2.STORM.getDeviceTypeValue().equalsIgnoreCase(model.deviceType.getDeviceTypeValue())) {
            menuInflater.inflate(R.menu.sensor_add_menu, menu);
            MenuItem item = menu.findItem(R.id.add_sensor);
            // Taps on a custom action view do not reach onOptionsItemSelected, so the view gets
            // its own ClickDispatcher with code 21.
            item.getActionView().setOnClickListener(new ClickDispatcher(21,this));
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handles the item when it is selected through the regular menu path instead of through
        // its action view.
        if (item.getItemId() == R.id.add_sensor) {
            launchAddSensor();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
