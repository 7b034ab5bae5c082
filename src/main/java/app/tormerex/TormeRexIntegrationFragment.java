/*
 * Lets the user choose which listed devices pair with a thermostat and set its indoor and outdoor
 * change-over temperatures. onCreateView loads the device from DeviceRegistry, clamps and shows
 * the change-over limits, builds the sorted rows under a select-all header and seeds selectedIds
 * from rows already marked selected. An activity result with codes 2020 and 2021 triggers
 * saveSelection, which sends the temperatures and ids through DevicePairsApi with this fragment as
 * callback. onPairsLoaded then stores the returned data and opens SplitConfirmationFragment, while
 * onFailure only closes the progress dialog. onDestroy reports the final values as tagged events.
 */
package app.tormerex;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.biometric.u_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.thermostat.events.DeviceKey;
import app.thermostat.events.IndoorDroopEvent;
import app.thermostat.events.MasterDeviceCountEvent;
import app.thermostat.events.OutdoorTemperatureEvent;
import app.thermostat.events.ValueKey;
import app.thermostat.events.ValueKey2;

import api.DevicePairsApi;

import app.adapter2.ActivityListAdapter;

import app.card.SortableCard;

import app.diy.flow2.ClickDispatcher;

import app.runtime.DevicePairsCallback;

import app.runtime.PairingCallback;

import app.schedule.DeviceGroup;

import app.analytics6.TaggedEvent;

import app.util.sort.MultiComparator;

import colors.ColorResolver;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.view.TemperatureChangeOverView;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import com.honeywell.granite.restclient.integratedheatingsystem.response.DevicePairsResponse;

import devicecache.DeviceRegistry;

import device.api.ServiceSelector;

import app.geofence10.BaseLocationFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import app.auth.AppLogger;

import model.sections.Section;

import model.sections.SectionGroup;

import schedule5.SchedulePolicy;

import thermostat.ThermostatDevice;

import app.ui.progress.ProgressDialogs;

import zones.ZoneReference;

public class TormeRexIntegrationFragment extends BaseLocationFragment implements PairingCallback, DevicePairsCallback {
    public static final int DEFAULT_VALUE;
    public ActivityListAdapter adapter;
    public LyricButton doneButton;
    public TemperatureChangeOverView indoorChangeOverView;
    public Temperature indoorTemp;
    public u_2 itemBuilder;
    /**
     * Rows shown in the list, each a DeviceGroup. Row 0 is the select-all header, whose name and
     * selected flag follow selectedIds.
     */
    public ArrayList tormeRexItems;
    public RecyclerView tormeRexList;
    public TemperatureChangeOverView outdoorChangeOverView;
    public Temperature outdoorTemp;
    public ThermostatDevice deviceRecord;
    public String deviceId;
    /**
     * Ids of the chosen devices. As a set, it keeps one copy of an id added twice, and its size is
     * what the header label, the done button and analytics use.
     */
    public final HashSet selectedIds = new HashSet();
    /**
     * Device count over all rows: one for each ungrouped row, including the header row when it is
     * ungrouped, plus the size of each grouped row's device list.
     */
    public int totalDeviceCount;
    /**
     * Read from the isFromModify argument. When set, the done button stays enabled even with
     * nothing selected, and the flag is forwarded to SplitConfirmationFragment.
     */
    public boolean fromModify;
    /**
     * Set in onCreateView when the active schedule has a section with more than four items; it
     * switches the done button label to Next.
     */
    public boolean needsNextStep = false;
    public String deviceName;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Only closes the progress dialog opened in onActivityResult and logs the failure; selection
     * and config are left untouched.
     */
    @Override
    public final void onFailure() {
        ProgressDialogs.dismiss();
        AppLogger.error("zl.b", "Get DevicePair Failure");
    }

    /**
     * Writes the returned config and pairs onto deviceRecord and sets its obbeDorState flag to
     * whether any device is selected. It then replaces the detail pane with
     * SplitConfirmationFragment, passing only the device id and fromModify.
     */
    @Override
    public final void onPairsLoaded(DevicePairsResponse devicePairResponse) {
        ProgressDialogs.dismiss();
        this.deviceRecord.deviceConfig = devicePairResponse.configData;
        this.deviceRecord.setDevicePairs(devicePairResponse.devicePairs);
        if (this.selectedIds.isEmpty()) {
            this.deviceRecord.obbeDorState = new ZoneReference(false, this.deviceId, 3);
        } else {
            this.deviceRecord.obbeDorState = new ZoneReference(true, this.deviceId, 3);
        }
        BaseActivity activity = (BaseActivity) getActivity();
        SplitConfirmationFragment splitConfirmationFragment = new SplitConfirmationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Device_Id", this.deviceId);
        bundle.putBoolean("isFromModify", this.fromModify);
        splitConfirmationFragment.setArguments(bundle);
        activity.updateDetailPane(splitConfirmationFragment);
    }

