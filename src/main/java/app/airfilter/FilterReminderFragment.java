/*
 * Shows the filter reminder list for the device held in the device cache, reports the filter
 * settings to analytics when the screen opens and when changes are saved, and sends the edited
 * reminder to the device's service. onViewCreated picks the device, sets up the RecyclerView,
 * fills and tracks the viewed event from entries 0 and 1 of pendingCommands, then calls updateUI
 * to attach a MultiTypeListAdapter over that list. A back press with hasPendingChanges set runs
 * saveFilters(false), which reports the update event, copies editedFilter with the snooze flag and
 * hands it to the service chosen for the device type. The device, editedFilter and
 * hasPendingChanges fields carry state between these calls.
 */
package app.airfilter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.diy.sensor.MultiTypeListAdapter;

import app.model.LocationManager2;

import com.honeywell.android.lyric.R;

import app.analytics.device.AmplitudeEventBase;
import app.analytics5.FilterReminderAttribute;
import app.analytics5.FilterReminderUpdateReport;
import app.analytics5.FilterAttribute;
import app.analytics5.FilterReminderViewedEvent;
import app.ui.progress.ProgressDialogs;
import navigation.BackPressHandler;
import app.alerts3.DeviceActionCallback;
import app.geofence10.BaseLocationFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import device.api.ServiceSelector;
import device.settings.EvrilixFilterReminderSettings;
import devicecache.DeviceCache;
import app.deviceflow.LogUtils;
import app.event.rebate.OnOffValue;
import thermostat.ThermostatDevice;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

/**
 * This fragment is responsible to display the filter reminder screen for
 * Evrilix devices.
 *
 * @see MultiTypeListAdapter for set the adapter.
 * @see BackPressHandler  for track the back button in the screen.
 */
public final class FilterReminderFragment extends BaseLocationFragment implements BackPressHandler {

    /**
     * When true, the next back press saves through saveFilters instead of leaving the screen;
     * onBackPressed resets it before saving.
     */
    public boolean hasPendingChanges;
    /**
     * Set in onViewCreated; its pendingCommands list is read as filter reminder settings, with
     * entry 0 as the first filter and entry 1 as the optional second filter.
     */
    public ThermostatDevice device;
    public RecyclerView filterList;
    /**
     * Source of the settings sent by saveFilters; when null, the service is sent null settings.
     */
    public EvrilixFilterReminderSettings editedFilter;

    /**
     * Returns the distinct device names of the devices at the selected location.
     */
    public final ArrayList getUniqueDeviceIds() {
        // Keeps each name once, in order of first appearance, using contains on the list: names
        // "A", "B", "A" give ["A", "B"].
        ArrayList<String> allDevices = new ArrayList<String>();
        AbstractCollection<ThermostatDevice> deviceList = DeviceCache.registry.findByGroup(LocationManager2.INSTANCE.getSelectedLocation().locationId);
        // A location with no devices skips the loop and yields an empty list.
        if (deviceList.size() > 0) {
            Iterator iterator = deviceList.iterator();
            while (iterator.hasNext()) {
                String name = ((ThermostatDevice)iterator.next()).getDeviceName();
                if (!allDevices.contains(name)) {
                    allDevices.add(name);
                }
            }
        }
        return allDevices;
    }

