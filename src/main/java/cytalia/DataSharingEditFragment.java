package cytalia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.honeywell.android.lyric.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.alert.ui.ItemClickListener;
import app.card.SortableCard;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.util.sort.MultiComparator;
import pro.consent.ConsentRecord;
import pro.consent.ConsentType;
import pro.consent.ProInfo;

/**
 * Dialog that edits, per partner device, whether the pro may see its data. Opened from the pro
 * details screen with the pro id in "CytaLiaEditFragment.ProId"; Save sends the changed consents.
 */
public final class DataSharingEditFragment extends DialogFragment {
    /** MultiComparator kind that orders the device cards by name. */
    public static final int SORT_ORDER = 20;
    /** ItemClickListener kind of the Save button (its default branch sends the consents). */
    public static final int DEFAULT_VALUE = 4;
    /** ClickDispatcher kind with which the pro details screen opens this dialog. */
    public static final int DEFAULT_CODE = 29;

    /** The pro (partner account) whose consents are edited. */
    public String partnerId;
    /** The active partner devices that hold a consent for the pro, by name. */
    public final ArrayList<SortableCard> cards = new ArrayList<>();
    /** The consent record holder of the last listed device; null when no device is listed. */
    public ProInfo proInfo;
    /** Consent type name per device subtitle, as the switches now stand. */
    public final HashMap<String, String> deviceConsents = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        partnerId = arguments != null ? arguments.getString("CytaLiaEditFragment.ProId") : null;
        loadCards();
    }

    private void loadCards() {
        cards.clear();
        deviceConsents.clear();
        proInfo = null;
        LocationModel location = LocationManager2.INSTANCE.getSelectedLocation();
        if (location == null || partnerId == null) {
            return;
        }
        ArrayList<SortableCard> devices = location.findDevicesByLocation(partnerId, "ProAlertsPartnerDeviceService");
        for (SortableCard card : devices) {
            ProInfo info = card.proInfo;
            if (card.thumbnail == null || !"ACTIVE".equalsIgnoreCase(card.thumbnail.note)
                    || info == null || info.findEntryByName(partnerId) == null) {
                continue;
            }
            ConsentRecord consent = info.findConsentByName(partnerId);
            if (consent == null) {
                continue;
            }
            cards.add(card);
            proInfo = info;
            deviceConsents.put(card.subtitle, consent.consentType.getTypeName());
        }
        Collections.sort(cards, new MultiComparator(SORT_ORDER));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_data_sharing_edit, container, false);
        LinearLayout deviceList = rootView.findViewById(R.id.data_sharing_edit_devices);
        for (final SortableCard card : cards) {
            SwitchCompat deviceSwitch = new SwitchCompat(requireContext());
            deviceSwitch.setText(card.name);
            deviceSwitch.setChecked(ConsentType.ACCEPTED.getTypeName().equals(deviceConsents.get(card.subtitle)));
            deviceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    deviceConsents.put(card.subtitle, (isChecked ? ConsentType.ACCEPTED : ConsentType.REJECTED).getTypeName());
                }
            });
            deviceList.addView(deviceSwitch);
        }
        Button saveButton = rootView.findViewById(R.id.data_sharing_edit_save);
        saveButton.setOnClickListener(new ItemClickListener(this, new HashMap<String, Object>(), deviceConsents, DEFAULT_VALUE));
        return rootView;
    }
}
