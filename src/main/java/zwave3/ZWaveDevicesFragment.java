/*
 * Shows the Z-Wave devices of one base station as a list step with All On, All Off, Fix All and
 * utility controls, and records analytics about the device mix. onCreate copies the device and its
 * id from the shared ZwaveModel.INSTANCE into the fragment and its view logic. onCreateView builds
 * the list models, fills the settings and listing analytics, wires the listeners and subscribes to
 * EventBus posts for DeviceStateManager and PendingRequest, and onDestroyView removes those
 * subscriptions. When a relevant post arrives, onPostData calls updateDeviceList, which rebuilds
 * the models, reloads the adapter and recomputes which buttons are enabled. The views, devices and
 * adapter are only assigned in onCreateView, so the update methods assume it has already run.
 */
package zwave3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.DeviceTypeName;
import app.analytics.events2.DeviceSummaryKey;
import app.analytics.events2.ZWaveSettingsState;
import app.analytics6.TaggedEvent;
import app.control.OutputControlType;
import app.control.ValveType;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.diy.sensor.MultiTypeListAdapter;
import zwave.navigation.NavigationTarget;
import app.solratec.StateCallbackDispatcher;
import events.EventSubscriber;
import app.sync.OperationRecord;
import app.sync.PendingRequest;
import app.ui.widget.DividerItemDecoration;
import app.zwave.lock.ZwaveLockDevice;
import app.zwave.model.ZWaveSecondaryController;
import zwave.unknown.ZwaveUnknownDevice;
import app.zwave3.ZWaveDeviceListDomain;
import app.zwave8.ZwaveSwitch;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import events.EventBus;
import app.deviceflow.LogUtils;
import toast.ToastHolder;
import support.Preconditions;
import logging.Logger2;
import zwave.events.ZwaveDeviceListingReport;
import zwave.events.ZwaveListingKey;
import zwave.flow.ZwaveModel;
import zwave.device.ZwaveThermostatDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;

public class ZWaveDevicesFragment extends DiyStepFragment implements EventSubscriber, NavigationTarget {

    /**
     * Log tag made of the "ZWAVE : " prefix followed by the simple class name.
     */
    public static final String TAG = "ZWAVE : " + ZWaveDevicesFragment.class.getSimpleName();
    public final StateCallbackDispatcher handler =
            new StateCallbackDispatcher(12, this);
    /**
     * UI models returned by viewLogic.buildUIModels. This list is null until onCreateView and is
     * replaced on each updateDeviceList, and getDeviceTypes casts every element to
     * OperationRecord.
     */
    public ArrayList devices;
    /**
     * The same object as mViewLogic, cast once in onCreate. It holds the device and deviceId that
     * buildUIModels and both button updaters work from.
     */
    public ZWaveDeviceListDomain viewLogic;
    /**
     * Snapshot of the base station taken in onCreate and used for the online checks, the displayed
     * name and the analytics counts. updateDeviceList does not replace it; only viewLogic.device
     * is reloaded from the registry.
     */
    public DeviceStateManager securityDevice;
    /**
     * Registry key for this base station. onPostData also uses it to tell whether a posted
     * DeviceStateManager belongs to this screen.
     */
    public String deviceId;
    public RecyclerView recyclerView;
    public LyricButton allOnButton;
    public LyricButton allOffButton;
    public LyricButton fixAllButton;
    public LyricTextView connectToDasView;
    public MultiTypeListAdapter adapter;
    public RelativeLayout zwaveUtilityLayout;

    /**
     * Returns 0 when the list is null or empty and its size otherwise, so analytics can call it
     * safely.
     */
    public final int getDeviceCount() {
        return this.devices != null && !this.devices.isEmpty() ? this.devices.size() : 0;
    }

