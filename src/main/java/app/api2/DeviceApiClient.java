/*
 * Builds and sends the device-setup, status, help and dealer-contact REST requests, then routes
 * each response back to the caller's callback. Every request method first records its
 * ApiRequestType in the inherited mApiType field and the caller's RequestCallback in
 * mCallBackObject. It then hands execute an ApiRequest that names this client as listener, usually
 * along with an empty response model. When onComplete runs, it switches on the stored type, casts
 * the result to the matching model and passes it to onData, or calls onSuccess for the two posts
 * that carry no model. Both fields hold only the latest call, so onComplete relies on the stored
 * type still matching the response it receives.
 */
package app.api2;

import app.deviceflow.LogUtils;
import app.diy3.JsonUtils;
import app.device.response.DeviceStatResponse;
import http.HttpMethod;
import app.response.parser.LocationWithDevicesParser;
import app.api.stat.CheckMacResponse;
import app.api.stat.CommTaskStateResponse;
import app.api.stat.CreateDeviceStatResponse2;
import app.api.stat.StatDeviceResult;
import app.util.list.ListHolder;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.deviceAPIs.thermostat.request.SendActivationEmailRequestModel;
import com.honeywell.granite.restclient.diy.GetHelpContentResponseModel;
import com.honeywell.granite.restclient.diy.request.BlackbeardDeviceRegisterRequest;
import com.honeywell.granite.restclient.diy.request.CheckMacIDRequest;
import com.honeywell.granite.restclient.diy.request.DataSyncRequest;
import com.honeywell.granite.restclient.diy.request.GetDasDeviceInfoRequest;
import com.honeywell.granite.restclient.diy.request.GetDeviceInfoRequest;
import com.honeywell.granite.restclient.diy.request.HoneywellHomeDeviceRegisterRequest;
import com.honeywell.granite.restclient.diy.response.GetSupportedCountryListModel;
import com.honeywell.granite.restclient.diy.response.camera.GetCameraDeviceResponseModel;
import com.honeywell.granite.restclient.fenratia.request.RPLUpdateModel;
import com.honeywell.granite.restclient.fenratia.response.RPLMainResponseModel;

import diy.response.DeviceTypeListResponse;
import diy.response.StringListResponse;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Iterator;
import java.util.List;

/**
 * Adding an endpoint takes both a request method that stores a new type and a matching case in
 * onComplete; without the case the response is dropped at the default branch.
 */
public final class DeviceApiClient extends BaseNetworkManger {
    /**
     * Chooses the v3 devices path when the request carries device info and the v2 path when
     * getDeviceInfo() returns null. The reply arrives through the ADD_JASPER_DEVICE case as
     * CreateDeviceStatResponse2.
     */
    public final void addJasperDevice(BlackbeardDeviceRegisterRequest blackbeardDeviceRegisterRequest, String str, RequestCallback requestCallback) {
        this.mApiType = ApiRequestType.ADD_JASPER_DEVICE;
        this.mCallBackObject = requestCallback;
        String concatThree = blackbeardDeviceRegisterRequest.getDeviceInfo() == null ? LogUtils.concatThree("api/v2/locations/", str, "/devices") : LogUtils.concatThree("api/v3/locations/", str, "/devices");
        GsonBuilder jsonParserBuilder = new GsonBuilder();
        // Gson drops null fields by default; serializeNulls writes them as JSON null, so every
        // field of the request appears in the body even when unset.
        jsonParserBuilder.serializeNulls();
        execute(new ApiRequest(concatThree, jsonParserBuilder.create().toJson(blackbeardDeviceRegisterRequest), HttpMethod.POST, this, null, new CreateDeviceStatResponse2(null)));
    }

    /**
     * str2 supplies the pkiSupport query value on the location's hub path. The reply is parsed
     * into GetCameraDeviceResponseModel.
     */
    public final void addCameraDevice(GetDeviceInfoRequest getDeviceInfoRequest, String str, String str2, RequestCallback requestCallback) {
        this.mApiType = ApiRequestType.ADD_CAMERA_DEVICE;
        this.mCallBackObject = requestCallback;
        execute(new ApiRequest(JsonUtils.concatFour("api/locations/", str, "/devices/hub?pkiSupport=", str2), new Gson().toJson(getDeviceInfoRequest), HttpMethod.POST, this, null, new GetCameraDeviceResponseModel()));
    }

    /**
     * Uses the v2 devices path with a trailing slash and a default Gson, so null fields are left
     * out of the body, unlike addJasperDevice.
     */
    public final void addDasDevice(GetDasDeviceInfoRequest getDasDeviceInfoRequest, String str, RequestCallback requestCallback) {
        this.mApiType = ApiRequestType.ADD_DAS_DEVICE;
        this.mCallBackObject = requestCallback;
        execute(new ApiRequest(LogUtils.concatThree("api/v2/locations/", str, "/devices/"), new Gson().toJson(getDasDeviceInfoRequest), HttpMethod.POST, this, null, new CreateDeviceStatResponse2(null)));
    }

