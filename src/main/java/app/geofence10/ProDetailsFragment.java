/*
 * Shows the details of one pro, found by its id among the selected location's device records, and
 * lets the user review data-consent and sub-branding sharing for that pro. onCreateView reads the
 * arguments, caches the views with every optional row hidden, and looks up the pro record;
 * bindProDetails then reveals rows from that record, the location's device records and the
 * partnerDevices list. When the host needs fresh data, a ProRecord event from the EventBus
 * (registered in onAttach, unregistered in onDetach) starts one consent fetch per partner device,
 * and the fetch callbacks decide when to bind. Contact clicks go through ProContactClickListener,
 * switch toggles through ProSharingToggleListener, and onPause sends a screen tracking event.
 */
package app.geofence10;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.model.LocationManager2;
import app.model.LocationModel;
import app.card.SortableCard;
import propopup.ProPopupHost;
import app.support.AppUtils;
import app.diy3.JsonUtils;
import app.dispatch2.ClickDispatcher;
import app.analytics.device.AmplitudeEventBase;
import app.analytics6.TaggedEvent;
import app.analytics7.ProDetailsTracker;
import app.analytics7.ProDetailsKey;
import app.analytics7.PlatformValue;
import app.event.rebate.CommonResponse;
import app.event.rebate.ConsentState;
import app.event.rebate.ConsentStatusValue;
import app.event.rebate.ProProfileKey;
import app.event.rebate.ProDetailsViewedEvent;
import pro.consent.ConsentType;
import pro.consent.FileInfo;
import app.ui.widget.ImageLoader;
import pro.consent.ProInfo;
import pro.consent.ProRecord;
import app.ui.progress.ProgressDialogs;
import app.api.HomeApiFacade;
import app.dratemex.ProDataConsentResponseModel;
import app.tormerex.SplitConfirmationFragment;
import logging.Logger2;
import logutil.LogHelper;
import events.EventBus;
import app.onboarding.OnBoardingConstants;
import app.crash.report.DeviceHelper;
import app.util.sort.MultiComparator;
import prodataconsent.ProDataConsentListener;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.utils.EventLog;
import com.honeywell.granite.framework.utils.ItemMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Shows one pro's contact details, logo and sharing options for the selected location. In a
 * ProPopupHost (the settings activity) it binds only after a fresh partner profile arrives and each partner device's
 * consent fetch has answered; elsewhere it binds at once.
 */
public class ProDetailsFragment extends BaseLocationFragment implements ProDataConsentListener {
    /**
     * Argument keys shared by newInstance and onCreateView; the id stored under PRO_ID is matched
     * case-insensitively against record keys throughout the class.
     */
    public static final String PRO_ID = "Pro_Id";
    public static final String DATA_SHARING_FRAGMENT = "dataSharing";
    public static final String SOURCE = "SOURCE";
    public final String logTag = EventLog.tag("ProDetailsFragment");
    /**
     * Set from the arguments in onCreateView and used by every lookup afterwards, so it must be
     * non-null before any record search runs.
     */
    public String proId;
    public LyricTextView customMessageText;
    public LyricTextView companyNameText;
    public LyricTextView phoneNumberText;
    public LyricTextView urlText;
    public LyricTextView emailText;
    public ImageView logoImage;
    public View phoneImage;
    public View emailImage;
    public View webImage;
    /**
     * Guards the data-sharing dialog so it opens at most once per fragment instance, even though
     * bindProDetails can run several times (once per ProRecord event and again after fetches).
     */
    public boolean dataSharingRequested = false;
    /**
     * Filled in bindProDetails from the last partner device whose info has an entry for proId, and
     * passed to the data-sharing dialog.
     */
    public String consentRequestId;

