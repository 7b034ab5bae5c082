/*
 * Click listener shared by SensorLocationFragment's door and window buttons; the option code given
 * at construction picks which opening type is chosen.
 */
package app.diy.sensor;

import android.view.View;

import app.config2.DeviceStateManager;
import app.sensor.OpeningType;

/**
 * Listener for location click.
 */
public final class LocationClickListener implements View.OnClickListener {

    private final SensorLocationFragment owner;
    private final int option;

    public LocationClickListener(SensorLocationFragment owner, int option) {
        this.option = option;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (option) {
            // Option 0 goes through the fragment's static helper, because selectDoor is private to
            // the fragment.
            case 0:
                SensorLocationFragment.onDoorSelected(owner);
                break;
            // Any other option stores the Window profile path and advances the flow.
            default:
                DeviceStateManager.getInstance().profilePath = OpeningType.Window.name();
                owner.navigateToNext();
                break;
        }
    }
}
