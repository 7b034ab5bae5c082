package ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.geofence10.BaseLocationFragment;

public class FcResetWifiFragment extends BaseLocationFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here, because the fragment's container adds the returned view itself.
        View resetView = inflater.inflate(R.layout.fragment_fc_reset_wifi, container, false);
        BaseActivity activity = (BaseActivity) getActivity();
        // Action bar title and subtitle for the Wi-Fi reset screen.
        activity.updateActionBar(getString(R.string.fragment_device_reset_wifi_hint), getString(R.string.fc_reset_wifi_actionbar_subtitle));
        return resetView;
    }
}