    /**
     * True when opened from the platform; otherwise computed from the found record. When false,
     * bindProDetails hides the sub-branding row.
     */
    public boolean isPrimaryPro;
    public View dataSharingDeviceLayout;
    public LyricTextView deviceTextView;
    public ImageView deviceEditImage;
    public View optionsHeader;
    public View optionsFooter;
    public LyricTextView optionsFooterText;
    public View dataSharingLayout;
    public LyricSwitch dataSharingSwitch;
    /**
     * Ensures the viewed analytics event is sent only on the first bind of this instance.
     */
    public boolean analyticsSent;
    /**
     * Partner devices whose consent fetch has answered; cleared on each ProRecord event and
     * compared in size with the location's partner-device list to know when every fetch is done.
     */
    public final ArrayList<SortableCard> partnerDevices = new ArrayList<>();
    /**
     * The record resolved in onCreateView, kept so later callbacks (event, fetch results, onPause)
     * can bind or tag without searching again.
     */
    public FileInfo proDetails;
    public View subBrandingLayout;
    public LyricSwitch subBrandingSwitch;
    public boolean fromPlatform;
    /**
     * Consent label sent with the analytics event; only assigned when the data-sharing row is
     * shown, otherwise it keeps its earlier value.
     */
    public String consentStatus;
    /**
     * Orders partnerDevices after every successful fetch so the device status text is built in a
     * stable order regardless of which fetch answers first.
     */
    public final MultiComparator devicesComparator = new MultiComparator(14);
    // 0: web, 1: email, 2: phone
    public final ProContactClickListener webClickListener = new ProContactClickListener(this, 0);
    public final ProContactClickListener emailClickListener = new ProContactClickListener(this, 1);
    public final ProContactClickListener phoneClickListener = new ProContactClickListener(this, 2);
    // 0: pro data consent, 1: sub branding
    public final ProSharingToggleListener consentChangeListener = new ProSharingToggleListener(this, 0);
    public final ProSharingToggleListener subBrandingChangeListener = new ProSharingToggleListener(this, 1);
    public static final int DEFAULT_SOURCE = 0;

    public ProDetailsFragment() {
        new ArrayList<>();
    }

