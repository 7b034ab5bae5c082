/*
 * Sends camera-settings requests for one device: fetch and save the config, save people detection,
 * rename the device and delete it. Each public method first records its CameraCommand in mApiType
 * and the caller's listener in mCallBackObject, then builds a path and an optional JSON body and
 * passes an ApiRequest to execute. When the response reaches onComplete, mApiType is read back to
 * choose between handing data to onData and reporting onSuccess. Both fields belong to the
 * instance, so a call made before an earlier one completes replaces the type and listener that the
 * earlier response is reported with.
 */
package app.thermostat2;

import app.card.KeyValue;
import app.deviceflow.LogUtils;
import settings2.ReadingHolder;
import app.settings4.CameraSettingsResult;

import http.HttpMethod;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.NetworkLog;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.settings.response.CameraSettingsModel;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

public final class CameraSettingsApiClient extends BaseNetworkManger {

    public void getCameraSettings(String gatewayId,String deviceID, RequestCallback requestListener, int cameraKind) {

        mApiType = CameraCommand.GET_CAMERA_SETTINGS;
        mCallBackObject = requestListener;

        // For gatewayId 12, deviceID cam1 and cameraKind 2 this gives
        // api/locations/12/devices/cam1/config?cameraKind=2; the save method uses the same path
        // with POST.
        String apiRequest = "api/locations/" + gatewayId +
                "/devices/" + deviceID + "/config?cameraKind=" + cameraKind;

        // Only the fetch request is given a CameraSettingsResult, and the fetch branch of
        // onComplete casts the response to that type.
        ApiRequest request = new ApiRequest(apiRequest, HttpMethod.GET, this, null, new CameraSettingsResult(null));
        execute(request);
    }

    public void saveCameraSettings(String gatewayId,String deviceID, CameraSettingsModel cameraSettings, RequestCallback requestListener, int cameraKind) {

        mApiType = CameraCommand.POST_CAMERA_SETTINGS;
        mCallBackObject = requestListener;

        String apiRequest = "api/locations/" + gatewayId +
                "/devices/" + deviceID + "/config?cameraKind=" + cameraKind;

        // Starts as null, so if Gson throws, the error is logged and the POST is still sent, with
        // a null body.
        String requestBody = null;
        try {
            requestBody =  new Gson().toJson(cameraSettings);
        } catch (Exception e) {
            NetworkLog.logError("toJson(): "+e.getMessage(),e);
        }
        ApiRequest request = new ApiRequest(apiRequest, requestBody, HttpMethod.POST,this);
        execute(request);
    }

    public void saveFaceRecognition(String gatewayId, String deviceID, CameraSettingsModel.FaceRecognitionSettings faceRecognitionSettings, RequestCallback requestListener, int cameraKind) {

        mApiType = CameraCommand.PUT_PEOPLE_DETECTION;
        mCallBackObject = requestListener;

        // This path sits under api/v1 and ends in services/faceRecognization; here Gson errors are
        // not caught and propagate to the caller before execute runs, after mApiType and the
        // listener have already been set.
        String apiRequest = "api/v1/locations/" + gatewayId +
                "/devices/" + deviceID + "/services/faceRecognization?cameraKind=" + cameraKind;

        String requestBody =  new Gson().toJson(faceRecognitionSettings);

        ApiRequest request = new ApiRequest(apiRequest, requestBody, HttpMethod.PUT,this);
        execute(request);
    }

    public void renameCameraDevice(String gatewayId, String deviceID, ReadingHolder readingHolder, RequestCallback requestListener) {

        mApiType = CameraCommand.PUT_CAMERA_DEVICE_NAME;
        mCallBackObject = requestListener;

        // Rename and delete both target the device's /hub path rather than /config.
        String apiRequest = "api/locations/" + gatewayId +
                "/devices/" + deviceID + "/hub";

        KeyValue reading = readingHolder.reading;
        String requestBody;
        try {
            JSONObject object = new JSONObject();
            // The body takes deviceID from reading.first and the name from reading.second. The
            // deviceID parameter is used only in the path.
            object.put("deviceID", reading.first);
            object.put("UserDefinedName", reading.second);
            requestBody = object.toString();
        } catch (JSONException e) {
            LogUtils.logException(e, new StringBuilder("toJson(): "), e);
            // On a JSON error the rename PUT still goes out, with a null body.
            requestBody = null;
        }

        ApiRequest request = new ApiRequest(apiRequest, requestBody, HttpMethod.PUT,this);
        execute(request);
    }

    public void deleteCameraDevice(String gatewayId,String deviceID, RequestCallback requestListener, boolean deleteConsentData) {

        mApiType = CameraCommand.DELETE_CAMERA_DEVICE;
        mCallBackObject = requestListener;

        // The boolean is appended as text, for example .../hub?deleteACLConsent=true or =false.
        String apiRequest = "api/locations/" + gatewayId +
                "/devices/" + deviceID + "/hub" + "?deleteACLConsent=" + deleteConsentData;

        ApiRequest request = new ApiRequest(apiRequest, HttpMethod.DELETE,this);
        execute(request);
    }

    @Override
    public void onComplete(Object response) {
        super.onComplete(response);
        // The cast needs mApiType to be a CameraCommand, which every request method in this class
        // sets before calling execute.
        switch ((CameraCommand) mApiType) {
            case GET_CAMERA_SETTINGS:
                // Only the fetch returns data: the response is cast to CameraSettingsResult and
                // handed to onData.
                CameraSettingsResult jsonDataModel = (CameraSettingsResult) response;
                mCallBackObject.onData(jsonDataModel);
                break;
            case POST_CAMERA_SETTINGS:
            case PUT_CAMERA_DEVICE_NAME:
            case DELETE_CAMERA_DEVICE:
            case PUT_PEOPLE_DETECTION:
                // The four write commands report only their command to onSuccess; the response
                // object is not forwarded.
                mCallBackObject.onSuccess(mApiType);
                break;
        }
    }
}
