package pro.invitation;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.HomeApiFacade;

import app.card.CardConfig;
import app.card.SortableCard;

import app.collections.CollectionUtils;

import app.model.LocationManager2;
import app.model.LocationModel;

import app.dratemex.ProDataConsentResponseModel;

import app.ui.progress.ProgressDialogs;

import cards.CardHandler;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.services.model.GeofenceCacheSingleton;
import com.honeywell.granite.services.model.GeofenceCardSelector;
import com.solnetro.granite.graniteui.presentation.bramevio.BrameVioActivity;
import com.solnetro.granite.graniteui.presentation.bramevio.ProClaimDeviceDetailsFragment$getProfilePrefMap$type$1;

import prodataconsent.ProDataConsentListener;

import diy.subbranding.ProfileCallback;
import diy.subbranding.SubBrandingPresenter;

import events.EventBus;

import app.crash.report.DeviceHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import json.elements.JsonParser;

import logging.Logger2;

import pro.consent.ProRecord;

import bramevio.ProClaimLogic;

import diydata.DiyDataStore;

import support.Preconditions;

import text.StringUtils;

import thermostat.request.HoldDetails;
import events.EventSubscriber;
import thermostat.request.ThermostatState;

import util.Hashing;

/**
 * The flow as driven here: Next starts an installation-status update. resolvePartnerProfile looks
 * up the partner profile. onProfileFound requests it. A ProRecord event then starts the consent
 * fetch. Either consent outcome opens ProClaimDetailsFragment.
 */