    /**
     * Stores the pro id and the platform flag in the arguments bundle so they survive fragment
     * recreation; onCreateView reads them back under the same keys.
     */
    public static ProDetailsFragment newInstance(String proId, boolean fromPlatform) {
        ProDetailsFragment fragment = new ProDetailsFragment();
        Bundle args = new Bundle();
        args.putString(PRO_ID, proId);
        args.putBoolean(SOURCE, fromPlatform);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pro_details, container, false);
        FileInfo proDetails = null;
        // Without arguments proId stays unset and the action bar is not retitled.
        if (getArguments() != null) {
            proId = getArguments().getString(PRO_ID);
            fromPlatform = getArguments().getBoolean(SOURCE);
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.settings_item_my_pro), null);
        }
        customMessageText = (LyricTextView) rootView.findViewById(R.id.pro_custom_message);
        companyNameText = (LyricTextView) rootView.findViewById(R.id.pro_company_name);
        phoneNumberText = (LyricTextView) rootView.findViewById(R.id.pro_phone_number);
        urlText = (LyricTextView) rootView.findViewById(R.id.pro_url);
        emailText = (LyricTextView) rootView.findViewById(R.id.pro_email);
        logoImage = (ImageView) rootView.findViewById(R.id.detail_pro_logo);

        phoneImage = rootView.findViewById(R.id.pro_phone_image);
        emailImage = rootView.findViewById(R.id.pro_email_image);
        webImage = rootView.findViewById(R.id.pro_web_image);

        // Each icon and its text share one listener, so tapping either the icon or the text starts
        // the same contact action.
        phoneImage.setOnClickListener(phoneClickListener);
        emailImage.setOnClickListener(emailClickListener);
        webImage.setOnClickListener(webClickListener);

        phoneNumberText.setOnClickListener(phoneClickListener);
        emailText.setOnClickListener(emailClickListener);
        urlText.setOnClickListener(webClickListener);

        optionsHeader = rootView.findViewById(R.id.pro_options_header);
        LyricTextView sectionHeader = (LyricTextView) optionsHeader.findViewById(R.id.device_type_section_header);
        sectionHeader.setText(getString(R.string.options_text));

        dataSharingLayout = rootView.findViewById(R.id.pro_data_sharing_layout);
        // Every optional row starts hidden; bindProDetails makes rows visible only when the data
        // supports them, so a row never flashes with empty content.
        dataSharingLayout.setVisibility(View.GONE);
        // Title of the data sharing option
        LyricTextView itemClickTextView = (LyricTextView) dataSharingLayout.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        itemClickTextView.setText(R.string.pro_data_sharing_title);

        LyricTextView secondaryText = (LyricTextView) dataSharingLayout.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
        secondaryText.setVisibility(View.GONE);

        dataSharingSwitch = (LyricSwitch) dataSharingLayout.findViewById(R.id.list_item_lyric_switch_view);

        dataSharingDeviceLayout = rootView.findViewById(R.id.pro_data_sharing_device_layout);
        dataSharingDeviceLayout.setVisibility(View.GONE);
        deviceTextView = (LyricTextView) rootView.findViewById(R.id.alert_item_device_textview);
        deviceEditImage = (ImageView) rootView.findViewById(R.id.alert_item_device_edit_imageview);

        subBrandingLayout = rootView.findViewById(R.id.pro_sub_branding_layout);
        LyricTextView itemClickTextViewSub = (LyricTextView) subBrandingLayout.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        itemClickTextViewSub.setText(R.string.pro_sub_branding_title);
        LyricTextView secondaryTextSub = (LyricTextView) subBrandingLayout.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
        secondaryTextSub.setText(R.string.pro_sub_branding_subtitle);
        subBrandingSwitch = (LyricSwitch) subBrandingLayout.findViewById(R.id.list_item_lyric_switch_view);
        subBrandingLayout.setVisibility(View.GONE);

        optionsHeader.setVisibility(View.GONE);

        logoImage.setVisibility(View.GONE);
        emailText.setVisibility(View.GONE);
        emailImage.setVisibility(View.GONE);
        phoneImage.setVisibility(View.GONE);
        webImage.setVisibility(View.GONE);

        optionsFooter = rootView.findViewById(R.id.pro_options_footer);
        optionsFooterText = (LyricTextView) optionsFooter.findViewById(R.id.device_type_section_header);
        optionsFooter.setVisibility(View.GONE);

        LocationModel location = LocationManager2.INSTANCE.getSelectedLocation();

        ItemMap devices = location.devices;

        // Records are searched in priority order: large image first, then thumbnail, then small
        // image, each stopping at the first card whose record key equals proId ignoring case. For
        // example, if a card has only a matching thumbnail, the first loop finds nothing and the
        // second supplies the record.
        for (SortableCard card : (Iterable<SortableCard>) devices.getItems()) {
            if (card.largeImage != null && proId.equalsIgnoreCase(card.largeImage.file.key)) {
                proDetails = card.largeImage.file;
                break;
            }
        }

        //In case if Pro Local Information not available use thumnail as source of PRO details
        if (proDetails == null) {
            for (SortableCard card : (Iterable<SortableCard>) devices.getItems()) {
                if (card.thumbnail != null && proId.equalsIgnoreCase(card.thumbnail.file.key)) {
                    proDetails = card.thumbnail.file;
                    break;
                }
            }
        }

        if (proDetails == null) {
            for (SortableCard card : (Iterable<SortableCard>) devices.getItems()) {
                if (card.smallImage != null && proId.equalsIgnoreCase(card.smallImage.file.key)) {
                    proDetails = card.smallImage.file;
                    break;
                }
            }
        }
        this.proDetails = proDetails;
        // No matching record in any of the three slots: warn, toast, close and return the inflated
        // view without binding, so the hidden rows are never filled.
        if(proDetails == null) {
            Logger2.logWarning(logTag, "onCreateView(), unable to get the proDetails ");
            ToastUtils.showToast(R.string.partner_profile_error);
            close();
            return rootView;
        }

        if(fromPlatform) {
            isPrimaryPro = true;
        }else{
            isPrimaryPro = proDetails.key.equalsIgnoreCase(proId);
        }
        // In a ProPopupHost the loading dialog stays up until onPostData finds no partner devices
        // or a consent fetch callback binds the view; the request here is what leads to the
        // ProRecord event.
        if (getActivity() instanceof ProPopupHost) {
            String message = getString(R.string.loading);
            ProgressDialogs.show(getContext(), message, true);
            Logger2.logDebug("fetching latest profile for location :" + location.locationId);
            DeviceHelper.requestPartnerProfile(location.locationId);

        } else {
            bindProDetails(proDetails);
        }
        LogHelper.appendAndLog(new StringBuilder("Displaying details of Pro :"), proId);
        return rootView;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        EventBus.EventBus.register(ProRecord.class, this);
    }

    @Override
    public final void onPostData(Object posteData) {
        if (posteData instanceof ProRecord) {
            partnerDevices.clear();
            LocationModel location = LocationManager2.INSTANCE.getSelectedLocation();
            // The same query is repeated in onProDataConsentFetchSuccess to get the expected
            // number of answers, so both must use the same id and service name.
            ArrayList<SortableCard> devices = location.findDevicesByLocation(proId, "ProAlertsPartnerDeviceService");
            if (devices.isEmpty()) {
                ProgressDialogs.dismiss();
                bindProDetails(proDetails);
            } else {
                for (SortableCard card : devices) {
                    new HomeApiFacade().fetchPartnerProDataConsent(card, proId, this, new ProDataConsentResponseModel());
                }
            }
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        EventBus.EventBus.unregister(ProRecord.class, this);
    }

    @Override
    public final boolean onBackPressed() {
        if (getActivity() instanceof ProPopupHost) {
            LocationModel location = LocationManager2.INSTANCE.getSelectedLocation();
            DeviceHelper.requestPartnerProfile(location.locationId);
        }
        return (Object) this instanceof SplitConfirmationFragment;
    }

    /**
     * Fills the visible rows from the record and from the location's current device records. It
     * can run more than once, so every row it may show is also explicitly hidden or overwritten,
     * and the switch listeners are detached before their state is set.
     */
    public final void bindProDetails(FileInfo proDetails) {
        if (proDetails == null) {
            Logger2.logWarning(logTag, "unable to get the proDetails ");
            ToastUtils.showToast(R.string.partner_profile_error);
            close();
            return;
        }

        // Reset here because an earlier bind may have shown the phone icon; it is shown again
        // below only if a phone value exists.
        phoneImage.setVisibility(View.GONE);

        //Populate the PRO data to text view
        companyNameText.setText(proDetails.title);
        companyNameText.setTypeface(Typeface.DEFAULT_BOLD);

        String message = proDetails.path;
        // An empty or null message hides the message row entirely instead of leaving a blank line.
        if (TextUtils.isEmpty(message)) {
            customMessageText.setVisibility(View.GONE);
        } else {
            customMessageText.setText(message);
        }

        // ProLogic fills the record as author = phone, summary = e-mail, status = website, path = address
        // (shown as the message above) and version = logo. The website is shown in urlText with the web icon, and
        // the phone in phoneNumberText with the phone icon. Both rows stay as set in onCreateView when the value is null or empty.
        String contactNumber = proDetails.status;
        if (contactNumber != null && !contactNumber.isEmpty()) {
            urlText.setVisibility(View.VISIBLE);
            webImage.setVisibility(View.VISIBLE);
            urlText.setText(contactNumber);
        }

        String url = proDetails.author;
        if (url != null && !url.isEmpty()) {
            phoneNumberText.setVisibility(View.VISIBLE);
            phoneImage.setVisibility(View.VISIBLE);
            phoneNumberText.setText(url);
        }


        LocationModel location = LocationManager2.INSTANCE.getSelectedLocation();
        ItemMap devices = location.devices;

        // Collects every large-image record for this pro, not only the first, because entitlement
        // and sub-branding are decided across all of them.
        ArrayList<ProRecord> proLocalList = new ArrayList<>();
        for (SortableCard card : (Iterable<SortableCard>) devices.getItems()) {
            if (card.largeImage != null && proId.equalsIgnoreCase(card.largeImage.file.key)) {
                proLocalList.add(card.largeImage);
            }
        }

        boolean isEntitled = false;
        boolean isSubBrandingEnabled = false;

        // Entitled if any record's note is ACTIVE, ignoring case; sub-branding is on if any record
        // is enabled. For example, records (INACTIVE, enabled) and (ACTIVE, not enabled) give
        // entitled and sub-branding both true.
        if (!proLocalList.isEmpty()) {
            for (ProRecord proRecord : proLocalList) {
                if (proRecord.note.equalsIgnoreCase("ACTIVE")) {
                    isEntitled = true;
                }
                if (proRecord.enabled) {
                    isSubBrandingEnabled = true;
                }
            }
        }

        if (isEntitled) {
            String proEmail = proDetails.summary;
            if (!TextUtils.isEmpty(proEmail)) {
                emailImage.setVisibility(View.VISIBLE);
                emailText.setVisibility(View.VISIBLE);
                emailText.setText(proEmail);
            }

            int width = (int) getResources().getDimension(R.dimen.pro_logo_details_heights);
            // The logo address gets an image-height query from the dimension resource, truncated
            // to an int; a dimension of 96.5 px gives "<logo>?tr=h-96". Loading is posted to the
            // view so it runs on the UI thread after layout.
            String url3 = proDetails.version + "?tr=h-" + width;
            JsonUtils.logWithTag("url :", url3, "imagekit");
            logoImage.post(() -> ImageLoader.instance.load(url3, logoImage, -1, false, url3));
            // The listener is removed while the checked state is set, so setting it from the data
            // does not trigger subBrandingChangeListener as if the user had toggled it.
            subBrandingSwitch.setOnCheckedChangeListener(null);
            subBrandingSwitch.setChecked(isSubBrandingEnabled);
            subBrandingSwitch.setOnCheckedChangeListener(subBrandingChangeListener);

            subBrandingLayout.setVisibility(View.VISIBLE);
            logoImage.setVisibility(View.VISIBLE);
            optionsHeader.setVisibility(View.VISIBLE);
        } else {
            subBrandingLayout.setVisibility(View.GONE);
            logoImage.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the header's space in the layout; later steps may
            // still show it for the data-sharing row.
            optionsHeader.setVisibility(View.INVISIBLE);
        }

        Logger2.logDebug("Is Pro Entitled:" + isEntitled);
        Logger2.logDebug("Is Primary Pro:" + isPrimaryPro);

        // Hidden first so a previous bind cannot leave the consent row showing when the current
        // data no longer supports it.
        dataSharingLayout.setVisibility(View.GONE);
        boolean isActive = false;
        boolean proDataConsentAccepted = false;

        ArrayList<ProRecord> proThumbnailList = new ArrayList<>();
        for (SortableCard card : (Iterable<SortableCard>) devices.getItems()) {
            if (card.thumbnail != null && proId.equalsIgnoreCase(card.thumbnail.file.key)) {
                proThumbnailList.add(card.thumbnail);
            }
        }

        // Active if any thumbnail record for this pro has note ACTIVE, ignoring case; this gates
        // the data-sharing row together with the presence of a consent.
        if (!proThumbnailList.isEmpty()) {
            for (ProRecord proRecord : proThumbnailList) {
                if (proRecord.note.equalsIgnoreCase("ACTIVE")) {
                    isActive = true;
                    break;
                }
            }
        }
        HashMap<String, String> deviceList = new HashMap<>();
        String inactiveDeviceList = "";
        boolean isNoConsentExists = false;
        boolean isConsentPresent = false;
        String deviceConsentStatus = "";
        // Sorts each partner device into one of three cases. Has an entry and a consent: active
        // devices add subtitle to consent type name and may set accepted, inactive ones add their
        // name to a comma-separated list. Has an entry but no consent: active devices are flagged
        // as favorite and trigger the data-sharing dialog. Anything else is skipped. Accepted is
        // true if any active device's consent is ACCEPTED.
        for (SortableCard device : partnerDevices) {
            ProInfo info = device.proInfo;
            if (info != null && info.findEntryByName(proId) != null) {
                consentRequestId = info.proId;
            }
            if (info != null && info.findEntryByName(proId) != null && info.findConsentByName(proId) != null) {
                if (device.thumbnail.note.equalsIgnoreCase("ACTIVE")) {
                    deviceList.put(device.subtitle, info.findConsentByName(proId).consentType.getTypeName());
                    isConsentPresent = true;
                    if (!proDataConsentAccepted && info.findConsentByName(proId).consentType == ConsentType.ACCEPTED) {
                        proDataConsentAccepted = true;
                    }
                } else {
                    // Names are joined with ", ", so inactive devices "Hall" then "Den" give
                    // "Hall, Den" for the footer text.
                    inactiveDeviceList = JsonUtils.joinNames(JsonUtils.toBuilder(inactiveDeviceList), device.name, ", ");
                }
            } else if (info != null && info.findEntryByName(proId) != null && info.findConsentByName(proId) == null) {
                if (device.thumbnail.note.equalsIgnoreCase("ACTIVE")) {
                    device.favorite = true;
                    isNoConsentExists = true;
                }
            }
        }
        // The row shows only when the pro is active and at least one active device has a consent.
        // The listener is detached while the switch is set so binding does not fire
        // consentChangeListener. The status label is the accepted name if any device accepted,
        // otherwise rejected.
        if (isActive && isConsentPresent) {
            optionsFooter.setVisibility(View.GONE);
            dataSharingLayout.setVisibility(View.VISIBLE);
            optionsHeader.setVisibility(View.VISIBLE);
            dataSharingSwitch.setOnCheckedChangeListener(null);
            dataSharingSwitch.setChecked(proDataConsentAccepted);
            dataSharingSwitch.setOnCheckedChangeListener(consentChangeListener);
            if (proDataConsentAccepted) {
                consentStatus = ConsentType.ACCEPTED.getTypeName();
            } else {
                consentStatus = ConsentType.REJECTED.getTypeName();
            }
            if (deviceList.isEmpty()) {
                consentStatus = ConsentStatusValue.NOT_REQUESTED.toString();
            }
            Logger2.logDebug("Is Pro Data Consent option displayed:" + (dataSharingLayout.getVisibility() == View.VISIBLE));
            Logger2.logDebug("Pro Data Consent status:" + proDataConsentAccepted);
        }
        // Opens the data-sharing dialog once per instance when an active device has an entry but
        // no consent yet, passing the request id captured in the loop above.
        if (!dataSharingRequested && isNoConsentExists) {
            dataSharingRequested = true;
            String dataSharingUrl = OnBoardingConstants.DATA_SHARING_URL;
            AppUtils.createDataSharingFragment(consentRequestId, proId, ConsentState.USER_UPDATE.toString())
                    .show(getActivity().getSupportFragmentManager(), DATA_SHARING_FRAGMENT);
        }
        // Runs after the footer may have been hidden at the top of the consent block, so a
        // non-empty inactive list always wins and the footer shows the pro title with those device
        // names.
        if (!inactiveDeviceList.isEmpty()) {
            optionsFooter.setVisibility(View.VISIBLE);
            optionsFooterText.setText(getString(R.string.pro_data_sharing_inactive_desc, proDetails.title, inactiveDeviceList));
        }
        // Builds one HTML line per active device that has a consent, as "name - On<br>" or "name -
        // Off<br>" in partnerDevices order, and counts them. For two such devices, Hall accepted
        // and Den not, the text is "Hall - On<br>Den - Off<br>" and count is 2, so the edit icon
        // shows; with exactly one device the icon is invisible.
        if (isConsentPresent && !partnerDevices.isEmpty()) {
            dataSharingDeviceLayout.setVisibility(View.VISIBLE);
            int count = 0;
            for (SortableCard device : partnerDevices) {
                if (device.thumbnail.note.equalsIgnoreCase("ACTIVE")) {
                    ProInfo info = device.proInfo;
                    if (info != null && info.findEntryByName(proId) != null && device.proInfo.findConsentByName(proId) != null) {
                        if (device.proInfo.findConsentByName(proId).consentType == ConsentType.ACCEPTED) {
                            deviceConsentStatus = JsonUtils.toBuilder(deviceConsentStatus).append(device.name)
                                    .append(" - ").append(getString(R.string.list_item_switch_on)).append("<br>").toString();
                        } else {
                            deviceConsentStatus = JsonUtils.toBuilder(deviceConsentStatus).append(device.name)
                                    .append(" - ").append(getString(R.string.list_item_switch_off)).append("<br>").toString();
                        }
                        count++;
                    }
                }
            }
            deviceTextView.setText(Html.fromHtml(deviceConsentStatus.toString(), Html.FROM_HTML_MODE_LEGACY));
            deviceEditImage.setVisibility(count == 1 ? View.INVISIBLE : View.VISIBLE);
            deviceEditImage.setOnClickListener(new ClickDispatcher(29, this));
        }
        // A non-primary pro never offers sub-branding, even when entitled; the header stays
        // visible only if the data-sharing row is showing.
        if (!isPrimaryPro) {
            subBrandingLayout.setVisibility(View.GONE);
            if (dataSharingLayout.getVisibility() == View.GONE) {
                optionsHeader.setVisibility(View.INVISIBLE);
            }
        }

        // The viewed event is built once per instance, on the first bind. Properties are the pro
        // key (only when non-empty), the sub-branding switch state as on/off, the company name,
        // the consent label and whether this is the primary pro; JSON errors are logged and the
        // event is still tracked.
        if (!analyticsSent) {
            analyticsSent = true;
            ProDetailsViewedEvent viewedEvent = ProDetailsViewedEvent.getInstance();
            String proKey = proDetails.key;
            if (!TextUtils.isEmpty(proKey)) {
                try {
                    viewedEvent.userProperties.put(ProProfileKey.PRO_ID.toString(), proKey);
                    viewedEvent.userProperties.put(ProProfileKey.PRO_ID.toString(), proKey);
                } catch (JSONException e) {
                    LogHelper.logError(e, new StringBuilder("toJson():"), e);
                }
            }
            AmplitudeEventBase baseEvent = ProDetailsViewedEvent.getInstance();
            // Read after the switch has been set above, so it reflects the bound sub-branding
            // state rather than user input.
            boolean checked = subBrandingSwitch.isChecked();
            String primaryPro = isPrimaryPro ? CommonResponse.YES.toString() : CommonResponse.NO.toString();
            try {
                baseEvent.userProperties.put(ProProfileKey.STATUS.toString(),
                        checked ? CommonResponse.ON.toString() : CommonResponse.OFF.toString());
                baseEvent.userProperties.put(ProProfileKey.COMPANY_NAME.toString(), proDetails.title);
                baseEvent.userProperties.put(ProProfileKey.PRO_DATA_CONSENT_STATUS.toString(), consentStatus);
                baseEvent.userProperties.put(ProProfileKey.PRIMARY_PRO.toString(), primaryPro);
            } catch (JSONException e) {
                LogHelper.logError(e, new StringBuilder("toJson():"), e);
            }
            ProDetailsViewedEvent trackedEvent = ProDetailsViewedEvent.getInstance();
            trackedEvent.trackEventWithGroup(trackedEvent.userProperties, trackedEvent.userProperties);
        }
    }

    @Override
    public final void onProDataConsentFetchSuccess(SortableCard card) {
        if (!isAdded()) {
            return;
        }
        // Remove then add keeps at most one entry per card when a device answers again, as judged
        // by the card's equals.
        partnerDevices.remove(card);
        partnerDevices.add(card);

        LocationModel location = LocationManager2.INSTANCE.getSelectedLocation();
        ArrayList<SortableCard> devices = location.findDevicesByLocation(proId, "ProAlertsPartnerDeviceService");

        // Keep the fetched devices sorted
        Collections.sort(partnerDevices, devicesComparator);

        // Binds only when every partner device for this pro has answered successfully. For
        // example, with three partner devices the first two answers only sort the list and the
        // third dismisses the dialog and binds.
        if (partnerDevices.size() == devices.size()) {
            ProgressDialogs.dismiss();
            bindProDetails(proDetails);
        }
    }

    @Override
    public final void onProDataConsentFetchFailure(SortableCard device, LyricError error) {
        String message = "onProDataConsentFetchFailure() , error: " + error.mMessage;
        Logger2.logError(logTag, message);
        if (!isAdded()) {
            return;
        }
        ProgressDialogs.dismiss();
        bindProDetails(proDetails);
    }

    @Override
    public final void onProDataConsentChangeSuccess() {

    }

    @Override
    public final void onProDataConsentChangeFailure(LyricError error) {

    }

    @Override
    public final void onPause() {
        super.onPause();
        TaggedEvent tracker;
        synchronized (ProDetailsTracker.class) {
            if (ProDetailsTracker.mInstance == null) {
                ProDetailsTracker.mInstance = new ProDetailsTracker();
            }
            tracker = ProDetailsTracker.mInstance;
        }
        if (proDetails != null) {
            tracker.tags.put(ProDetailsKey.VALUE, proDetails.title);
        }
        tracker.tags.put(ProDetailsKey.IS_CONTACT_SELECTED, String.valueOf(false));
        tracker.tags.put(ProDetailsKey.IS_EMAIL_SELECTED, String.valueOf(false));
        tracker.tags.put(ProDetailsKey.SOURCE, (fromPlatform ? PlatformValue.PLAT_FORM : PlatformValue.DEVICE).toString());
        tracker.tagEvent();

    }
}