    /**
     * Marks the header row selected when every device is selected. totalDeviceCount counts the
     * header too when the header is ungrouped, hence the minus one: a header plus three single
     * rows gives 4, and three selected ids check the header.
     */
    public final void refreshSelectAllEnabled() {
        if (this.selectedIds.size() == this.totalDeviceCount - 1) {
            ((DeviceGroup) this.tormeRexItems.get(0)).selected = true;
        } else {
            ((DeviceGroup) this.tormeRexItems.get(0)).selected = false;
        }
    }

    /**
     * Sends nothing unless both change-over temperatures were set in onCreateView. In Celsius mode
     * the config values were converted for display with fahrenheitToCelsius, so this branch
     * converts them back with celsiusToFahrenheit before sending.
     */
    public final void saveSelection() {
        // Copies the set into a list for the request; the order follows HashSet iteration and is
        // not defined.
        ArrayList selectedList = new ArrayList(this.selectedIds);
        if (this.outdoorTemp != null && this.indoorTemp != null) {
            if (this.deviceRecord.temperatureUnit == TemperatureUnit.Fahrenheit) {
                DevicePairsApi.updateDevicePairs(this.deviceRecord.category.locationId, this.deviceRecord.deviceId, this.indoorTemp.degrees, this.outdoorTemp.degrees, selectedList, this);
            } else {
                DevicePairsApi.updateDevicePairs(this.deviceRecord.category.locationId, this.deviceRecord.deviceId, ProgressDialogs.celsiusToFahrenheit(this.indoorTemp.degrees), ProgressDialogs.celsiusToFahrenheit(this.outdoorTemp.degrees), selectedList, this);
            }
        }
    }

