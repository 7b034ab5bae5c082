/*
 * Wi-Fi password step built on the framework's password fragment. On creation it sets the toolbar
 * title and header, and initUI shows the selected network's SSID through
 * BleSessionState.stripQuotes. Pressing next copies the typed password onto the shared selected
 * network, hides the keyboard and then lets the base class proceed. Each pause posts a RESUMED
 * lifecycle event on the shared event bus.
 */
package app.diy.wifi4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ble.state.BleSessionState;
import app.wifi.model.WifiNetwork;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import events.EventBus;

import lifecycle.LifecycleEvent;
import lifecycle.LifecycleState;

import logging.Logger2;

import support.Preconditions;

public final class WifiPasswordFragment extends com.honeywell.granite.framework.diy.presentation.fragment.WifiPasswordFragment {

    private static final String CLASS_NAME = "[DIYREG-CloudConnection]";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        // The base class inflates the view; title and header are applied afterwards, and the title
        // only when an activity is attached.
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.setActionBarTitle(getString(R.string.caspian_select_password_title));
        }
        setHeaderProperties(new HeaderProperties(getString(R.string.caspian_select_password_header), "", false));
        Logger2.logTagged(CLASS_NAME, "Screen -> Connect, Enter your Wi-Fi password");
        return view;
    }

    @Override
    public void initUI(View view) {
        // The base setup runs before the network name is written; a null SSID makes the
        // checkNotNull below throw.
        super.initUI(view);
        Logger2.logTagged(CLASS_NAME, "Screen -> Connect, Enter your Wi-Fi password");
        String ssid = DiySetupState.mSharedInstance.mUserSelectedHomeNetwork.getSSID();
        Preconditions.checkNotNullExpressionValue(ssid, "mSharedInstance.mUserSelectedHomeNetwork.ssid");
        mNetworkNameTxtView.setText(BleSessionState.stripQuotes(ssid));
    }

    @Override
    public boolean onNextButtonClicked() {
        Logger2.logTagged(CLASS_NAME, "Action -> " + Logger2.getAppContext().getString(getNextButtonTextResId()));
        // The field's text is copied into a String before it is stored on the network.
        String enteredPassword = String.valueOf(mEditWifiPassword.getText());
        WifiNetwork network = DiySetupState.mSharedInstance.mUserSelectedHomeNetwork;
        // With no selected network the password is dropped, yet the base class still handles next.
        if (network != null) network.setPassword(enteredPassword);
        Preconditions.hideKeyboard(getActivity());
        Logger2.logTagged(CLASS_NAME, "User selected network is now bundled with the entered password");
        // The base next handling runs only after the password is on the network object.
        return super.onNextButtonClicked();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The event is posted after the base onPause, on every pause.
        EventBus.INSTANCE.post(new LifecycleEvent(LifecycleState.RESUMED));
    }

}
