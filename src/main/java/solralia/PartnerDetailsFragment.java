/*
 * Builds the details screen of one connected-service partner from the partner field each time the
 * view is created. It fills a text view with the partner's name and a plain list with one row per
 * device. Each row is the device's name, or its id when it has no name, joined with the location
 * name when that is known. A null partner gives an empty name and no rows.
 */
package solralia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import java.util.ArrayList;

import app.geofence10.BaseLocationFragment;
import connected.services.ConnectedServiceDevice;
import connected.services.ConnectedServicePartner;

/**
 * Details of one connected-service partner, opened from the partners list: the partner's name
 * and the devices it is connected to, each with the location it belongs to.
 */
public final class PartnerDetailsFragment extends BaseLocationFragment {

    /** The partner shown; set by the list before the screen is added. */
    public ConnectedServicePartner partner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_partner_details, container, false);
        LyricTextView nameView = view.findViewById(R.id.partner_details_name);
        ListView devicesView = view.findViewById(R.id.partner_details_devices);
        LyricTextView emptyView = view.findViewById(R.id.partner_details_no_devices);

        String name = partner != null ? partner.partnerName : null;
        // getActivity() is null while the fragment is detached, so the action bar title is set
        // only when a host is present.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.updateActionBar(getString(R.string.connected_services_menu_item_title), null);
        }
        nameView.setText(name != null ? name : "");

        ArrayList<String> rows = new ArrayList<>();
        if (partner != null && partner.devices != null) {
            for (ConnectedServiceDevice device : partner.devices) {
                String deviceName = device.deviceName != null ? device.deviceName : device.deviceId;
                // With a location the row uses the partner_details_device_row format with the
                // device and location names; without one the row is the device name alone.
                rows.add(device.locationName != null
                        ? getString(R.string.partner_details_device_row, deviceName, device.locationName)
                        : deviceName);
            }
        }
        devicesView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
        // Exactly one of the device list and the no-devices text is visible, chosen by whether any
        // row was built.
        devicesView.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }
}
