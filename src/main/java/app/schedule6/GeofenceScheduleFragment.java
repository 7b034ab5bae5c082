/*
 * Opens the geofence schedule editor for the current thermostat inside the schedule activity's
 * detail pane. `onCreate` registers for posted geofence schedule models, reads whether the screen
 * was opened from DIY and takes the thermostat from the device registry. On the first view, and
 * only when opened from DIY, it loads the geofence hold snapshot and opens the "Home" editor; in
 * every other case it finishes the activity. Each posted geofence schedule model reopens the Home
 * editor, and `onDestroy` ends the event registration.
 */
package app.schedule6;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.airfilter.ModeCallback;
import app.card.SortableCard;
import app.geofence10.BaseLocationFragment;
import app.schedule.EditMode;
import app.schedule.ListRowType;
import app.schedule.ScheduleItem;
import app.schedule13.ScheduleCopy;
import app.schedule8.ScheduleCallback;
import app.thermostat.events.ThermostatSetupTracker;
import app.thermostat.events.UiScreenOption;
import devicecache.DeviceRegistry;
import events.EventBus;
import hold.mode.ComfortModeHandler;
import thermostat.ThermostatDevice;
import scheduling.model.ScheduleSettingsMapper;
import support.Preconditions;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.ScheduleActivity;
import com.honeywell.granite.framework.model.geofence.PostGeofenceScheduleModel;

public class GeofenceScheduleFragment extends BaseLocationFragment {
    public ThermostatDevice scheduleModel;
    public boolean addToBackStack;
    public boolean fromDiy;
    /**
     * Set in `onCreate` and cleared after the first view, so a recreated view takes the finish
     * branch instead of opening the editor again.
     */
    public boolean needsInitialLoad;
    /**
     * Home, away and sleep settings from the geofence hold; while it is null, `buildGeofenceItem`
     * returns null.
     */
    public ComfortModeHandler geofenceSettings;
    /**
     * Passed to each editor it opens, so the editor's results come back to this fragment.
     */
    public final ModeCallback dataReceiver = new ModeCallback(this, 0);

    /**
     * Matches the mode name without regard to case ("home" picks the Home item); an unknown name
     * or missing settings gives null, which `openScheduleDetail` reports as an error.
     */
    public final ScheduleItem buildGeofenceItem(String forModeName) {
        if (geofenceSettings != null) {
            if ("Home".equalsIgnoreCase(forModeName)) {
                return new ScheduleItem(ListRowType.ITEM, getString(R.string.geofence_use_home_settings), getString(R.string.schedule_create_geofencing_title), geofenceSettings.homeMode);
            } else if ("Away".equalsIgnoreCase(forModeName)) {
                return new ScheduleItem(ListRowType.ITEM, getString(R.string.geofence_use_away_settings), getString(R.string.schedule_create_geofencing_title), geofenceSettings.awayMode);
            } else if ("Sleep".equalsIgnoreCase(forModeName)) {
                return new ScheduleItem(ListRowType.ITEM, getString(R.string.geofence_use_sleep_settings), getString(R.string.schedule_create_geofencing_title), geofenceSettings.sleepMode);
            }
        }
        return null;
    }

    @Override
    public final boolean isAddToBackStack() {
        return this.addToBackStack;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.instance.register(PostGeofenceScheduleModel.class, this);
        this.needsInitialLoad = true;
        if (getArguments() != null) {
            this.fromDiy = getArguments().getBoolean("FROM_DIY");
        }
        // The registry's receiver must be a `ThermostatDevice`, or this cast throws.
        this.scheduleModel = (ThermostatDevice) (SortableCard) DeviceRegistry.instance.receiver;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (fromDiy && needsInitialLoad) {
            // An existing snapshot is kept; if the store has no hold, the settings stay null and
            // the Home item below is null.
            if (geofenceSettings == null) {
                ScheduleCopy schedule = DeviceRegistry.instance.store2.getGeofenceHold();
                if (schedule != null) {
                    this.geofenceSettings = schedule.toSnapshot();
                }
            }
            this.openScheduleDetail(this.buildGeofenceItem("Home"));
            this.needsInitialLoad = false;
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // Reached when the screen was not opened from DIY or was already loaded; the activity is
        // finished and no view is returned.
        finishActivity();
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in `onCreate` so the bus stops delivering to a destroyed
        // fragment.
        EventBus.instance.unregister(PostGeofenceScheduleModel.class, this);
    }

    @Override
    public final void onPostData(Object data) {
        super.onPostData(data);
        if (data instanceof PostGeofenceScheduleModel) {
            openScheduleDetail(buildGeofenceItem("Home"));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Preconditions.updateTitle(getContext(), getString(R.string.schedule_create_geofencing_title));
    }

    public final void openScheduleDetail(ScheduleItem item) {
        if (item != null) {
            // The editor comes from the mapper registered for this device type, opened in NEW mode
            // with the geofence settings.
            ScheduleCallback callback = ((ScheduleSettingsMapper) devices2.DeviceRegistry.instance.get(scheduleModel.deviceType)).createEditorFragment(scheduleModel, item, null, EditMode.NEW, geofenceSettings);
            callback.onScheduleChanged(dataReceiver);
            ((ScheduleActivity) getActivity()).updateDetailPane((BaseLocationFragment) callback);
            return;
        }
        // With no item, the error is recorded for setup tracking and a short toast tells the user
        // no template is available.
        ThermostatSetupTracker.getInstance().appendError(UiScreenOption.UNABLE_TO_LOAD_SCHEDULE.toString());
        Toast.makeText(getContext(), getString(R.string.schedule_no_template), Toast.LENGTH_SHORT).show();
    }
}
