/*
 * Builds the geofence-center step of DIY setup. onCreateView embeds a GeofenceMapFragment for the
 * selected location's geofence and, for the HoneyBadger variant, closes out the shared
 * GeofenceStepStats event. onNextButtonClicked records the outcome in DiyScreenState.statusItem
 * and in the setup tracker before the base class handles the press.
 */
package app.geofence2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.geofence.GeofenceAlert;
import com.honeywell.granite.framework.model.geofence.GeofenceType;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.analytics6.TaggedEvent;
import app.device.setup.SetupState;
import app.device.setup.StatVariant;
import app.diy.model2.DiyScreenState;
import app.diy.steps.SetupStep;
import app.ixvatec.GeofenceStatKey;
import app.ixvatec.GeofenceStatValue;
import app.ixvatec.GeofenceStepStats;
import app.geofence10.GeofenceMapFragment;
import app.integration.LocalyticsTracker;
import app.lyric.LyricHelper;
import app.model.DeviceType2;
import app.model.LocationManager2;
import app.thermostat.events.ThermostatSetupTracker;
import app.card.SortableCard;
import devicecache.DeviceRegistry;
import thermostat.ThermostatDevice;

public class GeofenceCenterFragment extends DiyStepFragment {
    @Override
    public final boolean getCancelButtonVisibility() {
        // Casting DeviceRegistry's receiver to ThermostatDevice throws ClassCastException if it is
        // anything else; Blackbeard devices get no Cancel button.
        if (((ThermostatDevice) ((SortableCard) DeviceRegistry.instance.receiver)).deviceType == DeviceType2.Blackbeard) {
            return false;
        }
        return super.getCancelButtonVisibility();
    }

    @Override
    public final int getNextButtonVisibility() {
        // 8 is View.GONE, so neither the Next nor the Previous button takes space in the layout.
        return 8;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return 8;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View view = layoutInflater.inflate(R.layout.diy_geofence_center, viewGroup, false);
        enableDisableMargin(true);
        if (SetupState.instance.variant == StatVariant.HoneyBadger) {
            // Uses the same GeofenceStepStats instance on which GeofenceViewFragment calls
            // markTimestamp. Duration is whole seconds since stats.timestamp, so 45,800 ms elapsed
            // gives 45.
            TaggedEvent stats = GeofenceStepStats.getInstance();
            stats.tags.put(GeofenceStatKey.HB_GEOFENCE_CONFIGURED, GeofenceStatValue.CONFIGURED.toString());
            int currentTimeMillis = (int) ((System.currentTimeMillis() - stats.timestamp) / 1000L);
            stats.tags.put(GeofenceStatKey.DURATION, String.valueOf(currentTimeMillis));
            stats.tagEvent();
        }
        // The selected location and its geofence must be non-null; their values go into a DIY-type
        // GeofenceAlert with an empty third argument.
        GeofenceMapFragment newInstance = GeofenceMapFragment.newInstance(new GeofenceAlert(GeofenceType.DIY, LocationManager2.INSTANCE.getSelectedLocation().geofence.values, ""), new LyricHelper());
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // Replace leaves a single map child, tagged "MAP_FRAGMENT", in fragment_container even
        // when the view is recreated.
        transaction.replace(R.id.fragment_container, newInstance, "MAP_FRAGMENT");
        transaction.commit();
        ((BaseActivity) requireActivity()).setActionBarTitle(getString(R.string.diy_geofence_center_title));
        LocalyticsTracker.INSTANCE.trackEvent(getString(R.string.tag_screen_stat_diy_geofence_radius));
        updateActivityUI();
        return view;
    }

    @Override
    public final boolean onNextButtonClicked() {
        // HoneyBadger records the step as SKIP; other variants log analytics and mark
        // GEOFENCE_CENTER.
        if (SetupState.instance.variant == StatVariant.HoneyBadger) {
            DiyScreenState.INSTANCE.statusItem = SetupStep.SKIP;
        } else {
            // geofenceClickCount rises by two per press. Starting at 0, radius adjustments are
            // logged with 0, center clicks are logged with 1, and the count ends at 2.
            ThermostatSetupTracker.getInstance().logGeofenceRadiusAdjustments(ThermostatSetupTracker.getInstance().geofenceClickCount);
            ThermostatSetupTracker.getInstance().geofenceClickCount = ThermostatSetupTracker.getInstance().geofenceClickCount + 1;
            ThermostatSetupTracker.getInstance().logCenterGeofenceClicks(ThermostatSetupTracker.getInstance().geofenceClickCount);
            ThermostatSetupTracker thermostatSetupTracker = ThermostatSetupTracker.getInstance();
            thermostatSetupTracker.geofenceClickCount++;
            DiyScreenState.INSTANCE.statusItem = SetupStep.GEOFENCE_CENTER;
        }
        return super.onNextButtonClicked();
    }
}