    /**
     * Works like addDasDevice but on the unversioned api/locations path; onComplete delivers
     * CreateDeviceStatResponse2 under ADD_HB_DEVICE.
     */
    public final void addHbDevice(GetDeviceInfoRequest getDeviceInfoRequest, String str, RequestCallback requestCallback) {
        this.mApiType = ApiRequestType.ADD_HB_DEVICE;
        this.mCallBackObject = requestCallback;
        execute(new ApiRequest(LogUtils.concatThree("api/locations/", str, "/devices/"), new Gson().toJson(getDeviceInfoRequest), HttpMethod.POST, this, null, new CreateDeviceStatResponse2(null)));
    }

    /**
     * Serializes only the holder's items field as the body, not the holder itself. The reply is
     * parsed as DeviceStatResponse under the ADD_SKY_BELL_DEVICE type.
     */
    public final void addPelvoVikDevice(ListHolder listHolder, String str, RequestCallback requestCallback) {
        this.mApiType = ApiRequestType.ADD_SKY_BELL_DEVICE;
        this.mCallBackObject = requestCallback;
        String concatThree = LogUtils.concatThree("api/v1/locations/", str, "/devicelist/");
        // Throws NullPointerException for a null listHolder before anything is sent, although the
        // type and callback above are already stored.
        listHolder.getClass();
        execute(new ApiRequest(concatThree, new Gson().toJson(listHolder.items), HttpMethod.POST, this, null, new DeviceStatResponse(null)));
    }

    /**
     * Picks the v2 or v3 path in the same way as addJasperDevice and also stores
     * ADD_JASPER_DEVICE, so its reply goes through that same case in onComplete.
     */
    public final void addHoneywellHomeDevice(HoneywellHomeDeviceRegisterRequest honeywellHomeDeviceRegisterRequest, String str, RequestCallback requestCallback) {
        this.mApiType = ApiRequestType.ADD_JASPER_DEVICE;
        this.mCallBackObject = requestCallback;
        String concatThree = honeywellHomeDeviceRegisterRequest.getDeviceInfo() == null ? LogUtils.concatThree("api/v2/locations/", str, "/devices") : LogUtils.concatThree("api/v3/locations/", str, "/devices");
        GsonBuilder jsonParserBuilder = new GsonBuilder();
        // With HTML escaping turned off, characters such as <, >, & and = are written as they are
        // instead of as Unicode escapes; null fields are still omitted here.
        jsonParserBuilder.disableHtmlEscaping();
        execute(new ApiRequest(concatThree, jsonParserBuilder.create().toJson(honeywellHomeDeviceRegisterRequest), HttpMethod.POST, this, null, new CreateDeviceStatResponse2(null)));
    }

    public final void checkHbMacId(CheckMacIDRequest checkMacIDRequest, RequestCallback requestCallback) {
        this.mApiType = ApiRequestType.CHECK_HB_MAC_ID;
        this.mCallBackObject = requestCallback;
        // The three request fields are appended as they are, with no URL encoding, so they must
        // already be URL-safe. Example: mMacID AB12, mMacCRC 9F and mDeltaTInSeconds 30 give
        // api/CommunicatingMacIDsState?macID=AB12&macCRC=9F&deltaTInSeconds=30.
        StringBuilder append = new StringBuilder("api/CommunicatingMacIDsState?macID=").append(checkMacIDRequest.mMacID).append("&macCRC=").append(checkMacIDRequest.mMacCRC).append("&deltaTInSeconds=");
        append.append(checkMacIDRequest.mDeltaTInSeconds);
        execute(new ApiRequest(append.toString(), HttpMethod.GET, this, null, new CheckMacResponse(null)));
    }

    /**
     * Polls one communication task by the id in str; the answer reaches onData as
     * CommTaskStateResponse.
     */
    public final void getCommTaskState(String str, RequestCallback requestCallback) {
        this.mApiType = ApiRequestType.GET_COMM_TASK_STATE;
        this.mCallBackObject = requestCallback;
        execute(new ApiRequest(LogUtils.concatTwo("api/CommTasks/", str), HttpMethod.GET, this, null, new CommTaskStateResponse(null)));
    }

    /**
     * Takes the callback first, then the location id and the device id. The reply is parsed into
     * RPLMainResponseModel.
     */
    public final void getDealerInfo(RequestCallback requestCallback, String str, String str2) {
        this.mApiType = ApiRequestType.GET_DEALER_INFO;
        this.mCallBackObject = requestCallback;
        // Example: str "L1" and str2 "D9" give "api/v1/locations/L1/devices/D9/fenratia", the
        // same path that updateRplList posts to.
        execute(new ApiRequest(LogUtils.concatFive("api/v1/locations/", str, "/devices/", str2, "/fenratia"), HttpMethod.GET, this, null, new RPLMainResponseModel()));
    }

