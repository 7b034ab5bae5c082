package diy.subbranding;

import android.text.TextUtils;

import app.api.HomeApiFacade;
import app.api.pro.ProApiType;
import app.card.SortableCard;
import app.error.HasReadableName;
import app.lyric.util.AppHelper;
import app.model.LocationManager2;
import app.dratemex.ProDataConsentResponseModel;
import prodataconsent.ProDataConsentListener;
import partnerprofile.PartnerProfilesResponse;

import network.ErrorResponse;

import com.honeywell.granite.framework.diy.common.subbranding.presentation.DiySubBrandingViewFragment;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.titan.ProDetails.responsev2.DeviceService;
import com.honeywell.granite.restclient.titan.ProDetails.responsev2.GetPartnerProfileV2Response;

import java.util.List;

import logging.Logger2;

/**
 * This class extends DiyStepLogic and implements the RequestCallback and
 * ProDataConsentListener interfaces.
 * Use this class in case of new registration process for getting partner profile.
 */

public final class SubBrandingPresenter extends DiyStepLogic implements RequestCallback, ProDataConsentListener {

    //callback that receives the profile lookup result
    private ProfileCallback callBack;

    //use for holding pro company name
    private String mProCompanyName;

    //use for holding device service type data
    private DeviceService mDeviceService;

    //it holds new registered device card.
    private SortableCard mDevice;

    //device id
    private String mDeviceId;

    public SubBrandingPresenter(DiySection section) {
        super(section);
    }

    /**
     * This method is invoke when response is completed successfully for get partner profile.
     * @param next response of api call
     */
    @Override
    public void onData(EmptyResponse next) {
        //handle on profile response.if found profile then call process profile otherwise callback
        // will send that mean no profile found.
        if (next instanceof PartnerProfilesResponse) {
            // Responses of any other type are ignored, and no callback is sent for them.
            PartnerProfilesResponse responseData = (PartnerProfilesResponse) next;
            Logger2.debug("DIYREGSUB_BRANDING", "Callback -> Get partner profile");
            // A null or empty profiles array is reported as no profile found.
            if (responseData.profiles != null && responseData.profiles.length > 0) {
                processPartnerProfileList(responseData.profiles);
            } else {
                Logger2.debug("DIYREGSUB_BRANDING", "Callback -> No profile found");
                // setCallBack must be called before the request is made, because this path uses
                // callBack directly.
                callBack.onProfileNotFound();
            }
        }
    }

    /**
     * This call will verify mac id that we got when user scan QR on this device. then
     * we will process pro details.we will look device service. if not found call back otherwise
     * process pro details.
     * @param deviceProfiles as array
     */
    private void processPartnerProfileList(GetPartnerProfileV2Response[] deviceProfiles) {
        Logger2.debug("DIYREGSUB_BRANDING", "Action -> process partner profile");
        GetPartnerProfileV2Response deviceInProfile = null;

        // The first profile whose MAC matches the MAC scanned during registration wins; case is
        // ignored. mNewRegistrationMacId must not be null.
        for (GetPartnerProfileV2Response response : deviceProfiles) {
            if (DiySetupState.mSharedInstance.mNewRegistrationMacId
                    .equalsIgnoreCase(response.getDeviceMAC())) {
                deviceInProfile = response;
                break;
            }
        }

        // If no profile matches or it lists no device services, the result is reported as not
        // found.
        if (deviceInProfile == null || deviceInProfile.getDeviceServices() == null ||
                deviceInProfile.getDeviceServices().length == 0) {
            callBack.onProfileNotFound();
            return;
        }

        // Kept so that processProDetails can find the device card for this device.
        mDeviceId = deviceInProfile.getDeviceId();

        DeviceService deviceService = null;
        if (deviceInProfile.getDeviceServices() != null) {
            // A BrandingPartnerDeviceService takes priority over an
            // InstallationPartnerDeviceService. Within each type the first one wins. getType must
            // not return null.
            for (DeviceService obj: deviceInProfile.getDeviceServices()) {
               if(obj.getType().equalsIgnoreCase("BrandingPartnerDeviceService")){
                   deviceService = obj;
                   break;
               }
            }

            //if deviceService is null means that we not got BrandingPartnerDeviceService type
            // device service at that time we find Install type device service.
            if (deviceService == null) {
                for (DeviceService obj: deviceInProfile.getDeviceServices()) {
                    if(obj.getType().equalsIgnoreCase("InstallationPartnerDeviceService")){
                        deviceService = obj;
                        break;
                    }
                }
            }
        }

        //process pro details
        if (deviceService != null) {
            processProDetails(deviceService);
        } else {
            callBack.onProfileNotFound();
        }
    }


