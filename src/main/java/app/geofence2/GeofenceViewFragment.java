/*
 * Shows the geofence introduction step of DIY setup and tracks which thermostat it concerns.
 * checkAndRestoreState2 resolves the device from the saved "DEVICE_ID", falling back to
 * DeviceRegistry's receiver. It closes the step when no device is found and otherwise calls load
 * on the service for the device's type with its location id; onCreate, onCreateView and
 * onViewCreated all call it. Next records GEOFENCE_VIEW and submits the settings-select event.
 * Previous, labelled Skip, records SKIP and moves on, closing out HoneyBadger stats that the view
 * started.
 */
package app.geofence2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.alarm.signal.DispatchClickListener;
import app.device.setup.SetupState;
import app.device.setup.StatVariant;
import app.diy.model2.DiyScreenState;
import app.diy.steps.SetupStep;
import app.ixvatec.GeofenceStatKey;
import app.ixvatec.GeofenceStatValue;
import app.ixvatec.GeofenceStepStats;
import app.event.rebate.EntryPoint;
import app.event.rebate.GeofenceSettingSelectEvent;
import app.analytics6.TaggedEvent;
import app.integration.LocalyticsTracker;
import logging.Logger2;
import device.api.ServiceSelector;
import app.thermostat.events.DiyThermostatEvent;
import app.thermostat.events.EventStatus;
import devicecache.DeviceRegistry;
import app.thermostat.events.ThermostatSetupTracker;
import app.card.SortableCard;
import app.deviceflow.LogUtils;
import thermostat.ThermostatDevice;

public class GeofenceViewFragment extends DiyStepFragment {
    public static final int INITIAL_STATE = 0;
    /**
     * Set once close() has been requested, so repeated checkAndRestoreState2 calls never close
     * twice.
     */
    public boolean closeRequested = false;
    public ThermostatDevice device;
    public String deviceId;
    public final String tag = GeofenceViewFragment.class.getSimpleName();
    /**
     * True after a bundle has restored deviceId; onSaveInstanceState clears it so the next restore
     * reads the bundle again.
     */
    public boolean stateRestored;

    /**
     * Because of the stateRestored guard, only the first call after a non-null bundle does any
     * work. With a null bundle the flag stays false, so each of the three lifecycle calls repeats
     * the fallback lookup and the load.
     */
    public final void checkAndRestoreState2(Bundle bundle) {
        boolean restored = this.stateRestored;
        String logTag = this.tag;
        if (restored) {
            Logger2.debug(logTag, "checkAndRestoreState() state already restored");
        } else {
            if (bundle != null) {
                this.deviceId = bundle.getString("DEVICE_ID");
                LogUtils.appendAndLog(new StringBuilder("checkAndRestoreState() restored - mDeviceId : "), this.deviceId, logTag);
                this.device = (ThermostatDevice) DeviceRegistry.instance.getDevice(this.deviceId);
                this.stateRestored = true;
            } else {
                Logger2.debug(logTag, "checkAndRestoreState() with Bundle value as null");
            }
            if (this.device == null) {
                this.device = (ThermostatDevice) ((SortableCard) DeviceRegistry.instance.receiver);
            }
            SortableCard card = this.device;
            if (card == null) {
                // Close only once, even if state restoration is retried
                if (!this.closeRequested) {
                    this.closeRequested = true;
                    close();
                }
                return;
            }
            // Loads data for the device's location through the service registered for its
            // deviceType.
            ServiceSelector.instance.getServiceFor(card.deviceType).load(this.device.category.locationId);
        }
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        if (SetupState.instance.variant == StatVariant.BlackBeard) {
            return false;
        }
        return super.getCancelButtonVisibility();
    }

