/*
 * Lets the user pick an entry delay or an exit delay for one device from a checkable list.
 * newInstance puts the device id and the kind of delay ("type") into the arguments. onCreateView
 * reads them back, takes the current entry and exit delays from the device's first command result,
 * builds the option list and hands the selected delay to the adapter. Device-state data through
 * onPostData or onDeviceUpdated overwrites the delay that matches type, and refreshAdapter redraws
 * the selection. Background polling is paused while the view exists and restarted in
 * onDestroyView.
 */
package app.camera.settings4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import activitylog.DeviceActionPresenter;
import app.adapter2.CheckableListAdapter;
import app.adapter2.SelectionListener;
import app.chime.ChimeListItem;
import app.context.AppContext;
import app.util.fan.CommonUtils;
import app.crash.report.DeviceHelper;
import callbacks.CoverTamperCallback;
import callbacks.DeviceActionView;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.ListItemModel;
import events.EventBus;
import app.geofence10.BaseLocationFragment;
import app.zallator.MegaGetController;
import app.model.DeviceType2;
import app.model.LocationManager2;
import app.ui.progress.ProgressDialogs;
import support.Preconditions;

public class DeviceSettingsFragment extends BaseLocationFragment implements SelectionListener,
        DeviceActionView, CoverTamperCallback {


    public RecyclerView recyclerView;

    /**
     * type is compared, ignoring case, with the entry-delay string resource; any other value is
     * treated as the exit delay everywhere in this class.
     */
    public String name, serialNumber, deviceId,type;
    public CheckableListAdapter adapter;
    public DeviceStateManager device;
    public DeviceActionPresenter request;
    /**
     * Delays in seconds, on the same scale as the list option values; both stay 0 until a first
     * command result or a device update supplies them.
     */
    public int exitDelay,entryDelay;

    public static DeviceSettingsFragment newInstance(String deviceId, String type){
        DeviceSettingsFragment f = new DeviceSettingsFragment();
        Bundle b = new Bundle();
        b.putString("com.honeywell.acs.securitycard.deviceID", deviceId);
        b.putString("com.honeywell.acs.securitycard.type", type);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Polling is paused for the life of the view and onDestroyView restarts it, so the two
        // calls must stay paired.
        MegaGetController.stop();
        if (getArguments() != null) {
            deviceId = getArguments().getString("com.honeywell.acs.securitycard.deviceID");
            type = getArguments().getString("com.honeywell.acs.securitycard.type");
            DeviceRegistry registry = DeviceRegistry.getInstance();
            device = (DeviceStateManager) registry.getDevice(deviceId);
            if(device != null){
                serialNumber = device.deviceInfo.serialNumber;
                List<ChimeListItem> options = device.commandResults;
                // Only the first command result is read; with a null or empty list, name and both
                // delays keep their previous values.
                if(options!=null && !options.isEmpty()) {
                    name = options.get(0).title;
                    exitDelay = options.get(0).view.exitDelay;
                    entryDelay = options.get(0).view.entryDelay;
                }
                // DASPRO devices get their title here, chosen by type; other devices are titled in
                // onResume.
                if(device.deviceType == DeviceType2.DASPRO){
                    if(type.equalsIgnoreCase(getString(R.string.settings_entry_delay))) {
                        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.settings_entry_delay),null);
                        Preconditions.setTitle(getActivity(), getString(R.string.settings_entry_delay));
                    }else {
                        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.settings_exit_delay),null);
                        Preconditions.setTitle(getActivity(), getString(R.string.settings_exit_delay));
                    }

                }
            }

        }
        View rootView = inflater.inflate(R.layout.das_device_settings, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.das_settings_recyclerview);
        // Picks the preselected value: for type equal to the entry-delay string and entryDelay 60,
        // delay is 60; otherwise exitDelay is used.
        int delay = type.equalsIgnoreCase(getString(R.string.settings_entry_delay))?entryDelay:exitDelay;

        ArrayList<ListItemModel> items = new ArrayList<ListItemModel>() ;
        // The plain 15 to 60 second list is used only when the device is missing or not DASPRO and
        // the selected location's country is not FAQ-supported; either a DASPRO device or a
        // FAQ-supported country switches to the labelled lists.
        if ( !((device != null && device.deviceType == DeviceType2.DASPRO) ||
                CommonUtils.isFaqSupportCountry(AppContext.INSTANCE.getContext(), LocationManager2.INSTANCE.getSelectedLocation().countryCode) )
                 ) {
            items.add(new ListItemModel(15, "15"));
            items.add(new ListItemModel(30, "30"));
            items.add(new ListItemModel(45, "45"));
            items.add(new ListItemModel(60, "60"));
        } else {
            // Entry offers six options from 30 to 240 seconds; exit offers four from 45 to 120
            // seconds, including 90. Values are seconds and labels come from string resources.
            if(type.equalsIgnoreCase(getString(R.string.settings_entry_delay))) {
                String option30 = getString(R.string.entry_exit_option_30);
                items.add(new ListItemModel(30, option30));
                String option45 = getString(R.string.entry_exit_option_45);
                items.add(new ListItemModel(45, option45));
                String option1 = getString(R.string.entry_exit_option_1m);
                items.add(new ListItemModel(60, option1));
                String option2 = getString(R.string.entry_exit_option_2m);
                items.add(new ListItemModel(120, option2));
                String option3 = getString(R.string.entry_exit_option_3m);
                items.add(new ListItemModel(180, option3));
                String option4 = getString(R.string.entry_exit_option_4m);
                items.add(new ListItemModel(240, option4));
            }else{
                String option45 = getString(R.string.entry_exit_option_45);
                items.add(new ListItemModel(45, option45));
                String option1 = getString(R.string.entry_exit_option_1m);
                items.add(new ListItemModel(60, option1));
                String option1p5 = getString(R.string.entry_exit_option_1m_30);
                items.add(new ListItemModel(90, option1p5));
                String option2 = getString(R.string.entry_exit_option_2m);
                items.add(new ListItemModel(120, option2));
            }
        }

        // The adapter receives the delay value in seconds, not a list index; refreshAdapter later
        // writes the same kind of value into selectedPosition.
        adapter = new CheckableListAdapter(items, delay, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restarts the polling paused in onCreateView; request is reset only if one was assigned.
        EventBus.INSTANCE.unregister(DeviceStateManager.class,this);
        MegaGetController.start();
        if (request != null) {
            request.reset();
        }
    }

    @Override
    public void onPostData(Object data) {
        super.onPostData(data);
        // Only data for this device id changes a delay, and only the one matching type; the
        // progress dialog is dismissed and the list redrawn for any posted data.
        if(data instanceof DeviceStateManager){
            DeviceStateManager state = (DeviceStateManager) data;
            if(state.deviceId.equalsIgnoreCase(deviceId)){
                if(type.equalsIgnoreCase(getString(R.string.settings_entry_delay))) {
                    entryDelay = state.getFirstCommand().view.entryDelay;
                } else {
                    exitDelay = state.getFirstCommand().view.exitDelay;
                }
            }
        }
        ProgressDialogs.dismiss();
        refreshAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();

        if(getActivity() != null ) {
            // Non-DASPRO devices always get the exit-delay title here, whatever type is; DASPRO
            // titles were set in onCreateView.
            if (device != null && device.deviceType != DeviceType2.DASPRO){
                ((BaseActivity) getActivity()).updateActionBar(getString(R.string.exit_delay_text), null);
                Preconditions.setTitle(getActivity(), getString(R.string.exit_delay_text));
            }

        }

    }

    @Override
    public void onActionProgress() {

    }

    /**
     * A failed update dismisses progress, shows a fixed message and closes the screen.
     */
    @Override
    public void onError(LyricError message) {
        ProgressDialogs.dismiss();
        ToastUtils.showLongToast("Unable to update settings");
        close();
    }

    /**
     * Success dismisses progress and closes without re-reading the new value.
     */
    @Override
    public void onActionComplete() {
        ProgressDialogs.dismiss();
        close();
    }

    @Override
    public void onActionError(LyricError error) {
    }

    /**
     * On timeout, and only while attached, the device is re-fetched with this fragment as the
     * callback.
     */
    @Override
    public void onTimeout() {
        if (isAdded() && getActivity() != null) {
            DeviceHelper.refreshDevice(deviceId, this);
        }
    }

    /**
     * selectedPosition receives the delay in seconds for the current type; for example, exitDelay
     * 90 on an exit screen sets it to 90. notifyDataSetChanged then redraws every row.
     */
    public void refreshAdapter(){
        if(type.equalsIgnoreCase(getString(R.string.settings_entry_delay))) {
            adapter.selectedPosition = entryDelay;
        }else{
            adapter.selectedPosition = exitDelay;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeviceUpdated(DeviceStateManager device) {
        // The type check needs a string resource, so when detached only exitDelay is updated;
        // refreshAdapter also reads resources and runs only while attached.
        if(getActivity() != null ) {
            if (type.equalsIgnoreCase(getActivity().getString(R.string.settings_entry_delay))) {
                entryDelay = device.getFirstCommand().view.entryDelay;
            } else {
                exitDelay = device.getFirstCommand().view.exitDelay;
            }
        }else{
            exitDelay = device.getFirstCommand().view.exitDelay;
        }
        ProgressDialogs.dismiss();
        if (getActivity() != null) {
            refreshAdapter();
        }
    }

}