    /**
     * Joins str and str2 with slashes under the v2 help-content path and appends str3 last; the
     * reply is parsed as GetHelpContentResponseModel.
     */
    public final void getHelpContent(String str, String str2, String str3, RequestCallback requestCallback) {
        this.mApiType = ApiRequestType.GET_HELP_CONTENT;
        this.mCallBackObject = requestCallback;
        StringBuilder append = LogUtils.newBuilderFive("api/v2/helpContent/", str, "/", str2, "/");
        append.append(str3);
        execute(new ApiRequest(append.toString(), HttpMethod.GET, this, null, new GetHelpContentResponseModel()));
    }

    /**
     * Fetches one location with its devices from the v4 endpoint; onComplete passes on the
     * LocationWithDevicesParser instance as the result.
     */
    public final void getLocationByLocationId(String str, RequestCallback requestCallback) {
        this.mApiType = ApiRequestType.GET_LOCATION_BY_LOCATION_ID;
        this.mCallBackObject = requestCallback;
        execute(new ApiRequest(LogUtils.concatTwo("api/v4/locations/", str), HttpMethod.GET, this, null, new LocationWithDevicesParser()));
    }

    /**
     * Takes no identifiers because the deviceType filter is fixed in the query string; the MAC ids
     * come back as StringListResponse.
     */
    public final void getRegisteredMacIds(RequestCallback requestCallback) {
        this.mApiType = ApiRequestType.GET_REGISTERED_MAC_IDS;
        this.mCallBackObject = requestCallback;
        execute(new ApiRequest("api/v1/devices/macs?deviceType=Katana", HttpMethod.GET, this, null, new StringListResponse(null)));
    }

    /**
     * str is the location id and str2 the device id in the v6 path; the result is a
     * StatDeviceResult.
     */
    public final void getStatDeviceStatus(String str, String str2, RequestCallback requestCallback) {
        this.mApiType = ApiRequestType.GET_STAT_DEVICE_STATUS;
        this.mCallBackObject = requestCallback;
        execute(new ApiRequest(JsonUtils.concatFour("api/v6/locations/", str, "/devices/", str2), HttpMethod.GET, this, null, new StatDeviceResult()));
    }

    public final void getSupportedCountries(RequestCallback requestCallback) {
        this.mApiType = ApiRequestType.GET_SUPPORTED_COUNTRIES;
        this.mCallBackObject = requestCallback;
        execute(new ApiRequest("api/GetLyricSupportedCountries", HttpMethod.GET, this, null, new GetSupportedCountryListModel()));
    }

    /**
     * The country code goes into the query string and is also passed on its own as the second
     * ApiRequest argument.
     */
    public final void getSupportDeviceTypes(RequestCallback requestCallback, String str) {
        this.mApiType = ApiRequestType.GET_SUPPORT_DEVICE_TYPES;
        this.mCallBackObject = requestCallback;
        execute(new ApiRequest(LogUtils.concatTwo("api/v4/GetSupportedDeviceTypes?countryCode=", str), str, HttpMethod.GET, this, null, new DeviceTypeListResponse(null)));
    }

    /**
     * Calls the base handler first, then dispatches on the type stored by the most recent request
     * method. Each cast must match the model that method gave to ApiRequest, or a
     * ClassCastException is thrown; ADD_CAMERA_DEVICE, for example, expects
     * GetCameraDeviceResponseModel.
     */
    @Override
    public final void onComplete(Object obj) {
        super.onComplete(obj);
        switch ((ApiRequestType) this.mApiType) {
            case GET_SUPPORT_DEVICE_TYPES:
                this.mCallBackObject.onData((DeviceTypeListResponse) obj);
                return;
            case GET_SUPPORTED_COUNTRIES:
                this.mCallBackObject.onData((GetSupportedCountryListModel) obj);
                return;
            case GET_STAT_DEVICE_STATUS:
                this.mCallBackObject.onData((StatDeviceResult) obj);
                return;
            case ADD_HB_DEVICE:
                this.mCallBackObject.onData((CreateDeviceStatResponse2) obj);
                return;
            case GET_LOCATION_BY_LOCATION_ID:
                this.mCallBackObject.onData((LocationWithDevicesParser) obj);
                return;
            case CHECK_HB_MAC_ID:
                this.mCallBackObject.onData((CheckMacResponse) obj);
                return;
            case GET_COMM_TASK_STATE:
                this.mCallBackObject.onData((CommTaskStateResponse) obj);
                return;
            // This request is sent without a response model, so obj is ignored and the callback
            // gets only the type through onSuccess.
            case CONTRACT_MODE_SEND_INVITATION_EMAIL:
                this.mCallBackObject.onSuccess(ApiRequestType.CONTRACT_MODE_SEND_INVITATION_EMAIL);
                return;
            case ADD_CAMERA_DEVICE:
                this.mCallBackObject.onData((GetCameraDeviceResponseModel) obj);
                return;
            case ADD_DAS_DEVICE:
                this.mCallBackObject.onData((CreateDeviceStatResponse2) obj);
                return;
            case ADD_SKY_BELL_DEVICE:
                this.mCallBackObject.onData((DeviceStatResponse) obj);
                return;
            case TRIGGER_DATA_SYNC:
                this.mCallBackObject.onData((CreateDeviceStatResponse2) obj);
                return;
            case ADD_JASPER_DEVICE:
                this.mCallBackObject.onData((CreateDeviceStatResponse2) obj);
                return;
            case GET_HELP_CONTENT:
                this.mCallBackObject.onData((GetHelpContentResponseModel) obj);
                return;
            case GET_REGISTERED_MAC_IDS:
                this.mCallBackObject.onData((StringListResponse) obj);
                return;
            case GET_DEALER_INFO:
                this.mCallBackObject.onData((RPLMainResponseModel) obj);
                return;
            case UPDATE_RPL_LIST:
                this.mCallBackObject.onSuccess(ApiRequestType.UPDATE_RPL_LIST);
                return;
            // GET_WLD_DEVICE_STATUS has no case, so it ends here without calling the callback.
            default:
                return;
        }
    }