    /**
     * With nothing chosen, the header label reads select-all. Otherwise it shows the count, so 3
     * selected ids give the mini_split_selected string with 3.
     */
    public final void updateSelectAllLabel() {
        if (this.selectedIds.isEmpty()) {
            ((DeviceGroup) this.tormeRexItems.get(0)).name = getString(R.string.str_select_all);
            return;
        }
        ((DeviceGroup) this.tormeRexItems.get(0)).name = getString(R.string.mini_split_selected, Integer.valueOf(this.selectedIds.size()));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result with request code 2020 and result code 2021 saves. The progress dialog
        // shown here is closed by onPairsLoaded or onFailure.
        if (requestCode == 2020 && resultCode == 2021) {
            ProgressDialogs.show(getContext(), getString(R.string.str_loading), true);
            saveSelection();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vw;
        // Stays false when there are no arguments or the registry has no device for the id. In
        // that case the activity is finished and the inflated view is returned with nothing bound.
        boolean alive = false;
        BaseBundle args = getArguments();
        if (args != null) {
            this.deviceId = args.getString("Device_Id");
            this.fromModify = args.getBoolean("isFromModify");
            ThermostatDevice device = (ThermostatDevice) DeviceRegistry.instance.getDevice(this.deviceId);
            this.deviceRecord = device;
            if (device != null) {
                this.deviceName = device.name;
                this.itemBuilder = new u_2(getContext(), this.deviceRecord);
                alive = true;
            }
            vw = inflater.inflate(R.layout.fragment_add_mini_split_integration, container, false);
        } else {
            vw = inflater.inflate(R.layout.fragment_add_mini_split_integration, container, false);
        }
        if (!alive) {
            finishActivity();
            return vw;
        }
        LinearLayout indoorLayout = (LinearLayout) vw.findViewById(R.id.indoor_change_over_ll);
        LinearLayout outdoorLayout = (LinearLayout) vw.findViewById(R.id.outdoor_change_over_ll);
        LyricTextView selectMinislitsTextView = (LyricTextView) vw.findViewById(R.id.select_mini_splits_tv);
        this.doneButton = (LyricButton) vw.findViewById(R.id.done_btn);
        this.tormeRexList = (RecyclerView) vw.findViewById(R.id.select_mini_splits_rv);
        getActivity();
        this.tormeRexList.setLayoutManager(new LinearLayoutManager(getActivity()));
        selectMinislitsTextView.setText(getString(R.string.str_select_mini_splits, this.deviceName));
        LyricTextView indoorChangeOverTextView = (LyricTextView) indoorLayout.findViewById(R.id.temperature_change_over_tv);
        indoorChangeOverTextView.setVisibility(View.VISIBLE);
        indoorChangeOverTextView.setText(getString(R.string.indoor_change_over));
        LyricTextView outdoorChangeOverTextView = (LyricTextView) outdoorLayout.findViewById(R.id.temperature_change_over_tv);
        outdoorChangeOverTextView.setVisibility(View.VISIBLE);
        outdoorChangeOverTextView.setText(getString(R.string.outdoor_change_over_temperature));
        this.indoorChangeOverView = (TemperatureChangeOverView) indoorLayout.findViewById(R.id.temperature_change_over_ll);
        this.outdoorChangeOverView = (TemperatureChangeOverView) outdoorLayout.findViewById(R.id.temperature_change_over_ll);
        // These four locals hold the view bounds in the device's unit: currentTemp is the indoor
        // minimum, minTemp the indoor maximum, maxTemp the outdoor minimum and maxTemp2 the
        // outdoor maximum.
        Temperature maxTemp;
        Temperature minTemp;
        Temperature currentTemp;
        Temperature maxTemp2;
        // Without config or capability limits, both change-over views stay unset and indoorTemp
        // and outdoorTemp stay null. That keeps saveSelection from sending and onDestroy from
        // tagging temperatures.
        if (!(this.deviceRecord.deviceConfig == null || this.deviceRecord.deviceConfig.changeOverTempCapabilities == null)) {
            // Out-of-range change-over values fall back to the minimum limit
            if (this.deviceRecord.deviceConfig.indoorTempChangeOver == null || this.deviceRecord.deviceConfig.indoorTempChangeOver.floatValue() < this.deviceRecord.deviceConfig.changeOverTempCapabilities.minIndoorTempChangeOver.intValue() || this.deviceRecord.deviceConfig.indoorTempChangeOver.floatValue() > this.deviceRecord.deviceConfig.changeOverTempCapabilities.maxIndoorTempChangeOver.intValue()) {
                // Bounds are compared as whole numbers. With limits 50 and 70, a stored 45.0 or a
                // null is replaced by 50.0, while 70.0 is kept.
                this.deviceRecord.deviceConfig.indoorTempChangeOver = Float.valueOf(this.deviceRecord.deviceConfig.changeOverTempCapabilities.minIndoorTempChangeOver.floatValue());
                AppLogger.debug("zl.b", "Updated indoorTempChangeOver with min limit");
            }
            if (this.deviceRecord.deviceConfig.outdoorTempChangeOver == null || this.deviceRecord.deviceConfig.outdoorTempChangeOver.floatValue() < this.deviceRecord.deviceConfig.changeOverTempCapabilities.minOutdoorTempChangeOver.intValue() || this.deviceRecord.deviceConfig.outdoorTempChangeOver.floatValue() > this.deviceRecord.deviceConfig.changeOverTempCapabilities.maxOutdoorTempChangeOver.intValue()) {
                this.deviceRecord.deviceConfig.outdoorTempChangeOver = Float.valueOf(this.deviceRecord.deviceConfig.changeOverTempCapabilities.minOutdoorTempChangeOver.floatValue());
                AppLogger.debug("zl.b", "Updated outdoorTempChangeOver with min limit");
            }
            // Stored config values are treated as Fahrenheit. In Celsius mode, each value and
            // limit goes through fahrenheitToCelsius so the views show the device's unit.
            if (this.deviceRecord.temperatureUnit == TemperatureUnit.Fahrenheit) {
                this.indoorTemp = new Temperature(this.deviceRecord.deviceConfig.indoorTempChangeOver.floatValue(), TemperatureUnit.Fahrenheit);
                currentTemp = new Temperature((float) this.deviceRecord.deviceConfig.changeOverTempCapabilities.minIndoorTempChangeOver.intValue(), TemperatureUnit.Fahrenheit);
                minTemp = new Temperature((float) this.deviceRecord.deviceConfig.changeOverTempCapabilities.maxIndoorTempChangeOver.intValue(), TemperatureUnit.Fahrenheit);
                this.outdoorTemp = new Temperature((this.deviceRecord.deviceConfig != null ? this.deviceRecord.deviceConfig.outdoorTempChangeOver.floatValue() : 32.0f), TemperatureUnit.Fahrenheit);
                maxTemp = new Temperature((float) this.deviceRecord.deviceConfig.changeOverTempCapabilities.minOutdoorTempChangeOver.intValue(), TemperatureUnit.Fahrenheit);
                maxTemp2 = new Temperature((float) this.deviceRecord.deviceConfig.changeOverTempCapabilities.maxOutdoorTempChangeOver.intValue(), TemperatureUnit.Fahrenheit);
            } else {
                this.indoorTemp = new Temperature(ProgressDialogs.fahrenheitToCelsius(this.deviceRecord.deviceConfig.indoorTempChangeOver.floatValue()), TemperatureUnit.Celsius);
                currentTemp = new Temperature(ProgressDialogs.fahrenheitToCelsius(this.deviceRecord.deviceConfig.changeOverTempCapabilities.minIndoorTempChangeOver.intValue()), TemperatureUnit.Celsius);
                minTemp = new Temperature(ProgressDialogs.fahrenheitToCelsius(this.deviceRecord.deviceConfig.changeOverTempCapabilities.maxIndoorTempChangeOver.intValue()), TemperatureUnit.Celsius);
                this.outdoorTemp = new Temperature(ProgressDialogs.fahrenheitToCelsius((this.deviceRecord.deviceConfig != null ? this.deviceRecord.deviceConfig.outdoorTempChangeOver.floatValue() : 32.0f)), TemperatureUnit.Celsius);
                maxTemp = new Temperature(ProgressDialogs.fahrenheitToCelsius(this.deviceRecord.deviceConfig.changeOverTempCapabilities.minOutdoorTempChangeOver.intValue()), TemperatureUnit.Celsius);
                maxTemp2 = new Temperature(ProgressDialogs.fahrenheitToCelsius(this.deviceRecord.deviceConfig.changeOverTempCapabilities.maxOutdoorTempChangeOver.intValue()), TemperatureUnit.Celsius);
            }
            // Each view takes its value and bounds before updateDisplay redraws it.
            TemperatureChangeOverView temperatureChangeOverView = this.indoorChangeOverView;
            temperatureChangeOverView.currentTemp = this.indoorTemp;
            temperatureChangeOverView.minTemp = currentTemp;
            temperatureChangeOverView.maxTemp = minTemp;
            temperatureChangeOverView.temperatureView.setTextColor(ColorResolver.getColor(temperatureChangeOverView.context, R.color.dark_grey));
            temperatureChangeOverView.updateDisplay();
            this.indoorChangeOverView.setOnTemperatureChangedListener(new TemperatureChangeListener(this, 0));
            TemperatureChangeOverView temperatureChangeOverView2 = this.outdoorChangeOverView;
            temperatureChangeOverView2.currentTemp = this.outdoorTemp;
            temperatureChangeOverView2.minTemp = maxTemp;
            temperatureChangeOverView2.maxTemp = maxTemp2;
            temperatureChangeOverView2.temperatureView.setTextColor(ColorResolver.getColor(temperatureChangeOverView2.context, R.color.dark_grey));
            temperatureChangeOverView2.updateDisplay();
            this.outdoorChangeOverView.setOnTemperatureChangedListener(new TemperatureChangeListener(this, 1));
        }
        // itemBuilder exists only when the device was found, so this line runs only after the
        // alive check has passed.
        this.tormeRexItems = this.itemBuilder.k(getContext(), this.deviceRecord);
        this.totalDeviceCount = 0;
        // For example, a header and one single row count 1 each and a group holding three devices
        // adds 3, giving 5.
        Iterator list = this.tormeRexItems.iterator();
        while (list.hasNext()) {
            DeviceGroup element = (DeviceGroup) list.next();
            if (!element.grouped) {
                this.totalDeviceCount = this.totalDeviceCount + 1;
            }
            if (element.grouped) {
                ArrayList devices = new ArrayList((ArrayList) element.content);
                this.totalDeviceCount = this.totalDeviceCount + devices.size();
            }
        }
        AppLogger.debug("zl.b", "No. of total devices " + this.totalDeviceCount);
        // The first row is the select-all header and stays on top
        ArrayList sortableCards = new ArrayList(this.tormeRexItems);
        sortableCards.remove(0);
        // Only the device rows are ordered by MultiComparator. The result is copied into a fresh
        // list so tormeRexItems holds the sorted order.
        Collections.sort(sortableCards, new MultiComparator(8));
        sortableCards.add(0, (DeviceGroup) this.tormeRexItems.get(0));
        this.tormeRexItems = new ArrayList(sortableCards);
        Iterator list2 = this.tormeRexItems.iterator();
        // Seeds selectedIds from rows already marked selected. An ungrouped row's content is one
        // ThermostatDevice; a grouped row's content is a list of them, and each one is added.
        while (list2.hasNext()) {
            DeviceGroup mc = (DeviceGroup) list2.next();
            if (mc.selected && !mc.grouped) {
                this.selectedIds.add(((ThermostatDevice) mc.content).deviceId);
            }
            if (mc.selected && mc.grouped) {
                Iterable<SortableCard> deviceList = new ArrayList((ArrayList) mc.content);
                Iterator list3 = deviceList.iterator();
                while (list3.hasNext()) {
                    this.selectedIds.add(((ThermostatDevice) ((SortableCard) list3.next())).deviceId);
                }
            }
        }
        // Runs after seeding so the header label and its selected state match the preselected ids.
        updateSelectAllLabel();
        refreshSelectAllEnabled();
        // The adapter's listener uses position 2, which tells it apart from the two temperature
        // views.
        ActivityListAdapter actListAdapter = new ActivityListAdapter(getContext(), true, false, this.tormeRexItems, new TemperatureChangeListener(this, 2));
        this.adapter = actListAdapter;
        this.tormeRexList.setAdapter(actListAdapter);
        SchedulePolicy policy = this.deviceRecord.activeTrigger;
        // Only a SectionGroup schedule is checked, and the scan stops at the first section with
        // more than four items.
        boolean schedule = policy instanceof SectionGroup;
        if (schedule) {
            Iterator iteratorSection = ((SectionGroup) policy).sections.iterator();
            while (true) {
                if (iteratorSection.hasNext()) {
                    if (((Section) iteratorSection.next()).countItems() > 4) {
                        this.needsNextStep = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (this.needsNextStep) {
            ServiceSelector.instance.getServiceFor(this.deviceRecord.deviceType).deleteDevice2(this.deviceRecord.category.locationId);
        }
        // The label follows needsNextStep: Next when a section was too long, Done otherwise.
        if (this.needsNextStep) {
            this.doneButton.setText(getString(R.string.next));
        } else {
            this.doneButton.setText(getString(R.string.done));
        }
        this.doneButton.setOnClickListener(new ClickDispatcher(25, this));
        // A new setup needs at least one device before done can be pressed. In the modify flow the
        // button is enabled even with an empty selection.
        if (!this.fromModify) {
            this.doneButton.setEnabled(!this.selectedIds.isEmpty());
        } else {
            this.doneButton.setEnabled(true);
        }
        return vw;
    }

    @Override
    public final void onDestroy() {
        if (this.indoorTemp != null) {
            TaggedEvent indoorEvent;
            // Each analytics event is a lazily created shared instance, made under a lock on its
            // class so two threads cannot create two instances.
            synchronized (IndoorDroopEvent.class) {
                if (IndoorDroopEvent.instance == null) {
                    IndoorDroopEvent.instance = new IndoorDroopEvent();
                }
                indoorEvent = IndoorDroopEvent.instance;
            }
            // The degrees are reported in the unit the Temperature was built with, Celsius or
            // Fahrenheit.
            float degrees = this.indoorTemp.degrees;
            indoorEvent.tags.put(ValueKey.VALUE, Float.toString(degrees));
            indoorEvent.tagEvent();
        }
        if (this.outdoorTemp != null) {
            TaggedEvent outdoorEvent;
            synchronized (OutdoorTemperatureEvent.class) {
                if (OutdoorTemperatureEvent.instance == null) {
                    OutdoorTemperatureEvent.instance = new OutdoorTemperatureEvent();
                }
                outdoorEvent = OutdoorTemperatureEvent.instance;
            }
            float degrees = this.outdoorTemp.degrees;
            outdoorEvent.tags.put(ValueKey2.VALUE, Float.toString(degrees));
            outdoorEvent.tagEvent();
        }
        if (this.deviceRecord != null) {
            TaggedEvent integrationEvent;
            synchronized (MasterDeviceCountEvent.class) {
                if (MasterDeviceCountEvent.instance == null) {
                    MasterDeviceCountEvent.instance = new MasterDeviceCountEvent();
                }
                integrationEvent = MasterDeviceCountEvent.instance;
            }
            String deviceTypeValue = this.deviceRecord.deviceType.getDeviceTypeValue();
            // The reported count is the number of distinct selected ids at the time the screen
            // closes.
            int size = this.selectedIds.size();
            integrationEvent.tags.put(DeviceKey.MASTER_DEVICE_TYPE, deviceTypeValue);
            integrationEvent.tags.put(DeviceKey.MINI_SPLIT_COUNT, Integer.toString(size));
            integrationEvent.tagEvent();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Skips the title update when the fragment has no activity. The subtitle is the device
        // name set in onCreateView.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.mini_split_integration), this.deviceName);
        }
    }
}
