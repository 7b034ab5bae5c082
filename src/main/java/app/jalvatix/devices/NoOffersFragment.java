package app.jalvatix.devices;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.DispatchingClickListener;
import com.solnetro.granite.comfortsolution.diy.drenrollment.settings.presentation.JalvaTixActivity;

import app.geofence10.BaseLocationFragment;
import app.model.LocationManager2;

/**
 * The rebate pane shown when the location has no rebate programs at all (DIYDREnrolmentViewLogic,
 * outside the DIY flow): a message that no offers are available, and a button to edit the location's
 * address (DispatchingClickListener kind 24 notes the address and asks for the edit). Back from the
 * edit with another address, the rebate flow starts again for it.
 */
public final class NoOffersFragment extends BaseLocationFragment {
    /** The address noted when the edit was asked for. */
    public String savedAddress;
    /** Set while the address edit is open. */
    public boolean awaitingReturn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_offers, container, false);
        view.findViewById(R.id.no_offers_edit_address).setOnClickListener(new DispatchingClickListener(24, this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!awaitingReturn) {
            return;
        }
        awaitingReturn = false;
        String address = LocationManager2.INSTANCE.getSelectedLocation().postalCode;
        if (!TextUtils.equals(savedAddress, address) && getActivity() instanceof JalvaTixActivity) {
            ((JalvaTixActivity) getActivity()).navigateToRebateFlow();
        }
    }
}
