package app.wifisetup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.WifiPasswordFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.diy.setup.SetupState;
import diy.ble2.BleDiyState;
import logging.Logger2;

/**
 * The Wi-Fi password step of the detector's BLE Wi-Fi setup (WifiSetupFlow, DetectorPresenter):
 * shows the network chosen in the list before it (SetupState.network) and puts the typed password
 * on it, which the connect step sends to the device.
 */
public final class DetectorFragment extends WifiPasswordFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.setActionBarTitle(getString(R.string.caspian_select_password_title));
        }
        setHeaderProperties(new HeaderProperties(getString(R.string.caspian_select_password_header), "", false));
        return rootView;
    }

    @Override
    public final void initUI(View mainContentView) {
        super.initUI(mainContentView);
        Logger2.logWithTag("[DIYREG-CloudConnection]", "Screen -> Connect, Enter your Wi-Fi password");
        if (SetupState.instance.network != null) {
            mNetworkNameTxtView.setText(BleDiyState.stripQuotes(SetupState.instance.network.getSSID()));
        }
    }

    @Override
    public final boolean onNextButtonClicked() {
        // The password travels on the chosen network; with none chosen there is nothing to keep.
        if (SetupState.instance.network != null) {
            SetupState.instance.network.setPassword(String.valueOf(mEditWifiPassword.getText()));
        }
        return super.onNextButtonClicked();
    }
}
