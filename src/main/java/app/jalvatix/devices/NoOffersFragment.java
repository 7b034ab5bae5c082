package app.jalvatix.devices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;

import app.geofence10.BaseLocationFragment;

/**
 * The rebate pane shown when the location has no rebate programs at all (DIYDREnrolmentViewLogic,
 * outside the DIY flow): a message that no offers are available.
 */
public final class NoOffersFragment extends BaseLocationFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_no_offers, container, false);
    }
}