    /**
     * Uses the same endpoint, type and response model as getSupportDeviceTypes and adds one
     * tenantIds parameter for each list entry. Example: str US and list [3, 7] give
     * api/v4/GetSupportedDeviceTypes?countryCode=US&tenantIds=3&tenantIds=7; a null or empty list
     * adds nothing.
     */
    public final void getSupportDeviceTypesForTenants(String str, List list, RequestCallback requestCallback) {
        this.mApiType = ApiRequestType.GET_SUPPORT_DEVICE_TYPES;
        this.mCallBackObject = requestCallback;
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                // Each entry must be an Integer: any other element type throws ClassCastException,
                // and a null element throws NullPointerException on unboxing.
                int intValue = ((Integer) it.next()).intValue();
                sb.append("&tenantIds=");
                sb.append(intValue);
            }
        }
        execute(new ApiRequest("api/v4/GetSupportedDeviceTypes?countryCode=" + str + sb.toString(), str, HttpMethod.GET, this, null, new DeviceTypeListResponse(null)));
    }

    /**
     * Posts the invitation model with the country in the query string. No response model is given,
     * so onComplete answers with onSuccess(CONTRACT_MODE_SEND_INVITATION_EMAIL).
     */
    public final void sendContractModeInvitation(String str, SendActivationEmailRequestModel sendActivationEmailRequestModel, RequestCallback requestCallback) {
        this.mApiType = ApiRequestType.CONTRACT_MODE_SEND_INVITATION_EMAIL;
        this.mCallBackObject = requestCallback;
        String concatTwo = LogUtils.concatTwo("/api/v2/devicehandoffInvite?country=", str);
        // Throws NullPointerException for a null model before the request is built.
        sendActivationEmailRequestModel.getClass();
        execute(new ApiRequest(concatTwo, new Gson().toJson(sendActivationEmailRequestModel), HttpMethod.POST, this));
    }

    /**
     * Posts the sync request to the location's devices/initialize path; the reply is read as
     * CreateDeviceStatResponse2, as in the add-device calls.
     */
    public final void triggerDataSync(String str, DataSyncRequest dataSyncRequest, RequestCallback requestCallback) {
        this.mApiType = ApiRequestType.TRIGGER_DATA_SYNC;
        this.mCallBackObject = requestCallback;
        String concatThree = LogUtils.concatThree("/api/v2/locations/", str, "/devices/initialize");
        execute(new ApiRequest(concatThree, new Gson().toJson(dataSyncRequest), HttpMethod.POST, this, null, new CreateDeviceStatResponse2(null)));
    }

    /**
     * Posts the new contact list with no response model, so success is reported through
     * onSuccess(UPDATE_RPL_LIST) rather than onData.
     */
    public final void updateRplList(RequestCallback requestCallback, String str, String str2, RPLUpdateModel rPLUpdateModel) {
        this.mApiType = ApiRequestType.UPDATE_RPL_LIST;
        this.mCallBackObject = requestCallback;
        String concatFive = LogUtils.concatFive("api/v1/locations/", str, "/devices/", str2, "/fenratia");
        // Fails with NullPointerException on a null model before execute runs.
        rPLUpdateModel.getClass();
        execute(new ApiRequest(concatFive, new Gson().toJson(rPLUpdateModel), HttpMethod.POST, this));
    }
}
