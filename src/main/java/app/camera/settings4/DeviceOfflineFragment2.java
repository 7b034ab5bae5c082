/*
 * Shows a help screen for an offline device. It inflates a fixed layout and fills its image view
 * with the offline picture from AlertsDataSource. When the id from the arguments resolves in the
 * device registry, it also sets the action bar to a help title followed by the device's
 * upper-cased name.
 */
package app.camera.settings4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import alerts.AlertsDataSource;
import app.card.SortableCard;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.geofence10.BaseLocationFragment;

public class DeviceOfflineFragment2 extends BaseLocationFragment {


    /**
     * Reports false, so this screen does not ask to be put on the back stack.
     */
    @Override
    public boolean isAddToBackStack() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.device_offline_layout, container, false);
        String  mDeviceKey = getArguments().getString("com.honeywell.acs.securitycard.DEVICE_ID");
        if(!mDeviceKey.isEmpty()){
            DeviceRegistry registry = DeviceRegistry.getInstance();
            // The registry entry is cast to DeviceStateManager and held as a SortableCard, whose
            // name feeds the title; an unknown id leaves the action bar as it was.
            SortableCard projectile = (DeviceStateManager) registry.getDevice(mDeviceKey);
            if (projectile != null) {
                ((BaseActivity) getActivity()).updateActionBar(getString(R.string.get_help_text), projectile.name.toUpperCase());

            }
        }
        View unplug  = rootView.findViewById(R.id.securityHelpOfflineImageView);
        unplug.setBackgroundResource(AlertsDataSource.getOfflineImage());
        return rootView;
    }
}
