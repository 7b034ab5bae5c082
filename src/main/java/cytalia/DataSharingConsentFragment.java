package cytalia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.honeywell.android.lyric.R;

import java.util.ArrayList;
import java.util.List;

import app.card.SortableCard;
import app.model.LocationManager2;
import app.model.LocationModel;
import dratemex.ProDataConsentActions;
import logging.Logger2;
import pro.consent.ConsentRecord;
import pro.consent.ConsentType;
import pro.consent.FileInfo;
import pro.consent.ProInfo;

/**
 * Dialog that asks the user to let a pro (partner account) see the data of the location's partner
 * devices. Allow accepts the consent for every device that still needs it, Reject asks before
 * rejecting, and the link opens the terms (DataSharingClickListener 0, 1, 2).
 */
public final class DataSharingConsentFragment extends DialogFragment {
    public static final String TAG = "CytaLiaFragment";

    /** The agreement the request is about ("CytaLiaFragment.AgreementId"). */
    public String agreementId;
    /** The pro ("CytaLiaFragment.PartnerAccountId"). */
    public String mProId;
    /** Where the request comes from, a ConsentState name ("CytaLiaFragment.Source"). */
    public String source;
    public String locationId;
    /** The pro's details, from the first partner device. */
    public FileInfo mMyProDetails;
    /** The selected location's partner devices of the pro. */
    public final ArrayList<SortableCard> partnerDevices = new ArrayList<>();
    /** Set once the terms were opened from this dialog. */
    public boolean termsOpened;
    /** Told the user's decision; without one, the decision is posted on the event bus. */
    public ProDataConsentActions consentCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            agreementId = args.getString("CytaLiaFragment.AgreementId");
            mProId = args.getString("CytaLiaFragment.PartnerAccountId");
            source = args.getString("CytaLiaFragment.Source");
        }
        partnerDevices.clear();
        LocationModel location = LocationManager2.INSTANCE.getSelectedLocation();
        if (location != null && mProId != null) {
            locationId = location.locationId;
            partnerDevices.addAll(location.findDevicesByLocation(mProId, "ProAlertsPartnerDeviceService"));
        }
        if (!partnerDevices.isEmpty() && partnerDevices.get(0).thumbnail != null) {
            mMyProDetails = partnerDevices.get(0).thumbnail.file;
        }
        Logger2.logInfo(TAG, "Consent requested by pro " + mProId + " for agreement " + agreementId + " from " + source);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);
        View rootView = inflater.inflate(R.layout.fragment_pro_data_sharing, container, false);
        TextView message = rootView.findViewById(R.id.pro_sharing_message);
        message.setText(getString(R.string.pro_data_sharing_message, mMyProDetails != null ? mMyProDetails.title : ""));
        rootView.findViewById(R.id.pro_sharing_allow).setOnClickListener(new DataSharingClickListener(this, 0));
        rootView.findViewById(R.id.pro_sharing_reject).setOnClickListener(new DataSharingClickListener(this, 1));
        rootView.findViewById(R.id.pro_sharing_terms_link).setOnClickListener(new DataSharingClickListener(this, 2));
        return rootView;
    }

    /**
     * A device still needs the consent while it is active and its consent for the pro is not yet
     * accepted.
     */
    public boolean isEligibleForConsent(SortableCard device) {
        if (device.thumbnail == null || !"ACTIVE".equalsIgnoreCase(device.thumbnail.note) || device.proInfo == null) {
            return false;
        }
        ConsentRecord consent = device.proInfo.findConsentByName(mProId);
        return consent == null || consent.consentType != ConsentType.ACCEPTED;
    }

    /**
     * Records the decision on the devices' consents for the pro, so the screens that read them
     * show it without a new fetch.
     */
    public static void updateConsentState(DataSharingConsentFragment fragment, String consentType) {
        ConsentType type = ConsentType.getConsentType(consentType);
        for (SortableCard device : fragment.partnerDevices) {
            ProInfo info = device.proInfo;
            if (info == null || info.consents == null) {
                continue;
            }
            List consents = info.consents;
            for (int i = 0; i < consents.size(); i++) {
                ConsentRecord consent = (ConsentRecord) consents.get(i);
                if (consent.key.equalsIgnoreCase(fragment.mProId)) {
                    consents.set(i, new ConsentRecord(consent.key, type));
                }
            }
        }
        Logger2.logInfo(TAG, "Consent of pro " + fragment.mProId + " set to " + consentType);
    }
}
