/*
 * Observer of DeviceState changes: each change asks the given DeviceConfigFragment to delete its
 * device, passing the confirmation flag fixed at construction.
 */
package app.devicesettings;

import androidx.lifecycle.Observer;

import app.waterleak.DeviceState;

public final class DeleteDeviceObserver implements Observer<DeviceState> {
    public final DeviceConfigFragment fragment;
    public final boolean deleteConfirmed;

    public DeleteDeviceObserver(DeviceConfigFragment fragment, boolean deleteConfirmed) {
        this.fragment = fragment;
        this.deleteConfirmed = deleteConfirmed;
    }

    @Override
    public final void onChanged(DeviceState state) {
        fragment.deleteDevice(deleteConfirmed);
    }
}