    /**
     * Saves the edited filter reminder. When not snoozing, the current filter
     * settings are reported to analytics first.
     *
     * @param isSnooze whether the reminder is being snoozed for the current device.
     *
     * @see BaseLocationFragment
     */
    public final void saveFilters(boolean isSnooze) {
        // The progress dialog is shown before the analytics work and the send, so it covers both.
        ProgressDialogs.show(getContext(), this.getString(R.string.progress_saving), true);

        // Analytics are reported only for a real save, not a snooze, and only when the device and
        // its settings list exist.
        if (isSnooze == false && this.device != null && this.device.pendingCommands != null) {
            FilterReminderUpdateReport listener = FilterReminderUpdateReport.INSTANCE;
            // Entry 0 is always read; a null entry 1 is reported as OFF for the second reminder.
            boolean filterReminderOn = ((EvrilixFilterReminderSettings) this.device.pendingCommands.get(0)).isActive;
            boolean filterReminder2On = (this.device.pendingCommands.get(1) != null) ? ((EvrilixFilterReminderSettings) this.device.pendingCommands.get(1)).isActive : false;
            try {
                listener.userProperties.put(FilterReminderAttribute.FILTER_REMINDER.toString(), filterReminderOn ? OnOffValue.ON.toString() : OnOffValue.OFF.toString());
                listener.userProperties.put(FilterReminderAttribute.FILTER_REMINDER2.toString(), filterReminder2On ? OnOffValue.ON.toString() : OnOffValue.OFF.toString());
            } catch (JSONException e) {
                LogUtils.logError(e, new StringBuilder("toJson():"), e);
            }

            listener = FilterReminderUpdateReport.INSTANCE;
            // The calendar-days flag is reported with the same ON/OFF strings as the active flag.
            boolean isCalendarDays = ((EvrilixFilterReminderSettings) this.device.pendingCommands.get(0)).isCalendarDays;
            boolean isCalendarDays2 = (this.device.pendingCommands.get(1) != null) ? ((EvrilixFilterReminderSettings) this.device.pendingCommands.get(1)).isCalendarDays : false;
            try {
                listener.userProperties.put(FilterReminderAttribute.FREQUENCY_TYPE.toString(), isCalendarDays ? OnOffValue.ON.toString() : OnOffValue.OFF.toString());
                listener.userProperties.put(FilterReminderAttribute.FREQUENCY_TYPE2.toString(), isCalendarDays2 ? OnOffValue.ON.toString() : OnOffValue.OFF.toString());
            } catch (JSONException e) {
                LogUtils.logError(e, new StringBuilder("toJson():"), e);
            }

            listener = FilterReminderUpdateReport.INSTANCE;
            // A remainingDays of 90 becomes "90"; for a null entry 1 the Integer-or-null
            // expression is null, and String.valueOf of a null object gives the text "null".
            String frequency1 = String.valueOf(((EvrilixFilterReminderSettings) this.device.pendingCommands.get(0)).remainingDays);
            String frequency2 = String.valueOf((this.device.pendingCommands.get(1) != null) ? Integer.valueOf(((EvrilixFilterReminderSettings) this.device.pendingCommands.get(1)).remainingDays) : null);
            try {
                if (frequency1 != null) {
                    listener.userProperties.put(FilterReminderAttribute.FREQUENCY.toString(), frequency1);
                }
                listener.userProperties.put(FilterReminderAttribute.FREQUENCY2.toString(), frequency2);
            } catch (JSONException e) {
                // JSONException from these puts is rethrown unchecked through sneakyThrow, unlike
                // the logged failures in the blocks above.
                throw sneakyThrow(e);
            }

            listener = FilterReminderUpdateReport.INSTANCE;
            // The filter count is the size of pendingCommands, for example two entries give "2".
            String filtersCount = String.valueOf(this.device.pendingCommands.size());
            try {
                if (filtersCount != null) {
                    listener.userProperties.put(FilterReminderAttribute.NUMBER_OF_FILTERS.toString(), filtersCount);
                }
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }

            listener = FilterReminderUpdateReport.INSTANCE;
            // The unique device names of the selected location are stored as the device types
            // property.
            ArrayList uniqueDeviceIds = getUniqueDeviceIds();
            listener.setAllDeviceTypes(uniqueDeviceIds);

            listener = FilterReminderUpdateReport.INSTANCE;
            uniqueDeviceIds = getUniqueDeviceIds();
            listener.setAllDeviceTypes(uniqueDeviceIds);

            listener = FilterReminderUpdateReport.INSTANCE;
            // This counts every device in the selected location, including ones that share a name,
            // so two devices named "A" give a count of 2 while the unique list holds one name.
            int selectedLocationDeviceCount = DeviceCache.registry.findByGroup(LocationManager2.INSTANCE.getSelectedLocation().locationId).size();
            try {
                listener.userProperties.put(FilterReminderAttribute.DEVICE_COUNT.toString(), String.valueOf(selectedLocationDeviceCount));
            } catch (JSONException e) {
                LogUtils.logError(e, new StringBuilder("toJson():"), e);
            }

            AmplitudeEventBase filterEvent = FilterReminderUpdateReport.INSTANCE;
            // Tracks the event with the properties gathered above; they live on the shared
            // INSTANCE, so each put overwrites the value from an earlier call.
            filterEvent.trackEventWithProperties(filterEvent.userProperties);
        }

        EvrilixFilterReminderSettings snoozeFilter = null;

        // Copies the edited filter field by field, with the final argument set to isSnooze so the
        // service knows whether this is a snooze.
        if (this.editedFilter != null) {
            snoozeFilter = new EvrilixFilterReminderSettings(this.editedFilter.filterId,
                    this.editedFilter.isActive,
                    this.editedFilter.remainingDays,
                    this.editedFilter.remainingDaysSet,
                    this.editedFilter.snoozeDays,
                    this.editedFilter.isCalendarDays,
                    isSnooze);
        }

        ServiceSelector instance = ServiceSelector.instance;
        ThermostatDevice thermostatDevice = this.device;
        // The service is picked from the device type, and DeviceActionCallback receives this
        // fragment and the snooze flag to handle the outcome.
        instance.getServiceForDevice(thermostatDevice != null ? thermostatDevice.deviceType : null)
                .sendLocationUpdate((this.device != null ? this.device.deviceId : null),
                        snoozeFilter, new DeviceActionCallback(this, isSnooze));
    }