    /**
     * <pre class="prettyprint">
     *     <li> first verify, pro details available of not. if not, report that no profile was found.
     *     <li> if card found in device card. if card found in device card then
     *          1> synch consent from pro . if consent not found then send default callback with company id, name.
     * </pre>
     *
     * @param mDeviceService is holding device service details
     */
    private void processProDetails(DeviceService mDeviceService) {
        boolean isSubBranding = false;
        // Without a contractor or contractor code, nothing is branded and the result is reported
        // as not found.
        if (mDeviceService.getDeviceLocation().getPartner().getContractor() == null
                || TextUtils.isEmpty(mDeviceService.getDeviceLocation().getPartner()
                .getContractor().getCode())) {
            callBack.onProfileNotFound();
            return;
        }

        //check pro status
        if (!mDeviceService.getStatus().equalsIgnoreCase("ACTIVE")) {
            callBack.onProfileNotFound();
            return;
        }

        List<SortableCard> deviceCardList = LocationManager2.INSTANCE
                .getSelectedLocation().devices.getItems();

        // A card matches when either its deviceId or its subtitle equals mDeviceId. The first
        // match wins.
        for (SortableCard card : deviceCardList) {
            if (card.deviceId.equals(mDeviceId) || card.subtitle.equals(mDeviceId)) {
                isSubBranding = true;
                mDevice = card;
                break;
            }
        }

        // The service is stored before the consent fetch starts because
        // onProDataConsentFetchSuccess and onProDataConsentFetchFailure read it. Both of them
        // report the profile as found.
        if (isSubBranding) {
            //device support sub branding
            this.mDeviceService = mDeviceService;
            ProDataConsentResponseModel respModel = new ProDataConsentResponseModel();
            respModel.fetchPartnerConsent(mDevice, mDeviceService.getDeviceLocation().getPartner()
                    .getId(), this, new HomeApiFacade());
        } else {
            //device not support sub branding
            String contractorCode = mDeviceService.getDeviceLocation().getPartner()
                    .getContractor() != null ?
                    mDeviceService.getDeviceLocation().getPartner()
                            .getContractor().getCode() : "";
            // If no device card matches, the profile is reported as found at once, without
            // fetching consent.
            callBack.onProfileFound(mDeviceService.getDeviceLocation().getPartner()
                    .getId(), mDeviceService.getDeviceLocation().getPartner()
                    .getCompanyName(), contractorCode);

        }
    }

    /**
     * Requests the partner profile details for the given device.
     *
     * @param deviceId
     */
    public void getPartnerProfile(String deviceId) {
        // The result arrives in onData on success, or in onError.
        HomeApiFacade homeApiFacade = new HomeApiFacade();
        homeApiFacade.getPartnerProfileDetailsV2(deviceId, this);
    }


    @Override
    public DiyStepFragment getUIFragment() {
        return new DiySubBrandingViewFragment();
    }


    public final void setProCompanyName(final String name) {
        mProCompanyName = name;
    }

    @Override
    public void onError(HasReadableName action, ErrorResponse response) {
        if (response != null) {
            Logger2.error("DIYREGSUB_BRANDING", "Error -> " + response.toString());
        } else {
            Logger2.error("DIYREGSUB_BRANDING", "Error -> null");
        }

        try {
            // Any exception thrown while building or logging the error is only logged, and no
            // callback is sent.
            String error = AppHelper.buildLyricError(response, false).mMessage;
            Logger2.error("DIYREGSUB_BRANDING", "Error -> " + error);
            // Only errors from the partner profile request report not found. Errors from other
            // actions are only logged.
            if (callBack != null && ProApiType.GET_PARTNER_PROFILE_V2 == action) {
                callBack.onProfileNotFound();
                Logger2.debug("DIYREGSUB_BRANDING", "callBack not null -> callback sent");
            } else {
                Logger2.debug("DIYREGSUB_BRANDING", "callBack null -> callback Not sent");
            }
        } catch (Exception e) {
            Logger2.error("DIYREGSUB_BRANDING", "Error: " + e.getMessage(), e);
        }
    }

    @Override
    public void onSuccess(HasReadableName action) {
    }

    @Override
    public void onProDataConsentFetchSuccess(SortableCard card) {
        // The fetched consent does not change the result; success and failure both report the same
        // partner id, name and contractor code.
        String contractorCode = mDeviceService.getDeviceLocation().getPartner()
                .getContractor() != null ?
                mDeviceService.getDeviceLocation().getPartner()
                        .getContractor().getCode() : "";
        callBack.onProfileFound(mDeviceService.getDeviceLocation().getPartner()
                .getId(), mDeviceService.getDeviceLocation().getPartner()
                .getCompanyName(), contractorCode);

    }

    @Override
    public void onProDataConsentFetchFailure(SortableCard card, LyricError error) {
        if (error != null) {
            // A failed consent fetch is only logged and still counts as a found profile.
            Logger2.warn("DIYREGSUB_BRANDING","onProDataConsentFetchFailure(), " +
                    "error: "+error.mMessage);
        }
        String contractorCode = mDeviceService.getDeviceLocation().getPartner().getContractor() != null
                ? mDeviceService.getDeviceLocation().getPartner().getContractor().getCode() : "";
        callBack.onProfileFound(mDeviceService.getDeviceLocation().getPartner().getId(),
                mDeviceService.getDeviceLocation().getPartner().getCompanyName(),
                contractorCode);
    }

    @Override
    public void onProDataConsentChangeSuccess() {
    }

    @Override
    public void onProDataConsentChangeFailure(LyricError error) {

    }

    /**
     * Must be set before getPartnerProfile, since the response paths call it.
     */
    public void setCallBack(ProfileCallback callBack) {
        this.callBack = callBack;
    }
}
