/*
 * Issues partner-profile, logo and agreement-consent requests against the Titan base URL held in
 * RestClientConfig. Each public method stores its ProApiType and callback in inherited fields,
 * then builds an ApiRequest with a path, an optional JSON body and a response parser, and executes
 * it. onComplete later uses the stored type to choose between calling onData with the parsed
 * object and calling onSuccess with the type. The type and callback live in single fields, so
 * starting another call on the same instance before the first completes changes how the first
 * result is routed.
 */
package app.api.pro;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.titan.ProDetails.request.GetConsentRequestModel;
import com.honeywell.granite.restclient.titan.ProDetails.request.PostConsentRequestModel;
import com.honeywell.granite.restclient.titan.ProDetails.request.ShowSubBrandingRequestModel;

import java.util.HashMap;
import java.util.Map;

import partnerprofile.PartnerProfilesResponse;
import agreement.AgreementResponseParser;
import location.LocationMetaDataParser;
import http.HttpMethod;

import com.google.gson.Gson;

public final class ProApi extends BaseNetworkManger {

    /**
     * To update logo
     *
     * @param deviceID ID for device
     */
    public void updateLogo(final String deviceID, final ShowSubBrandingRequestModel requestModel, final RequestCallback callback) {

        // The type is set before execute so that onComplete routes this result to onSuccess.
        mApiType = ProApiType.UPDATE_LOGO;
        mCallBackObject = callback;

        // For device abc the path is devices/abc/partnerprofile. The base URL is read from the
        // config singleton on every call.
        String path = "devices/" + deviceID + "/partnerprofile";
        String baseUrl = RestClientConfig.getInstance().mTitanBaseUrl;
        // The request model is serialised with a default Gson instance and sent as the PUT body.
        String jsonData = new Gson().toJson(requestModel);
        // The reply is parsed by a LocationMetaDataParser built with null. onComplete ignores the
        // parsed data for this type and reports only success.
        LocationMetaDataParser responseParser = new LocationMetaDataParser(null);
        ApiRequest request = new ApiRequest(baseUrl, path, jsonData, HttpMethod.PUT, this, null, responseParser);
        execute(request);
    }

    /**
     * To get Agreements data object
     *
     * @param requestModel requestModel used to get agreement api request
     * @param callback     callback for agreements api
     */
    public void getPartnerConsent(String deviceId, GetConsentRequestModel requestModel, final RequestCallback callback) {

        mApiType = ProApiType.GET_PARTNER_CONSENT;
        mCallBackObject = callback;

        // Query values are appended as given. For example, locale en_US, type X and country US
        // produce devices/{id}/agreements?locale=en_US&deviceAgreementType=X&countryCode=US.
        String path = "devices/" + deviceId + "/agreements?" + "locale=" + requestModel.locale + "&deviceAgreementType=" +
                requestModel.deviceAgreementType + "&countryCode=" + requestModel.countryCode;
        String baseUrl = RestClientConfig.getInstance().mTitanBaseUrl;
        AgreementResponseParser responseParser = new AgreementResponseParser(null);
        // The GET is sent with an empty body. The object returned by AgreementResponseParser is
        // what onComplete hands to onData.
        ApiRequest request = new ApiRequest(baseUrl, path, "", HttpMethod.GET, this, null, responseParser);
        execute(request);
    }

    /**
     * To get pro details for a location
     *
     * @param callback callback for pro details
     */
    public void getPartnerProfileV2(final String locationId, final RequestCallback callback) {

        mApiType = ProApiType.GET_PARTNER_PROFILE_V2;
        mCallBackObject = callback;

        // This is a versioned path under the location, for example v2/locations/7/partnerprofile.
        // PartnerProfilesResponse serves both as the parser and as the type onComplete casts to.
        String path = "v2/locations/" + locationId + "/partnerprofile";
        String baseUrl = RestClientConfig.getInstance().mTitanBaseUrl;
        PartnerProfilesResponse responseParser = new PartnerProfilesResponse();
        ApiRequest request = new ApiRequest(baseUrl, path, "", HttpMethod.GET, this, null, responseParser);
        execute(request);
    }

    /**
     * Api to post multiple partner consent
     *
     * @param dataSharingAgreementMap    - Map of agreementId and the value posted with its consent
     * @param agreementIdVsVersionMap    - Map of agreementId and its version
     * @param locationOwnerUid           - location owner's unique id
     * @param userUid                    - users unique id
     * @param timestamp                  - consent timestamp
     * @param ipAddress                  - ipaddress
     */
    public void updateMultiplePartnerConsent(HashMap<String, String> dataSharingAgreementMap, HashMap<String, String> agreementIdVsVersionMap, String locationOwnerUid, String userUid,
                                             String timestamp, String ipAddress,
                                             final RequestCallback callback) {

        mApiType = ProApiType.UPDATE_MULTIPLE_PARTNER_CONSENT;
        mCallBackObject = callback;

        String path = "devices/agreements/"+locationOwnerUid+"/consents";
        int index = 0;
        // Post multiple consents
        PostConsentRequestModel[] postConsentRequestModelArray = new PostConsentRequestModel[dataSharingAgreementMap.size()];
        for (Map.Entry<String, String> entry : dataSharingAgreementMap.entrySet()) {
            // The version is looked up by the same agreement id. An id missing from
            // agreementIdVsVersionMap yields a null version.
            PostConsentRequestModel  requestModel = new PostConsentRequestModel(entry.getKey(),userUid,entry.getValue(),timestamp,ipAddress,agreementIdVsVersionMap.get(entry.getKey()));
            postConsentRequestModelArray[index++] = requestModel;
        }

        String baseUrl = RestClientConfig.getInstance().mTitanBaseUrl;
        String jsonData = new Gson().toJson(postConsentRequestModelArray);
        // No response parser is passed, and onComplete only calls onSuccess for this type.
        ApiRequest request = new ApiRequest(baseUrl, path, jsonData, HttpMethod.POST, this, null, null);
        execute(request);
    }

    @Override
    public void onComplete(final Object data) {
        super.onComplete(data);
        // Each cast assumes data came from the parser chosen for the stored type. A type with no
        // branch here notifies the callback of nothing.
        if(mApiType == ProApiType.GET_PARTNER_PROFILE_V2){
            mCallBackObject.onData((PartnerProfilesResponse)data);
        }else if (mApiType == ProApiType.UPDATE_LOGO) {
            mCallBackObject.onSuccess(mApiType);

        }else if (mApiType == ProApiType.GET_PARTNER_CONSENT) {
            mCallBackObject.onData((AgreementResponseParser) data);
        }else if (mApiType == ProApiType.UPDATE_PARTNER_CONSENT) {
            mCallBackObject.onSuccess(mApiType);
        }
        else if (mApiType == ProApiType.UPDATE_MULTIPLE_PARTNER_CONSENT) {
            mCallBackObject.onSuccess(mApiType);
        }

    }
}