    /**
     * This method is responsible of track the user back button press and respond with an action
     * such as save the filter changes.
     *
     * @return true if was a change in the filters, false otherwise.
     */
    @Override
    public final boolean onBackPressed() {
        // The flag is cleared before saving, so a second back press is not consumed and leaves the
        // screen.
        if (this.hasPendingChanges) {
            this.hasPendingChanges = false;
            this.saveFilters(false);
            return true;
        }
        return false;
    }

    /**
     * Create the views to display in the screen.
     *
     * @param inflater           for inflate th view.
     * @param container          is the view group where the content will be contain.
     * @param savedInstanceState state of the screen.
     *
     * @return to inflater.
     *
     * @see BaseLocationFragment
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false because the fragment manager adds the returned view to
        // the container.
        return getLayoutInflater().inflate(R.layout.evrilix_filter_reminder, container, false);
    }

    /**
     * Handle the view create after call onCreateView.
     *
     * @param view               to referent the method will manage the view.
     * @param savedInstanceState state of the screen.
     *
     * @see BaseLocationFragment
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The device is the registry's receiver, cast to ThermostatDevice; a null receiver leaves
        // device null, and the null checks below then skip analytics and the adapter.
        this.device = (ThermostatDevice) DeviceCache.registry.receiver;

        BaseActivity baseActivity = (BaseActivity) getActivity();

        if (baseActivity != null) {
            // The device name becomes the action bar subtitle, or null when there is no device.
            baseActivity.updateActionBar(getString(R.string.manage_reminder), this.device != null ? this.device.name : null);
        }

        this.filterList = view.findViewById(R.id.filter_remainder_list);

        // A vertical linear layout makes the settings show as a single scrolling column.
        if (this.filterList != null) {
            this.filterList.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        if (this.filterList != null) {
            this.filterList.setHasFixedSize(true);
        }

        // Mirrors the report in saveFilters, but fills FilterReminderViewedEvent using the
        // FilterAttribute keys.
        if (this.device != null && this.device.pendingCommands != null) {
            // Report the current filter reminder settings to analytics.
            FilterReminderViewedEvent filterListener = FilterReminderViewedEvent.INSTANCE;
            boolean filterReminderOn = ((EvrilixFilterReminderSettings) this.device.pendingCommands.get(0)).isActive;
            boolean filterReminder2On = (this.device.pendingCommands.get(1) != null) ? ((EvrilixFilterReminderSettings) this.device.pendingCommands.get(1)).isActive : false;
            try {
                filterListener.userProperties.put(FilterAttribute.FILTER_REMINDER.toString(), filterReminderOn ? OnOffValue.ON.toString() : OnOffValue.OFF.toString());
                filterListener.userProperties.put(FilterAttribute.FILTER_REMINDER2.toString(), filterReminder2On ? OnOffValue.ON.toString() : OnOffValue.OFF.toString());
            } catch (JSONException e) {
                LogUtils.logError(e, new StringBuilder("toJson():"), e);
            }

            filterListener = FilterReminderViewedEvent.INSTANCE;
            boolean isCalendarDays = ((EvrilixFilterReminderSettings) this.device.pendingCommands.get(0)).isCalendarDays;
            boolean isCalendarDays2 = (this.device.pendingCommands.get(1) != null) ? ((EvrilixFilterReminderSettings) this.device.pendingCommands.get(1)).isCalendarDays : false;
            try {
                filterListener.userProperties.put(FilterAttribute.FREQUENCY_TYPE.toString(), isCalendarDays ? OnOffValue.ON.toString() : OnOffValue.OFF.toString());
                filterListener.userProperties.put(FilterAttribute.FREQUENCY_TYPE2.toString(), isCalendarDays2 ? OnOffValue.ON.toString() : OnOffValue.OFF.toString());
            } catch (JSONException e) {
                LogUtils.logError(e, new StringBuilder("toJson():"), e);
            }

            filterListener = FilterReminderViewedEvent.INSTANCE;
            String frequency1 = String.valueOf(((EvrilixFilterReminderSettings) this.device.pendingCommands.get(0)).remainingDays);
            String frequency2 = String.valueOf((this.device.pendingCommands.get(1) != null) ? Integer.valueOf(((EvrilixFilterReminderSettings) this.device.pendingCommands.get(1)).remainingDays) : null);
            try {
                if (frequency1 != null) {
                    filterListener.userProperties.put(FilterAttribute.FREQUENCY.toString(), frequency1);
                }
                filterListener.userProperties.put(FilterAttribute.FREQUENCY2.toString(), frequency2);
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }

            filterListener = FilterReminderViewedEvent.INSTANCE;
            String filtersCount = String.valueOf(this.device.pendingCommands.size());
            try {
                if (filtersCount != null) {
                    filterListener.userProperties.put(FilterAttribute.NUMBER_OF_FILTERS.toString(), filtersCount);
                }
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }

            filterListener = FilterReminderViewedEvent.INSTANCE;
            ArrayList uniqueDeviceIds = getUniqueDeviceIds();
            filterListener.setAllDeviceTypes(uniqueDeviceIds);

            filterListener = FilterReminderViewedEvent.INSTANCE;
            uniqueDeviceIds = getUniqueDeviceIds();
            filterListener.setAllDeviceTypes(uniqueDeviceIds);

            filterListener = FilterReminderViewedEvent.INSTANCE;
            int selectedLocationDeviceCount = DeviceCache.registry.findByGroup(LocationManager2.INSTANCE.getSelectedLocation().locationId).size();
            try {
                filterListener.userProperties.put(FilterAttribute.DEVICE_COUNT.toString(), String.valueOf(selectedLocationDeviceCount));
            } catch (JSONException e) {
                LogUtils.logError(e, new StringBuilder("toJson():"), e);
            }

            AmplitudeEventBase eventFilterListener = FilterReminderViewedEvent.INSTANCE;
            eventFilterListener.trackEventWithProperties(eventFilterListener.userProperties);
        }

        // Runs after the analytics so the list is bound on every path, including when no device
        // was found.
        this.updateUI();
    }

    /**
     * Method for create the adapter for the list
     *
     * @see MultiTypeListAdapter
     */
    public final void updateUI() {
        MultiTypeListAdapter filterAdapter = null;

        // With no device or settings the adapter stays null, and setAdapter(null) leaves the list
        // empty.
        if (this.device != null && this.device.pendingCommands != null) {
            // The cast assumes pendingCommands is an ArrayList of filter reminder settings, which
            // the adapter takes directly.
            ArrayList<EvrilixFilterReminderSettings> filterList = (ArrayList<EvrilixFilterReminderSettings>) this.device.pendingCommands;
            Context ctx = requireContext();
            filterAdapter = new MultiTypeListAdapter(filterList, ctx, this);
        }

        if (this.filterList != null) {
            this.filterList.setAdapter(filterAdapter);
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception is thrown
        // unwrapped; the RuntimeException return type lets callers write throw sneakyThrow(e) so
        // the compiler sees the block end.
        throw (T) thrown;
    }
}
