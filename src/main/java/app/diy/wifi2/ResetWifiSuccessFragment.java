package app.diy.wifi2;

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

import logging.Logger2;

import events.DiyEventType;

import app.device.setup.SetupState;
import app.device.setup.StatVariant;

public final class ResetWifiSuccessFragment extends DiyStepFragment {
    @Override
    public final boolean navigateToNext() {
        Logger2.log("Reset Wifi done successfully");
        Logger2.log("All config models/ble cleared.");
        // The DIY_DONE event is sent before the base class moves on to the next step.
        DiySetupState.mSharedInstance.getCommunicationLogic().sendDiyEventLog(DiyEventType.DIY_DONE);
        return super.navigateToNext();
    }

    @Override
    public final boolean onBackPressed() {
        // Returning true consumes the back press, so the user cannot leave this success screen
        // backwards.
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(inflater, viewGroup, bundle);
        // Reuses the connect-to-stat layout; only its image is switched to the success icon.
        View view = inflater.inflate(R.layout.fragment_connect_to_stat, viewGroup, false);
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.setActionBarTitle(getString(R.string.dialog_success));
        }
        // EVRILIX_TRADE shows the 7000 device name; every other variant shows the base device
        // name.
        boolean isEvrilixTrade = SetupState.INSTANCE.variant == StatVariant.EVRILIX_TRADE;
        int i = R.string.add_new_device_list_item_evrilix;
        if (isEvrilixTrade) {
            i = R.string.add_new_device_list_item_evrilix_7000;
        }
        Object[] objArr = new Object[1];
        String string = getString(i);
        objArr[0] = string;
        // The chosen device name fills the single format argument of the title.
        String string2 = getString(R.string.evrilix_reset_wifi_success_title, objArr);
        setHeaderProperties(new HeaderProperties(string2, null, false));
        ((ImageView) view.findViewById(R.id.fragment_diy_image_config)).setImageResource(R.drawable.ic_success);
        return view;
    }

    @Override
    public final int getNextButtonTextResId() {
        return R.string.done;
    }

    @Override
    public final int getNextButtonVisibility() {
        // 0 is View.VISIBLE.
        return 0;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        // 8 is View.GONE, so no previous button is shown and no space is kept for it.
        return 8;
    }

    @Override
    public final boolean showBackButton() {
        return false;
    }
}
