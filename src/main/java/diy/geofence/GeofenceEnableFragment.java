/*
 * Geofence-enable step of DIY setup. Creating it flags geofencing as enabled on the shared BLE
 * sensor session. The Next button then either ends setup and opens the dashboard or moves on to
 * the next step, depending on the device type.
 */
package diy.geofence;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import device.switchmap.BleSensorSession;
import app.model.DeviceType2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

public class GeofenceEnableFragment extends DiyStepFragment {
    /**
     * Device looked up in the registry by the serial held in the setup state manager;
     * onNextButtonClicked reads its type.
     */
    public DeviceStateManager device;

    @Override
    public final int getPreviousButtonVisibility() {
        // 8 is View.GONE, so this step shows no Previous button.
        return 8;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(app.config2.DeviceStateManager.getInstance().getDeviceSerial());
        final BleSensorSession instance = BleSensorSession.instance;
        instance.geofenceEnabled = true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = inflater.inflate(R.layout.geofence_enable, container, false);
        ((BaseActivity) this.getActivity()).updateActionBar(getString(R.string.diy_geofence), null);
        this.setHasOptionsMenu(false);
        return inflate;
    }

    @Override
    public final boolean onNextButtonClicked() {
        DeviceType2 das = DeviceType2.DAS;
        final DeviceStateManager device = this.device;
        // DAS and DASPRO devices continue to the next step; any other type completes the sensor
        // session and opens the dashboard.
        if (das != device.deviceType && DeviceType2.DASPRO != device.deviceType) {
            final BleSensorSession instance = BleSensorSession.instance;
            instance.complete();
            ((DiyBaseActivity) this.getActivity()).launchDashBoard();
        }
        else {
            this.navigateToNext();
        }
        return true;
    }
}
