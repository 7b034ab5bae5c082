/*
 * Shows the provisioning success screen of a setup flow. On view creation it sets the title, shows
 * a success image and a label naming the device variant, tells the shared BLE logic that Wi-Fi
 * configuration is done, and submits a completed-setup event. Back and previous navigation are
 * hidden. The next button records registration success, clears Wld3 data, marks the device paired
 * and opens the dashboard. Whenever the fragment is destroyed, onDestroy calls
 * MegaGetController.startAfter(0).
 */
package app.diy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.event.rebate.CompletedSetupEvent;
import app.zallator.MegaGetController;

import diy.ble2.BleDiyState;

import logging.Logger2;

public final class ConnectionSuccessFragment extends DiyStepFragment {
    @Override
    public final int getPreviousButtonVisibility() {
        // 8 is View.GONE, so the previous button takes no space in the layout.
        return 8;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The super call runs only for its side effects; the view it returns is discarded and this
        // fragment's own layout is inflated instead.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_connection_success, container, false);
        String TAG = "[DIYREG-CloudConnection]";
        Logger2.logInfo(TAG, "Screen -> Provisioning success");
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.setActionBarTitle(getString(R.string.success));
        }
        updateActivityUI();
        View view2 = (ImageView) view.findViewById(R.id.fragment_diy_image_config);
        LyricTextView title = (LyricTextView) view.findViewById(R.id.fragment_diy_stat);
        title.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.provisioning_success_label, getString(BleDiyState.getVariantTitleResId())));
        view2.setBackgroundResource(R.drawable.ic_success);
        // These two calls run on every view creation, so a view recreated after a configuration
        // change sends them again.
        DiySetupState.mSharedInstance.getBleCommLogic().sendWifiConfigurationDone();
        CompletedSetupEvent.getInstance().submit();
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MegaGetController.startAfter(0);
    }

    @Override
    public final boolean onNextButtonClicked() {
        String TAG = "[DIYREG-CloudConnection]";
        Logger2.logInfo(TAG, "Action -> " + Logger2.getAppContext().getString(getNextButtonTextResId()));
        // The shared state and static flags are set before the activity check, so they change even
        // when no activity is attached and no dashboard opens.
        DiySetupState.mSharedInstance.setDeviceRegistrationSuccess(true);
        BleDiyState.resetWld3Data();
        BleDiyState.isPaired = true;
        DiyBaseActivity diyBaseActivity = (DiyBaseActivity) getActivity();
        if (diyBaseActivity != null) {
            diyBaseActivity.launchDashBoard();
        }
        // Returns true whether or not the dashboard was launched.
        return true;
    }

    @Override
    public final boolean showBackButton() {
        return false;
    }

    @Override
    public final int getNextButtonVisibility() {
        // 0 is View.VISIBLE, which keeps next as the visible action on this screen.
        return 0;
    }
}
