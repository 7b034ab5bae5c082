/*
 * Lists the base stations at the selected location so the user can choose one during sensor setup.
 * onCreateView loads the devices from DeviceRegistry into deviceList and puts their count into the
 * header text. It then builds a RecyclerView whose adapter has one row per device, with its icon,
 * name and MAC address. The adapter receives itemClickListener and selectionHandler, and each row
 * keeps its device object. Cancel returns to the previous step, and the link opens
 * DeviceChooserHelpFragment.
 */
package app.diy.sensor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.adapter.DiyListAdapter;
import com.honeywell.granite.framework.utils.CircularList;
import app.adapter.ActionDispatcher;
import app.location2.MultiCallbackHandler;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.DeviceRegistry;
import app.model.LocationManager2;
import app.diy.model.ListRow;
import app.context.AppContext;
import alerts.AlertsDataSource;
import device.switchmap.SensorEnrollPage;
import app.setup5.SensorSetupStep;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;

public class DeviceChooserFragment extends SensorSetupBaseFragment {

    public final static int defaultValue = 0;
    /**
     * Handed to the adapter together with selectionHandler; it is built with a reference to this
     * fragment.
     */
    public final ActionDispatcher itemClickListener = new ActionDispatcher(20, this);
    public final MultiCallbackHandler selectionHandler = new MultiCallbackHandler(27);
    public RecyclerView deviceRecyclerView;
    public DiyListAdapter deviceAdapter;
    /**
     * Filled in onCreateView and read by listAdapter, so it must be set before the adapter is
     * built.
     */
    public CircularList deviceList;

    /**
     * Default constructor of this class
     */
    public DeviceChooserFragment() {
        initUiModel(new SensorEnrollPage(SensorSetupStep.DeviceChooser).getDiyUIModel());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        updateActivityUI();
        View view = inflater.inflate(R.layout.sensor_mount_option_layout_without_padding, container, false);

        // populate all the device list
        deviceList = DeviceRegistry.getInstance().findByGroup(LocationManager2.INSTANCE.getSelectedLocation().locationId);

        // The count is shown as text in the header; with three stations, the description gets "3".
        Integer size = deviceList.size();

        CharSequence messageString = getString(R.string.diy_select_base_station_desc, String.valueOf(size));

        // The header gets an empty title and the count message.
        setHeaderProperties("", (String) messageString, false);

        deviceRecyclerView = view.findViewById(R.id.diy_naming_list);
        // With motion event splitting off, touches are not split across several rows at once.
        deviceRecyclerView.setMotionEventSplittingEnabled(false);

        // listAdapter reads deviceList, so this call must come after the lookup above.
        DiyListAdapter listAdapter = listAdapter();
        RecyclerView.LayoutManager layoutManager = listLayoutManager();

        deviceAdapter = listAdapter;
        deviceRecyclerView.setLayoutManager(layoutManager);
        deviceRecyclerView.setAdapter(deviceAdapter);
        deviceAdapter.notifyDataSetChanged();
        return view;
    }

    /**
     * Adapter for feeding the list items
     *
     * @return Adapter for diy naming screens
     */
    private DiyListAdapter listAdapter() {
        List<ListRow> listViews = new ArrayList<>();
        // A null list yields an adapter with no rows.
        if (deviceList != null) {
            // one row per base station, showing its name and MAC address
            for (DeviceStateManager device : (AbstractCollection<DeviceStateManager>) deviceList) {
                // The icon comes from the device's type value, and the second line formats its MAC
                // address into a string resource.
                int iconResId = AlertsDataSource.getIconResId(device.deviceType.getDeviceTypeValue());
                String name = device.getName();
                Context context = AppContext.INSTANCE.getContext();
                String macText = context.getString(R.string.diy_select_base_station_mac, device.deviceInfo.macAddress);
                // The device itself is stored in the row along with its text and icon.
                listViews.add(new ListRow(4, name, macText, iconResId, device));
            }
        }
        return new DiyListAdapter(listViews, itemClickListener, selectionHandler);
    }

    @Override
    public void onCancelButtonClicked() {
        // Cancel moves to the previous step.
        navigateToPrevious();
    }

    @Override
    public void onLinkTextClicked() {
        if (getActivity() != null) {
            ((DiyBaseActivity) getActivity()).navigateToFragment(new DeviceChooserHelpFragment());
        }
    }

    /**
     * Provides the list layout manager
     *
     * @return LinearLayoutManager - layout used by the activity
     */
    private RecyclerView.LayoutManager listLayoutManager() {
        // Built on the host activity; LinearLayoutManager lays the rows out vertically by default.
        return new LinearLayoutManager(getActivity());
    }

}