public final class ProClaimDeviceDetailsFragment
extends DiyStepFragment
implements EventSubscriber,
ProfileCallback,
ProDataConsentListener {
    public static final int VIEW_TYPE_ID = 0;
    public ThermostatState deviceDetails;
    public String profileId;
    public String partnerCode;
    public String logoUrl;
    public String locationId;
    public String partnerProfileId;

    public final void resolvePartnerProfile() {
        String string = "BrameVioDeviceDetailsFragment";
        Logger2.info(string, "onUpdateDeviceInstallationsSuccess()");
        Iterator iterator = LocationManager2.INSTANCE.locationStore.getLocations().iterator();
        String string2;
        // Find the first location holding a device that matches this device's MAC id
        while (true) {
            if (!iterator.hasNext()) {
                string2 = null;
                break;
            }
            Iterable iterable = ((LocationModel) iterator.next()).getSortedDevices();
            ArrayList list;
            if (iterable != null) {
                list = new ArrayList<>();
                for (Object object : iterable) {
                    String titleKey = ((SortableCard) object).titleKey;
                    ThermostatState thermostatState = this.deviceDetails;
                    HoldDetails holdDetails;
                    String macId;
                    if (thermostatState != null && (holdDetails = thermostatState.hold) != null) {
                        macId = holdDetails.value;
                    } else {
                        macId = null;
                    }
                    if (StringUtils.equals(titleKey, macId, true)) {
                        list.add(object);
                    }
                }
            } else {
                list = null;
            }
            // The first location with a matching card wins. locationId takes that card's deviceId,
            // and partnerProfileId takes its category id. With no match, locationId keeps its
            // previous value.
            if (list != null && !list.isEmpty()) {
                this.locationId = ((SortableCard) CollectionUtils.first(list)).deviceId;
                string2 = ((SortableCard) CollectionUtils.first(list)).getCategory().locationId;
                break;
            }
        }
        // Assigned even when null, so an id left from an earlier call is cleared.
        this.partnerProfileId = string2;
        // A null or empty profile id ends the flow here: the progress dialog is dismissed and the
        // activity gets a null second argument.
        if (string2 != null && string2.length() != 0) {
            Logger2.info(string, "fetch Partner Profiles...");
            DiySetupState mSharedInstance = DiySetupState.mSharedInstance;
            ThermostatState thermostatState = this.deviceDetails;
            HoldDetails holdDetails;
            String macId;
            if (thermostatState != null && (holdDetails = thermostatState.hold) != null) {
                macId = holdDetails.value;
            } else {
                macId = null;
            }
            mSharedInstance.mNewRegistrationMacId = macId;
            FlowStep flowStep = FlowStep.PRO_SUB_BRANDING;
            SubBrandingPresenter presenter = new SubBrandingPresenter(new DiySection(null, flowStep.name(), flowStep.name()));
            // This fragment is the presenter's callback, so the ProfileCallback methods below
            // receive the outcome.
            presenter.setCallBack(this);
            ThermostatState thermostatState2 = this.deviceDetails;
            presenter.setProCompanyName(thermostatState2 != null ? thermostatState2.scheduleId : null);
            presenter.getPartnerProfile(this.partnerProfileId);
            return;
        }
        ProgressDialogs.dismiss();
        Logger2.warn(string, "locationId is empty");
        if (this.getActivity() == null) return;
        BrameVioActivity activity = (BrameVioActivity)this.getActivity();
        if (activity == null) return;
        ThermostatState thermostatState = this.deviceDetails;
        Integer mode = thermostatState != null ? Integer.valueOf(thermostatState.mode) : null;
        activity.handleInviteResult(this.locationId, null, mode);
    }

    @Override
    public final int getNextButtonTextResId() {
        return R.string.okay;
    }

    @Override
    public final int getNextButtonVisibility() {
        // 0 is View.VISIBLE and 8 is View.GONE, so Next is shown and Previous is hidden.
        return 0;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return 8;
    }

    @Override
    public final boolean onBackPressed() {
        // Sets Activity.RESULT_OK before finishing the activity. Returning true
        // consumes the back press.
        Activity activity = (BrameVioActivity)this.getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
        }
        Activity activity1 = (BrameVioActivity)this.getActivity();
        if (activity1 != null) {
            activity1.finish();
        }
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = Hashing.inflate(layoutInflater, "inflater", R.layout.fragment_pro_claim_device_details, viewGroup, false,
                "inflater.inflate(R.layou\u2026etails, container, false)");
        // The screen cannot be built without device details, so back handling and close run, and
        // the bare inflated view is returned.
        if (this.deviceDetails == null) {
            this.onBackPressed();
            this.close();
            return view;
        }
        ImageView imageView = (ImageView)view.findViewById(R.id.image_view);
        TextView titleView = (LyricTextView)view.findViewById(R.id.title_view);
        TextView textView = (LyricTextView)view.findViewById(R.id.desc_view);
        ImageView imageView2 = (ImageView)view.findViewById(R.id.logo_image_view);
        DiySetupState mSharedInstance = DiySetupState.mSharedInstance;
        ThermostatState thermostatState = this.deviceDetails;
        CardType cardType = mSharedInstance.getCardTypeForHandsOff(thermostatState != null ? thermostatState.status : null);
        CardHandler cardHandler = (CardHandler)GeofenceCacheSingleton.INSTANCE.get(cardType);
        String status = thermostatState != null ? thermostatState.status : null;
        HoldDetails holdDetails;
        String label;
        if (thermostatState != null && (holdDetails = thermostatState.hold) != null) {
            label = holdDetails.label;
        } else {
            label = null;
        }
        CardConfig cardConfig = cardHandler.getAddDeviceItem(new DiyDataStore(status, label, 0));
        Preconditions.checkNotNullExpression(cardConfig, "CardFactory.mSharedInsta\u2026ls?.deviceVariant, null))");
        imageView.setImageResource(cardConfig.priority);
        HoldDetails holdDetails2;
        String macId;
        if (thermostatState != null && (holdDetails2 = thermostatState.hold) != null) {
            macId = holdDetails2.value;
        } else {
            macId = null;
        }
        Object[] object3 = new Object[]{macId};
        titleView.setText(this.getString(R.string.pro_invitation_list_mac_id, object3));
        object3 = new Object[]{this.getString(cardConfig.id)};
        textView.setText(this.getString(R.string.pro_claim_product_details, object3));
        BaseActivity activity = (BaseActivity)this.getActivity();
        if (activity != null) {
            String title = this.getString(cardConfig.id);
            ThermostatState thermostatState2 = this.deviceDetails;
            String string = thermostatState2 != null ? thermostatState2.scheduleId : null;
            activity.updateActionBar(title, string);
        }
        ThermostatState thermostatState3 = this.deviceDetails;
        // The logo URL comes from the state's time field. onProfileFound later overwrites it.
        this.logoUrl = thermostatState3 != null ? thermostatState3.time : null;
        boolean bl2 = TextUtils.isEmpty(this.logoUrl);
        if (!bl2) {
            String object2 = this.logoUrl;
            // Splitting on "/" makes the URL's last segment available as the file name
            // ImageLoadTask hands to the loader.
            String[] segments = object2 != null
                    ? (String[]) ((Collection) StringUtils.split(object2, new String[]{"/"}, 0, 6)).toArray(new String[0]) : null;
            int height = (int)this.getResources().getDimension(R.dimen.pro_logo_details_heights);
            // The height is appended as a "tr=h-" query. getDimension returns a float that the
            // cast truncates, so 48.6 gives "?tr=h-48".
            String string = this.logoUrl + "?tr=h-" + height;
            // Variant 1 takes the ProClaimDeviceDetailsFragment branch of ImageLoadTask.
            imageView2.post(new ImageLoadTask(string, imageView2, segments, 1));
        } else {
            // 8 is View.GONE, so the logo view is hidden when there is no logo URL.
            imageView2.setVisibility(View.GONE);
        }
        this.updateActivityUI();
        this.updateActivityUI();
        // Registered for ProRecord events only after the view is built. It is unregistered in
        // onDestroyView, and onPostData handles the events.
        EventBus.instance.register(ProRecord.class, this);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EventBus.instance.unregister(ProRecord.class, this);
    }

    @Override
    public final boolean onNextButtonClicked() {
        Logger2.info("BrameVioDeviceDetailsFragment", "onNextButtonClicked(), Update Claim..");
        ProgressDialogs.show(this.getContext(), this.getString(R.string.str_loading), true);
        ThermostatState thermostatState = this.deviceDetails;
        // The installation id is mode as text. With no device details, String.valueOf on a null
        // Integer gives "null".
        String installationId = String.valueOf(thermostatState != null ? Integer.valueOf(thermostatState.mode) : null);
        ProClaimLogic proClaimLogic = new ProClaimLogic();
        HomeApiFacade homeApiFacade = new HomeApiFacade();
        // The logic object gets this fragment as its view before the request starts.
        proClaimLogic.view = this;
        homeApiFacade.updateConsumerDeviceInstallationStatus(installationId, proClaimLogic);
        return true;
    }

    @Override
    public final void onPostData(Object object) {
        if (object instanceof ProRecord) {
            String string = this.partnerProfileId;
            if (string != null) {
                // The preference holds a JSON map from partner profile id to Boolean. A missing or
                // empty value starts a new map. This id is set to false and the whole map is
                // written back.
                String prefStr = SharedPrefManager.getInstance().getString("SharedPrefManager.partnerProfile", "");
                Map map;
                if (TextUtils.isEmpty(prefStr)) {
                    map = new HashMap<>();
                } else {
                    Type type = new ProClaimDeviceDetailsFragment$getProfilePrefMap$type$1().getType();
                    Object parsed = new JsonParser().fromJson(prefStr, type);
                    Preconditions.checkNotNullExpression(parsed, "{\n            val type =\u2026(prefStr, type)\n        }");
                    map = (Map) parsed;
                }
                map.put(string, Boolean.FALSE);
                SharedPrefManager.getInstance().putString("SharedPrefManager.partnerProfile", new JsonParser().toJson(map));
            }
            // The consent fetch starts only when a card exists for locationId.
            SortableCard sortableCard = GeofenceCardSelector.findById(this.locationId);
            if (sortableCard != null) {
                String serializable = this.profileId;
                new ProDataConsentResponseModel().fetchPartnerConsent(sortableCard, serializable, this, new HomeApiFacade());
            } else {
                Logger2.warn("BrameVioDeviceDetailsFragment", "onPostData(), no card for locationId");
                ProgressDialogs.dismiss();
            }
        }
    }

    @Override
    public final void onProDataConsentChangeFailure(LyricError lyricError) {
    }

    @Override
    public final void onProDataConsentChangeSuccess() {
    }

    /**
     * A fetch failure is logged and then handled like success, so navigation happens either way.
     */
    @Override
    public final void onProDataConsentFetchFailure(SortableCard object, LyricError lyricError) {
        Logger2.warn("BrameVioDeviceDetailsFragment", "onProDataConsentFetchFailure(), error: " + lyricError.mMessage);
        this.onProDataConsentFetchSuccess(object);
    }

    @Override
    public final void onProDataConsentFetchSuccess(SortableCard sortableCard) {
        String object = "BrameVioDeviceDetailsFragment";
        Logger2.info(object, "onProDataConsentFetchSuccess()");
        ProgressDialogs.dismiss();
        if (this.getActivity() != null) {
            Logger2.info(object, "onProDataConsentFetchSuccess(), navigateToBrameVioDetailsScreen");
            BrameVioActivity activity = (BrameVioActivity)this.getActivity();
            if (activity != null) {
                String string = this.partnerCode;
                String string2 = this.logoUrl;
                ThermostatState thermostatState = this.deviceDetails;
                Integer mode = thermostatState != null ? Integer.valueOf(thermostatState.mode) : null;
                String string3 = this.locationId;
                String string4 = this.profileId;
                activity.enableButtons(true, false);
                // Field mapping into the next screen: partnerCode to deviceName, logoUrl to
                // imageUrl, mode to networkId, locationId to deviceId, profileId to serialNumber.
                ProClaimDetailsFragment proClaimDetailsFragment = new ProClaimDetailsFragment();
                proClaimDetailsFragment.deviceName = string;
                proClaimDetailsFragment.imageUrl = string2;
                proClaimDetailsFragment.networkId = mode;
                proClaimDetailsFragment.deviceId = string3;
                proClaimDetailsFragment.serialNumber = string4;
                activity.updateDetailPane(proClaimDetailsFragment);
            }
        }
    }

    @Override
    public final void onProfileFound(String string, String string2, String string3) {
        Logger2.info("BrameVioDeviceDetailsFragment", "onProfileFound()");
        this.profileId = string;
        this.partnerCode = string2;
        // This replaces the logo URL taken from the state, and it is the value
        // ProClaimDetailsFragment receives as imageUrl.
        this.logoUrl = string3;
        // Requests with partnerProfileId, not the profileId just received.
        DeviceHelper.requestPartnerProfile(this.partnerProfileId);
    }

    @Override
    public final void onProfileNotFound() {
        // Ends the same way as the empty profile id path in resolvePartnerProfile.
        Logger2.warn("BrameVioDeviceDetailsFragment", "onProfileNotFound()");
        ProgressDialogs.dismiss();
        if (this.getActivity() == null) return;
        BrameVioActivity activity = (BrameVioActivity)this.getActivity();
        if (activity == null) return;
        String string = this.locationId;
        ThermostatState thermostatState = this.deviceDetails;
        Integer mode = thermostatState != null ? Integer.valueOf(thermostatState.mode) : null;
        activity.handleInviteResult(string, null, mode);
    }
}
