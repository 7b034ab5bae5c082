/*
 * Shows the variant rows in the `devices` list, which the activity fills before the view is
 * created. The host must be a `JalvaTixActivity` for a pick to act. `onCreateView` gives the list
 * to a `MultiTypeListAdapter` with this fragment as its listener, so a tapped row comes back
 * through `onDeviceSelected`. That method passes the row's variant id and type to the activity's
 * static `selectDeviceVariant` and then asks the activity to navigate.
 */
package app.jalvatix.devices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.diy.sensor.MultiTypeListAdapter;
import app.geofence10.BaseLocationFragment;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.solnetro.granite.comfortsolution.diy.drenrollment.settings.presentation.JalvaTixActivity;

import java.util.ArrayList;

/**
 * Lists the variants loaded for the selected demand-response device (JalvaTixActivity.showVariantListing
 * fills devices before showing it). Picking one records it in the setup state and goes on to the rebate flow.
 */
public final class DeviceSelectionFragment2 extends BaseLocationFragment implements DeviceSelectionListener {
    /** No variant picked yet. */
    public static final int NO_SELECTION = -1;

    /**
     * Final, so callers fill this same list in place; `onCreateView` hands this instance to the
     * adapter.
     */
    public final ArrayList<DeviceSelectionUiModel> devices = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dr_settings_device_selection, container, false);
        LyricTextView headerView = view.findViewById(R.id.header_desc_text);
        headerView.setVisibility(View.VISIBLE);
        headerView.setText(R.string.dr_variant_selection_header);
        view.findViewById(R.id.sub_header_desc_text).setVisibility(View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.device_selection_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This fragment is the adapter's listener, so row taps arrive in `onDeviceSelected` below.
        recyclerView.setAdapter(new MultiTypeListAdapter(devices, getContext(), this));
        return view;
    }

    @Override
    public void onDeviceSelected(DeviceSelectionUiModel item) {
        // A null row, or a host of another activity type, ends here, which also keeps the cast two
        // lines down from failing.
        if (item == null || !(getActivity() instanceof JalvaTixActivity)) {
            return;
        }
        JalvaTixActivity.selectDeviceVariant(item.variantId, item.variantType, false);
        ((JalvaTixActivity) getActivity()).navigateToRebateFlow();
    }
}
