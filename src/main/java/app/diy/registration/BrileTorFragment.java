/*
 * Extends the framework's Wi-Fi password screen with this flow's title, the chosen network's name
 * and the saving of the typed password. Both initUI and onNextButtonClicked read the network from
 * the shared DiySetupState, so an earlier step must have stored it there. If none is stored, the
 * name stays unset and the password is not kept anywhere.
 */
package app.diy.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ble.state.BleSessionState;
import app.wifi.model.WifiNetwork;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.WifiPasswordFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import logging.Logger2;
import util.KeyboardUtils;

/**
 * Wi-Fi password step (WifiStage.WifiPassword) of the thermostat Wi-Fi setup flows. It shows the
 * home network picked in the step before and stores the password entered on that network, where
 * the connect step that follows (CloudConnectionPresenter, ConnectToWifiFragment) reads it.
 */
public final class BrileTorFragment extends WifiPasswordFragment {

    private static final String TAG = "[DIYREG-CloudConnection]";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.setActionBarTitle(getString(R.string.diy_home_wifi_password_title));
        }
        Logger2.logTagged(TAG, "Screen -> Connect, Enter your Wi-Fi password");
        return view;
    }

    @Override
    public void initUI(View view) {
        super.initUI(view);
        WifiNetwork network = DiySetupState.mSharedInstance.mUserSelectedHomeNetwork;
        if (network != null && network.getSSID() != null) {
            mNetworkNameTxtView.setText(BleSessionState.stripQuotes(network.getSSID()));
        }
    }

    @Override
    public boolean onNextButtonClicked() {
        WifiNetwork network = DiySetupState.mSharedInstance.mUserSelectedHomeNetwork;
        if (network != null) {
            // The password is set on the shared network object itself, so later steps that read
            // mUserSelectedHomeNetwork see it without any other hand-off.
            network.setPassword(String.valueOf(mEditWifiPassword.getText()));
        }
        // The keyboard is hidden before super advances the flow.
        KeyboardUtils.hideKeyboard(getActivity());
        Logger2.logTagged(TAG, "User selected network is now bundled with the entered password");
        return super.onNextButtonClicked();
    }
}
