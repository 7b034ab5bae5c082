/*
 * Click handler for a ViewScheduleFragment that opens the next screen through the host activity,
 * which must implement PaneListener. Action 0 starts a new geofence schedule that reuses the host
 * schedule's active trigger. Any other action opens a new time-based schedule.
 */
package app.schedule6;

import android.os.Bundle;
import android.view.View;

import app.schedule11.CreateTimeScheduleFragment;

import hold.mode.ComfortModeHandler;

import ui.navigation.PaneListener;

/**
 * Handle user actions and proceed with further action
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Only 0 opens the geofence editor. Every other value falls through to the time schedule
     * creator.
     */
    public final int actionId;
    public final ViewScheduleFragment host;

    public ActionClickListener(ViewScheduleFragment host, int actionId) {
        this.actionId = actionId;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        int actionId = this.actionId;
        ViewScheduleFragment host = this.host;
        switch (actionId) {
            case 0: {
                int defaultMode = GeofenceScheduleFragment2.DEFAULT_MODE;
                Bundle arguments = new Bundle();
                // The geofence editor is told it is creating a new schedule, with FROM_DIY false.
                arguments.putBoolean("IS_NEW", true);
                arguments.putBoolean("FROM_DIY", false);
                GeofenceScheduleFragment2 geofenceFragment = new GeofenceScheduleFragment2();
                geofenceFragment.setArguments(arguments);
                geofenceFragment.addToBackStack = true;
                int noValue = ViewScheduleFragment.DEFAULT_VALUE;
                // The host schedule's active trigger must be a ComfortModeHandler here, or this
                // cast throws ClassCastException.
                geofenceFragment.geofenceSchedules = (ComfortModeHandler) host.schedule.activeTrigger;
                PaneListener paneListener = (PaneListener) host.getActivity();
                paneListener.onFragmentSelected(geofenceFragment);
                return;
            }
            default: {
                int noValue = ViewScheduleFragment.DEFAULT_VALUE;
                String deviceName = host.schedule.getDeviceName();
                PaneListener paneListener = (PaneListener) host.getActivity();
                paneListener.onFragmentSelected(CreateTimeScheduleFragment.newInstance(true, false, false));
                return;
            }
        }
    }
}
