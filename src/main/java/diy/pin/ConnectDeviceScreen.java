package diy.pin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.ConnectToDeviceFragment;

import app.analytics5.ConnectedToStatEvent;
import app.analytics5.ConnectionMedium;
import app.integration.LocalyticsTracker;
import app.analytics7.ThermostatConnectionTracker;
import wifi2.WifiSession;

/**
 * Connect-to-device step of the DIY flow. It supplies the step's texts and image, and adds
 * analytics and Wi-Fi cleanup around the base class actions.
 */
public class ConnectDeviceScreen extends ConnectToDeviceFragment {


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tracked on every view creation, including recreation, before the base class builds the
        // view.
        LocalyticsTracker.INSTANCE.trackEvent(getString(R.string.tag_screen_stat_diy_connected_to_stat));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final String getErrorDialogTitle() {
        return getResources().getString(R.string.device_disconnected);
    }

    @Override
    public final String getErrorDialogMessage() {
        return getResources().getString(R.string.thermostat_disconnected);
    }

    @Override
    public final String getErrorDialogPositiveButtonText() {
        return getResources().getString(R.string.err_dialog_cancel_install);
    }

    @Override
    public final String getHeaderTitleText() {
        return getResources().getString(R.string.bb_config_header);
    }

    @Override
    public final String getHeaderSubtitleText() {
        return getResources().getString(R.string.bb_config_subheader);
    }

    @Override
    public final int getImageResource() {
        return R.drawable.bb_diy_juicebox;
    }

    @Override
    public final String getToolBarTittle() {
        return getResources().getString(R.string.bb_diy_connect_device_title);
    }

    @Override
    public final boolean onNextButtonClicked() {
        ThermostatConnectionTracker.getInstance().trackNextStep();
        // Records the connection as AP before the base class handles the click.
        ConnectedToStatEvent.INSTANCE.putConnectionType(ConnectionMedium.AP.toString());
        return super.onNextButtonClicked();
    }

    @Override
    public final void onDIYCanceled() {
        // Disconnects the Wi-Fi session before the base class cancel runs.
        WifiSession.instance.disconnect();
        super.onDIYCanceled();
    }



}
