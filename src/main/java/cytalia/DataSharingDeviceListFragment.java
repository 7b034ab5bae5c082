/*
 * Builds a dialog that names the partner devices in the selected location whose data the pro may
 * see. onCreate reads the pro id, keeps only devices with an accepted consent for it, and sorts
 * them. onCreateView then turns the sorted list into one text row per device, so onCreate must
 * fill sharedDevices first. With no selected location or no pro id, the dialog shows an empty
 * list.
 */
package cytalia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.honeywell.android.lyric.R;

import java.util.ArrayList;
import java.util.Collections;

import app.card.SortableCard;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.util.sort.MultiComparator;
import pro.consent.ConsentRecord;
import pro.consent.ConsentType;

/**
 * Lists, by name, the partner devices whose data the pro ("DataSharingDeviceListFragment.ProId")
 * may see: those whose consent for the pro is accepted.
 */
public final class DataSharingDeviceListFragment extends DialogFragment {
    public static final String TAG = "DataSharingDeviceListFragment";

    /** The partner devices that share their data with the pro, by name (MultiComparator kind 21). */
    public final ArrayList<SortableCard> sharedDevices = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        String proId = arguments != null ? arguments.getString("DataSharingDeviceListFragment.ProId") : null;
        // Cleared first so the list holds only this call's results, and stays empty when the early
        // return below is taken.
        sharedDevices.clear();
        LocationModel location = LocationManager2.INSTANCE.getSelectedLocation();
        if (location == null || proId == null) {
            return;
        }
        ArrayList<SortableCard> devices = location.findDevicesByLocation(proId, "ProAlertsPartnerDeviceService");
        for (SortableCard card : devices) {
            // A device with no proInfo or no consent record for the pro is left out, and so is a
            // rejected or pending consent.
            ConsentRecord consent = card.proInfo != null ? card.proInfo.findConsentByName(proId) : null;
            if (consent != null && consent.consentType == ConsentType.ACCEPTED) {
                sharedDevices.add(card);
            }
        }
        Collections.sort(sharedDevices, new MultiComparator(21));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout deviceList = (LinearLayout) inflater.inflate(R.layout.fragment_data_sharing_devices, container, false);
        // Rows follow the sorted order; with no shared devices the inflated layout is returned
        // with no rows added.
        for (SortableCard card : sharedDevices) {
            TextView name = new TextView(requireContext());
            name.setText(card.name);
            deviceList.addView(name);
        }
        return deviceList;
    }
}
