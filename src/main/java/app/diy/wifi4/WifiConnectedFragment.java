/*
 * Final confirmation screen after the device joins the home Wi-Fi. onCreateView sets the toolbar
 * title, puts the selected network's SSID in the header message and shows the connected icon. Only
 * the next button is visible, labelled done, and no back button is shown. Pressing next clears the
 * shared DIY setup state and the BLE session state before handing over to the base class's
 * navigation.
 */
package app.diy.wifi4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ble.state.BleSessionState;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import logging.Logger2;

import support.Preconditions;

public final class WifiConnectedFragment extends DiyStepFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_connect_to_stat, container, false);
        Preconditions.checkNotNullExpressionValue(view, "view");
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.setActionBarTitle(getString(R.string.caspian_connected_title));
        }
        // mUserSelectedHomeNetwork must be set before the view is created; its SSID fills the
        // message placeholder.
        String desc = getString(R.string.caspian_wifi_connected_msg, DiySetupState.mSharedInstance.mUserSelectedHomeNetwork.getSSID());
        Preconditions.checkNotNullExpressionValue(desc, "getString(R.string.caspi…SelectedHomeNetwork.ssid)");
        setHeaderProperties(new HeaderProperties(desc, null, false));
        ((ImageView) view.findViewById(R.id.fragment_diy_image_config)).setImageResource(R.drawable.ic_wifi_connected);
        return view;
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public boolean showBackButton() {
        return false;
    }

    @Override
    public int getNextButtonTextResId() {
        return R.string.done;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getNextButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public boolean navigateToNext() {
        Logger2.log("Wifi Reset and ble/model cleared successfully");
        // Both resets run before super.navigateToNext, so whatever step follows starts from empty
        // setup and BLE state; the base result is returned unchanged.
        DiySetupState.mSharedInstance.resetData();
        BleSessionState.resetState();
        return super.navigateToNext();
    }
}