    /**
     * Collects the names of distinct device types in first-seen order; for example, records typed A, B, A give
     * [A, B]. Every element of devices must be an OperationRecord, or the cast throws.
     */
    public final ArrayList getDeviceTypes() {
        ArrayList arrayList = new ArrayList();
        if (this.devices != null && !this.devices.isEmpty()) {
            Iterator it = this.devices.iterator();
            while (it.hasNext()) {
                // String.valueOf turns a null deviceType into the text "null" instead of throwing,
                // so all records with a null type collapse into one entry.
                String deviceType = String.valueOf(((OperationRecord) it.next()).deviceType);
                if (!arrayList.contains(deviceType)) {
                    arrayList.add(deviceType);
                }
            }
        }
        return arrayList;
    }

    @Override
    public final int getNextButtonVisibility() {
        // 8 is View.GONE, so the step's Next button is hidden; the Previous button below is hidden
        // the same way.
        return 8;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return 8;
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        // The step shows no Cancel button.
        return false;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((DiyBaseActivity) getActivity()).initBaseUI(true);
        // Reads the shared model, so the device and deviceId must be set there before this
        // fragment is created.
        this.securityDevice = ZwaveModel.INSTANCE.device;
        this.deviceId = ZwaveModel.INSTANCE.deviceId;
        ZWaveDeviceListDomain zWaveDeviceListDomain =
                (ZWaveDeviceListDomain) this.mViewLogic;
        this.viewLogic = zWaveDeviceListDomain;
        // Gives the view logic the same base station, so buildUIModels and the button updaters
        // work on the device this screen shows.
        zWaveDeviceListDomain.device = ZwaveModel.INSTANCE.device;
        zWaveDeviceListDomain.deviceId = ZwaveModel.INSTANCE.deviceId;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // Inflated with attachToRoot false because the fragment manager attaches the returned
        // view.
        View inflate = layoutInflater.inflate(R.layout.das_listing_for_zwave, viewGroup, false);
        enableDisableMargin(true);
        updateActivityUI();
        this.recyclerView =
                (RecyclerView) inflate.findViewById(R.id.das_listing_zwave_recyclerview);
        this.allOnButton = (LyricButton) inflate.findViewById(R.id.btn_all_on);
        this.allOffButton = (LyricButton) inflate.findViewById(R.id.btn_all_off);
        this.fixAllButton = (LyricButton) inflate.findViewById(R.id.btn_fix_all);
        this.connectToDasView =
                (LyricTextView) inflate.findViewById(R.id.zwave_connect_to_das_view);
        this.zwaveUtilityLayout = (RelativeLayout) inflate.findViewById(R.id.zwave_utility);
        this.connectToDasView.setVisibility(View.VISIBLE);
        inflate.findViewById(R.id.ll_sep_container).setVisibility(View.VISIBLE);
        // The models are built first because the analytics below and the adapter both read
        // devices.
        this.devices = this.viewLogic.buildUIModels();
        // Shared settings event; the counts below are written into its userProperties map.
        AmplitudeEventBase settingsEvent = ZWaveSettingsState.INSTANCE;
        DeviceStateManager deviceStateManager = this.securityDevice;
        ArrayList deviceTypes = getDeviceTypes();
        int deviceCount = getDeviceCount();
        // The counts are only written when at least one device type exists. Either way,
        // setUserProperties is then applied to the current map.
        if (!deviceTypes.isEmpty()) {
            try {
                // Counts switches by comparing their type string with the dimmer, toggle and water
                // valve names, and switches of other types are not counted. For example, types
                // dimmer, toggle, dimmer give 2 dimmers, 1 toggle and 0 valves.
                Iterator<ZwaveSwitch> it = deviceStateManager.switchList.iterator();
                int i = 0;
                int i2 = 0;
                int i3 = 0;
                while (it.hasNext()) {
                    String deviceType = it.next().getDeviceType();
                    if (Preconditions.isEqual(deviceType, DeviceTypeName.ZWAVE_DIMMER.toString())) {
                        i++;
                    } else if (Preconditions.isEqual(deviceType, DeviceTypeName.ZWAVE_TOGGLE.toString())) {
                        i2++;
                    } else if (Preconditions.isEqual(deviceType, DeviceTypeName.ZWAVE_WATER_VALVE.toString())) {
                        i3++;
                    }
                }
                settingsEvent.userProperties.put(DeviceSummaryKey.NUM_OF_DIMMERS.toString(), i);
                settingsEvent.userProperties.put(DeviceSummaryKey.NUM_OF_TOGGLES.toString(), i2);
                settingsEvent.userProperties.put(DeviceSummaryKey.NUM_OF_VALVE.toString(), i3);
                // Lock, thermostat and secondary controller counts come straight from the sizes of
                // those lists.
                settingsEvent.userProperties.put(DeviceSummaryKey.NUM_OF_LOCK.toString(), deviceStateManager.lockList.size());
                settingsEvent.userProperties.put(DeviceSummaryKey.NUM_OF_STAT.toString(), deviceStateManager.thermostatList.size());
                settingsEvent.userProperties.put(DeviceSummaryKey.NUM_OF_SECONDARY_CONTROLLER.toString(), deviceStateManager.controllerList.size());
                settingsEvent.userProperties.put(DeviceSummaryKey.NUM_OF_STAT.toString(), deviceStateManager.unknownList.size());
                settingsEvent.userProperties.put(DeviceSummaryKey.DEVICE_COUNT.toString(), deviceCount);
                // Type names keep the first-seen order from getDeviceTypes, for example ["A","B"].
                JSONArray jSONArray = new JSONArray();
                Iterator it2 = deviceTypes.iterator();
                while (it2.hasNext()) {
                    jSONArray.put(it2.next());
                }
                settingsEvent.userProperties.put(DeviceSummaryKey.DEVICE_TYPES.toString(), jSONArray);
            } catch (JSONException e) {
                LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
            }
        }
        settingsEvent.setUserProperties(settingsEvent.userProperties);
        EventBus eventBus = EventBus.EventBus;
        // The adapter starts with the same list instance as devices, and updateDeviceList later
        // replaces both together.
        this.adapter = new MultiTypeListAdapter(this.devices, this);
        getActivity();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.recyclerView.setHasFixedSize(true);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.divider_height);
        FragmentActivity activity = getActivity();
        this.recyclerView.addItemDecoration(
                new DividerItemDecoration(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.recyclerview_horizontal_divider), dimensionPixelSize));
        this.recyclerView.setAdapter(this.adapter);
        // The codes 0 to 3 tell ZwaveDetailsClickListener which control was clicked: 0 All Off, 1
        // All On, 2 Fix All and 3 the utility row.
        this.allOffButton.setOnClickListener(new ZwaveDetailsClickListener(this, 0));
        this.allOnButton.setOnClickListener(new ZwaveDetailsClickListener(this, 1));
        this.fixAllButton.setOnClickListener(new ZwaveDetailsClickListener(this, 2));
        // The enabled state is set only after devices is assigned, because both updaters read it.
        updateAllOnOffButtons();
        updateFixAllButton();
        // When the base station is offline, only the utility text view is disabled; the row below
        // still gets its click listener.
        if (!this.securityDevice.isOnline()) {
            this.zwaveUtilityLayout.findViewById(R.id.z_wave_utility_txt_view).setEnabled(false);
        }
        this.zwaveUtilityLayout.setOnClickListener(new ZwaveDetailsClickListener(this, 3));
        this.connectToDasView.setText(getString(R.string.current_das_device_name,
                this.securityDevice.getName()));
        // These subscriptions route posts to onPostData and are removed again in onDestroyView.
        eventBus.subscribe(DeviceStateManager.class, this);
        eventBus.subscribe(PendingRequest.class, this);
        TaggedEvent listingEvent;
        // Creates the shared listing report lazily under a class lock, so callers on different
        // threads get the same instance.
        synchronized (ZwaveDeviceListingReport.class) {
            if (ZwaveDeviceListingReport.instance == null) {
                ZwaveDeviceListingReport.instance = new ZwaveDeviceListingReport();
            }
            listingEvent = ZwaveDeviceListingReport.instance;
        }
        DeviceStateManager device = this.securityDevice;
        // Stores the total device count as a string tag.
        listingEvent.tags.put(ZwaveListingKey.TotalCount, String.valueOf(device.deviceCount()));
        HashMap tags = listingEvent.tags;
        ZwaveListingKey deviceCountKey = ZwaveListingKey.DeviceCount;
        StringBuilder builder = new StringBuilder();
        Iterator switchIterator = device.switchList.iterator();
        int toggleCount = 0;
        int dimmerCount = 0;
        int valveCount = 0;
        // Water valves are reported as toggles and are counted separately
        while (switchIterator.hasNext()) {
            ZwaveSwitch zwaveSwitch = (ZwaveSwitch) switchIterator.next();
            // Only Dimmer and Toggle switches are counted. A Toggle counts as a valve when its
            // subtype name equals "WaterValve" ignoring case.
            switch ((OutputControlType) zwaveSwitch.config5.deviceType) {
                case Dimmer:
                    dimmerCount++;
                    break;
                case Toggle:
                    if ("WaterValve".equalsIgnoreCase(((ValveType) zwaveSwitch.config5.subType).name())) {
                        valveCount++;
                        break;
                    }
                    toggleCount++;
                    break;
                default:
                    break;
            }
        }
        // Example result: one dimmer, two toggles of which one is a water valve, and one lock give
        // "Toggle 1, Dimmer 1, Water Valve 1, Thermostat 0, Lock 1, Secondary Controller 0,
        // Unknown 0".
        tags.put(deviceCountKey,
                builder.append("Toggle " + toggleCount + ", Dimmer " + dimmerCount + ", Water Valve " + valveCount)
                .append(", Thermostat " + device.thermostatList.size()).append(", Lock " + device.lockList.size())
                .append(", Secondary Controller " + device.controllerList.size()).append(", Unknown " + device.unknownList.size()).toString());
        // The listing event is tagged each time the view is created, not once per session.
        listingEvent.tagEvent();
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EventBus eventBus = EventBus.EventBus;
        // Removing the subscriptions stops posts from reaching updateDeviceList after the adapter
        // and buttons belong to a destroyed view.
        eventBus.unsubscribe(DeviceStateManager.class, this);
        eventBus.unsubscribe(PendingRequest.class, this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Skips setting the title when the fragment is detached, because getActivity would return
        // null.
        if (getActivity() != null) {
            ((BaseActivity) getActivity())
                    .setActionBarTitle(getString(R.string.settings_z_wave_devices));
        }
    }

    // Reloads the base station and enables All On/Off when any device is online
    public final void updateAllOnOffButtons() {
        boolean hasActiveDevice = false;
        // The search only runs when the base station is online and the list is not empty;
        // otherwise both buttons end up disabled.
        if (this.securityDevice.isOnline() && !this.devices.isEmpty()) {
            ZWaveDeviceListDomain logic = this.viewLogic;
            Logger2.debug(ZWaveDeviceListDomain.TAG, "hasAtleastOneActiveZwaveDevice()");
            // Replaces the view logic's device with the registry's current entry. The registry
            // must hold an entry for deviceId, because the loops below read it.
            logic.device = (DeviceStateManager) DeviceRegistry.getInstance().getByKey(logic.deviceId);
            // Checks switches, then locks, unknown devices, thermostats and controllers, and stops
            // at the first connected device.
            for (Object device : logic.device.switchList) {
                if (((ZwaveSwitch) device).getState().isConnected) {
                    hasActiveDevice = true;
                    break;
                }
            }
            if (!hasActiveDevice) {
                for (Object device : logic.device.lockList) {
                    if (((ZwaveLockDevice) device).getState().isConnected) {
                        hasActiveDevice = true;
                        break;
                    }
                }
            }
            if (!hasActiveDevice) {
                for (Object device : logic.device.unknownList) {
                    if (((ZwaveUnknownDevice) device).getState().isConnected) {
                        hasActiveDevice = true;
                        break;
                    }
                }
            }
            if (!hasActiveDevice) {
                for (Object device : logic.device.thermostatList) {
                    if (((ZwaveThermostatDevice) device).getState().isConnected) {
                        hasActiveDevice = true;
                        break;
                    }
                }
            }
            if (!hasActiveDevice) {
                for (Object device : logic.device.controllerList) {
                    if (((ZWaveSecondaryController) device).getState().isConnected) {
                        hasActiveDevice = true;
                        break;
                    }
                }
            }
        }
        // All On and All Off are always enabled or disabled together.
        if (hasActiveDevice) {
            this.allOffButton.setEnabled(true);
            this.allOnButton.setEnabled(true);
            return;
        }
        this.allOffButton.setEnabled(false);
        this.allOnButton.setEnabled(false);
    }

    // Reloads the base station and enables Fix All when any device is offline
    public final void updateFixAllButton() {
        boolean hasOfflineDevice = false;
        // An offline base station or an empty list leaves Fix All disabled, even if some devices
        // are offline.
        if (this.securityDevice.isOnline() && !this.devices.isEmpty()) {
            ZWaveDeviceListDomain logic = this.viewLogic;
            Logger2.debug(ZWaveDeviceListDomain.TAG, "hasAtleastOneOfflineZwaveDevice()");
            logic.device = (DeviceStateManager) DeviceRegistry.getInstance().getByKey(logic.deviceId);
            // Looks for the first device that is not connected, in the same list order. For
            // example, if every switch is connected and one lock is not, the search stops in the
            // lock loop and Fix All is enabled.
            for (Object device : logic.device.switchList) {
                if (!((ZwaveSwitch) device).getState().isConnected) {
                    hasOfflineDevice = true;
                    break;
                }
            }
            if (!hasOfflineDevice) {
                for (Object device : logic.device.lockList) {
                    if (!((ZwaveLockDevice) device).getState().isConnected) {
                        hasOfflineDevice = true;
                        break;
                    }
                }
            }
            if (!hasOfflineDevice) {
                for (Object device : logic.device.unknownList) {
                    if (!((ZwaveUnknownDevice) device).getState().isConnected) {
                        hasOfflineDevice = true;
                        break;
                    }
                }
            }
            if (!hasOfflineDevice) {
                for (Object device : logic.device.thermostatList) {
                    if (!((ZwaveThermostatDevice) device).getState().isConnected) {
                        hasOfflineDevice = true;
                        break;
                    }
                }
            }
            if (!hasOfflineDevice) {
                for (Object device : logic.device.controllerList) {
                    if (!((ZWaveSecondaryController) device).getState().isConnected) {
                        hasOfflineDevice = true;
                        break;
                    }
                }
            }
        }
        if (hasOfflineDevice) {
            this.fixAllButton.setEnabled(true);
        } else {
            this.fixAllButton.setEnabled(false);
        }
    }

    @Override
    public final void onPostData(Object obj) {
        // A DeviceStateManager post counts only when its deviceId matches this screen's deviceId.
        // A PendingRequest post refreshes the list whatever device it concerns, and any other
        // object is ignored.
        boolean z = obj instanceof DeviceStateManager;
        String str = TAG;
        if (z && ((DeviceStateManager) obj).deviceId.equals(this.deviceId)) {
            Logger2.debug(str, "onPostData()::SecurityDevice");
            // If the base station is no longer in the registry, the screen cannot show it, so the
            // user sees a toast and the activity is finished.
            if (DeviceRegistry.getInstance().getByKey(this.deviceId) != null) {
                updateDeviceList();
                return;
            }
            Logger2.warn(str, "Base station not available");
            ToastHolder toastHolder = ToastUtils.toastHolder;
            ToastUtils.showLongToast(getString(R.string.diy_device_not_found));
            finishActivity();
        } else if (obj instanceof PendingRequest) {
            Logger2.debug(str, "onPostData()::ZWaveEvent");
            updateDeviceList();
        }
    }

    /**
     * Rebuilds the models and gives the new list to both devices and the adapter, so the two stay
     * the same list. It then redraws the whole list and recomputes the buttons, which reload the
     * device from the registry.
     */
    public final void updateDeviceList() {
        ArrayList buildUIModels = this.viewLogic.buildUIModels();
        devices = buildUIModels;
        this.adapter.items = buildUIModels;
        this.adapter.notifyDataSetChanged();
        updateAllOnOffButtons();
        updateFixAllButton();
    }
}