    /**
     * The Previous button is relabelled Skip, and onPreviousButtonClicked treats it as skipping
     * the geofence.
     */
    @Override
    public final int getPreviousButtonTextResId() {
        return R.string.skip_text;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger2.debug(this.tag, "onCreate() invoked");
        checkAndRestoreState2(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Logger2.debug(this.tag, "onCreateView() called");
        super.onCreateView(layoutInflater, viewGroup, bundle);
        enableDisableMargin(false);
        View inflate = layoutInflater.inflate(R.layout.diy_geofence_view, viewGroup, false);
        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.schedule_geofence_title), "");
        // Runs again here because onCreateView receives its own bundle; the guard makes it a no-op
        // after a successful restore.
        checkAndRestoreState2(bundle);
        ((LyricTextView) inflate.findViewById(R.id.header_view_subtitle)).setText(R.string.diy_geofence_intro);
        ((LyricTextView) inflate.findViewById(R.id.header_view_description)).setText(R.string.diy_geofence_intro_desc);
        inflate.findViewById(R.id.diy_geofence_learn_more).setVisibility(View.VISIBLE);
        // The Learn More link is wired through DispatchClickListener with this fragment as the
        // target.
        inflate.findViewById(R.id.diy_geofence_learn_more).setOnClickListener(new DispatchClickListener(28, this));
        inflate.findViewById(R.id.header_view_info_button).setVisibility(View.INVISIBLE);
        updateActivityUI();
        LocalyticsTracker.INSTANCE.trackEvent(getString(R.string.tag_screen_stat_diy_stat_geofence_setup));
        // Starts HoneyBadger stats for this step; the device-level tag begins as DISABLED.
        if (SetupState.instance.variant == StatVariant.HoneyBadger) {
            GeofenceStepStats.getInstance().markTimestamp();
            TaggedEvent stats = GeofenceStepStats.getInstance();
            String toString = GeofenceStatValue.DISABLED.toString();
            stats.tags.put(GeofenceStatKey.HB_GEOFENCE_DEVICE_LEVEL, toString);
        }
        return inflate;
    }

    @Override
    public final boolean onNextButtonClicked() {
        Logger2.info(this.tag, "Action -> NextButtonClicked");
        // The settings-select event is tagged as an ON_BOARDING entry before it is submitted.
        GeofenceSettingSelectEvent.getInstance().setEntryPoint(EntryPoint.ON_BOARDING);
        GeofenceSettingSelectEvent.getInstance().submit();
        DiyScreenState.INSTANCE.statusItem = SetupStep.GEOFENCE_VIEW;
        return super.onNextButtonClicked();
    }

    @Override
    public final boolean onPreviousButtonClicked() {
        // statusItem is set before navigateToNext so that the next step sees SKIP.
        DiyScreenState.INSTANCE.statusItem = SetupStep.SKIP;
        if (SetupState.instance.variant == StatVariant.HoneyBadger) {
            TaggedEvent stats = GeofenceStepStats.getInstance();
            stats.tags.put(GeofenceStatKey.HB_GEOFENCE_CONFIGURED, GeofenceStatValue.SKIPPED.toString());
            // Duration is in whole seconds since stats.timestamp, truncated by integer division,
            // so 9,999 ms gives 9.
            int currentTimeMillis = (int) ((System.currentTimeMillis() - stats.timestamp) / 1000L);
            stats.tags.put(GeofenceStatKey.DURATION, String.valueOf(currentTimeMillis));
            stats.tagEvent();
        }
        Logger2.info(this.tag, "Action -> PreviousButtonClicked");
        navigateToNext();
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume starts DIY schedule tracking, then updates the DiyThermostatEvent duration
        // and closes the event as SUCCESS.
        ThermostatSetupTracker.getInstance().startDiySchedule();
        DiyThermostatEvent.getInstance().updateDuration();
        DiyThermostatEvent.getInstance().finishEvent(EventStatus.SUCCESS.toString(), "");
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Takes the id from the current device and stores it under the "DEVICE_ID" key that
        // checkAndRestoreState2 reads; device must be set by then.
        this.deviceId = this.device.deviceId;
        StringBuilder stringBuilder = new StringBuilder("onSaveInstanceState() saving mDeviceId : ");
        stringBuilder.append(this.deviceId);
        Logger2.debug(this.tag, stringBuilder.toString());
        bundle.putString("DEVICE_ID", this.deviceId);
        // Cleared so that a recreation from this bundle restores the device again.
        this.stateRestored = false;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Logger2.debug(this.tag, "onViewCreated() called");
        checkAndRestoreState2(bundle);
    }

    @Override
    public final boolean showBackButton() {
        return false;
    }
}
