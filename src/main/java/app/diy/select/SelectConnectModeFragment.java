package app.diy.select;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

/**
 * Asks whether the phone connects to the thermostat over Bluetooth or over Wi-Fi. Each answer is a
 * button that moves on at once, so the Next button is hidden.
 */
public final class SelectConnectModeFragment extends DiyStepFragment {

    @Override
    public final int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_select_connect_mode, container, false);
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.setActionBarTitle(getString(R.string.select_connect_mode_title));
        }
        updateActivityUI();
        v.findViewById(R.id.select_connect_mode_bluetooth).setOnClickListener(view -> choose(true));
        v.findViewById(R.id.select_connect_mode_wifi).setOnClickListener(view -> choose(false));
        return v;
    }

    /** The pairing flow reads the choice from the setup state: Bluetooth or the device's Wi-Fi. */
    private void choose(boolean bluetooth) {
        DiySetupState.mSharedInstance.setBleEnabledDevice(bluetooth);
        navigateToNext();
    }
}
