package diy.wifisetup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.diyconfig.ConfigQuestionStore;

import logging.Logger2;

import wifi2.WifiSession;

/**
 * Last screen of the Wi-Fi reset flow. Back is swallowed and the back and previous controls are
 * hidden, so Done is the only way out.
 */
public class ResetWifiDoneFragment extends DiyStepFragment{

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press, so the user cannot step back into a flow whose
        // session navigateToNext tears down.
        return true;
    }

    @Override
    public boolean showBackButton() {
        return false;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getNextButtonTextResId() {
        return R.string.done;
    }

    @Override
    public int getNextButtonVisibility() {
        return View.VISIBLE;
    }

    @Override

    public boolean navigateToNext() {
        Logger2.log( "Reset Wifi done successfully, stopping BLE connection..");
        Logger2.log( " All config models/ble cleared." );
        // Shared setup state, config models and the Wi-Fi session are cleared before the base
        // navigation runs, so the next step starts without this device's data.
        DiySetupState.mSharedInstance.resetData();
        ConfigQuestionStore.INSTANCE.reset();
        WifiSession.instance.disconnect();
        return super.navigateToNext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View baseView = inflater.inflate(R.layout.fragment_connect_to_stat, container, false);
        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.storm_connected_title));
        // mUserSelectedHomeNetwork must be set before this view is created; if it is null,
        // getSSID() throws here.
        String subTitle = getString(R.string.storm_wifi_connected_msg, DiySetupState.mSharedInstance.mUserSelectedHomeNetwork.getSSID());
        setHeaderProperties(new HeaderProperties(subTitle, null, false));
        ImageView statImage = baseView.findViewById(R.id.fragment_diy_image_config);
        statImage.setImageResource(R.drawable.ic_device_wifi_connected);
        return baseView;
    }
}
