/*
 * Shows the step where the user picks which STORM thermostat to set up. onCreateView rebuilds the
 * flow logic's shared row list from the STORM devices in the device registry, then branches on how
 * many it found. With none it cancels the DIY flow. With one it goes back if the parent flow
 * already holds a variant, and otherwise selects that device at once. With several it lists them
 * under a header. selectDevice writes the chosen device's name, type, variant and location into
 * the setup singletons and the parent flow, then moves to the next step.
 */
package app.storm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ActionDispatcher;
import app.card.SortableCard;
import app.device.setup.StatType;
import app.diy.model.ListRow;
import app.diy.setup4.SetupState;
import app.flow3.FragmentFlowLogic;
import app.model.DeviceType2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.adapter.DiyListAdapter;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.utils.ItemMap;

import devicecache.DeviceRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import logging.Logger2;

import fenralix.SensorAddFlow;

import support.Preconditions;

import thermostat.ThermostatDevice;

public class StormDeviceSelectionFragment extends DiyStepFragment {
    public static final int defaultIndex = 0;
    /**
     * Bound only when two or more devices are listed; otherwise it stays null, as does adapter.
     */
    public RecyclerView deviceList;
    /**
     * Given to the list adapter as the row click handler.
     */
    public final ActionDispatcher clickListener = new ActionDispatcher(27, this);
    public DiyListAdapter adapter;

    @Override
    public final boolean showBackButton() {
        return false;
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return true;
    }

    /**
     * With back, next and previous hidden, the only ways to leave are cancel, a row tap or the
     * automatic branches in onCreateView.
     */
    @Override
    public final int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.diy_recycler_layout, container, false);
        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.storm_device_selection_title));
        // The list belongs to the flow logic and is cleared first, so a recreated view does not
        // append duplicate rows.
        ArrayList<ListRow> items = ((FragmentFlowLogic) mViewLogic).items;
        items.clear();
        // Every registry item is cast to ThermostatDevice, so the store is expected to hold only
        // thermostats.
        Collection cards = ((ItemMap) DeviceRegistry.instance.store).getItems();
        Iterator iterator = cards.iterator();
        while (iterator.hasNext()) {
            SortableCard stat = (ThermostatDevice) iterator.next();
            if (DeviceType2.STORM.equals(stat.deviceType)) {
                // The row carries the device as its data, and selectDevice reads the device back
                // from that data.
                ListRow storm = new ListRow(1, stat.name, stat);
                items.add(storm);
            }
        }
        // With no STORM device the flow is cancelled, but the inflated view is still returned.
        if (items.isEmpty()) {
            onDIYCanceled();
        } else if (items.size() == 1) {
            // A variant already on the parent flow, which selectDevice sets, sends the
            // single-device case back instead of forward.
            if (((SensorAddFlow) mViewLogic.getDiyFlowModel().mDiyParentFlowLogic).statVariant != null) {
                Logger2.log("DIYStormDeviceSelectionFragment list size 1 navigateToPrevious");
                navigateToPrevious();
            } else {
                Logger2.log("DIYStormDeviceSelectionFragment list size 1 navigateToNext");
                // Auto-selects the only device; selectDevice itself navigates forward.
                selectDevice((ThermostatDevice)(items.get(0)).getRowData());
            }
        } else {
            deviceList = rootView.findViewById(R.id.diy_naming_list);
            // Stops one touch from being split across rows, so two rows cannot be tapped at once.
            deviceList.setMotionEventSplittingEnabled(false);
            String deviceSelectionMsg = getString(R.string.storm_device_selection_msg);
            HeaderProperties headerProperties = new HeaderProperties(deviceSelectionMsg, null, false);
            setHeaderProperties(headerProperties);
            DiyListAdapter diyListAdapter = new DiyListAdapter(items, clickListener, null);
            adapter = diyListAdapter;
            deviceList.setLayoutManager(new LinearLayoutManager(getActivity()));
            deviceList.setAdapter(adapter);
            // The adapter wraps the same items list that was just filled.
            adapter.notifyDataSetChanged();
        }
        // Runs in every branch, including after cancelling or navigating.
        Preconditions.prepareActivity(getActivity());
        return rootView;
    }

    public final void selectDevice(ThermostatDevice stat) {
        // The name goes to one setup singleton, and the STORM type and variant go to another.
        SetupState.instance.pendingName = stat.name;
        app.device.setup.SetupState statSetupState = app.device.setup.SetupState.INSTANCE;
        statSetupState.statType = StatType.STORM;
        statSetupState.variant = stat.getModelVariant();
        DiySetupState ds = DiySetupState.mSharedInstance;
        // The device's category is used as the setup location.
        ds.mLocation = stat.category;
        DeviceType2 deviceType2 = DeviceType2.STORM;
        String deviceTypeValue = deviceType2.getDeviceTypeValue();
        ds.mDeviceType = deviceTypeValue;
        ds.mDeviceVariant = stat.getModelVariant().getVariantType();
        SensorAddFlow flowModel = (SensorAddFlow) mViewLogic.getDiyFlowModel().mDiyParentFlowLogic;
        // The same variant is stored on the parent flow, where the single-device check in
        // onCreateView reads it.
        flowModel.statVariant = stat.getModelVariant();
        navigateToNext();
    }
}
