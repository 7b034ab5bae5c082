/*
 * Issues face-recognition REST calls. Each public method builds a path under api/v1 (persons and
 * faces at a location) or api/v2 (persons held on one device). It then stores the request type and
 * callback in the inherited mApiType and mCallBackObject fields and hands an ApiRequest to the
 * inherited execute. When the base class reports completion through onComplete, the stored type
 * decides how the response is cast and whether the callback gets onData or onSuccess. Every method
 * overwrites those two shared fields, so onComplete reads whichever type and callback were stored
 * last; calls on one instance should therefore be sequenced.
 */
package app.facerecognition;

import app.deviceflow.LogUtils;
import app.diy3.JsonUtils;
import util.Hashing;
import http.HttpMethod;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.veldevio.request.AddPersonRequest;
import com.honeywell.granite.restclient.veldevio.request.PersonOnDeviceRequest;
import com.honeywell.granite.restclient.veldevio.request.UpdatePersonNameRequest;
import com.honeywell.granite.restclient.veldevio.request.UploadPersonFaceRequest;
import com.honeywell.granite.restclient.veldevio.response.PersonOnDevice;
import com.honeywell.granite.restclient.veldevio.response.State;

import veldevio.AddPersonResult;
import veldevio.FaceImageOnDeviceResult;
import veldevio.FaceResult;
import veldevio.GetPersonArrayResult;
import veldevio.GetPersonFaceResult;
import veldevio.GetPersonResult;
import veldevio.PeopleDetectionConfigResult;
import veldevio.PersonOnDeviceArrayResult;
import veldevio.PersonOnDeviceResult;

import json.elements.JsonParser;

public final class FaceRecognitionClient extends BaseNetworkManger
{
    /**
     * POSTs the whole request as JSON. The path's location segment is taken from request.personId,
     * and the path ends in the singular "/person". The attached AddPersonResult matches the cast
     * onComplete applies for ADD_PERSON.
     */
    public final void addPerson(AddPersonRequest request, RequestCallback header)
    {
        this.mApiType = FaceRecognitionRequestType.ADD_PERSON;
        this.mCallBackObject = header;
        String endURL = JsonUtils.appendAndBuild(new StringBuilder("api/v1/locations/"), request.personId, "/person");
        String payload = new JsonParser().toJson(request);
        HttpMethod method = HttpMethod.POST;
        AddPersonResult result = new AddPersonResult(null);
        this.execute(new ApiRequest(endURL, payload, method, this, null, result));
    }

    /**
     * Device-scoped POST to api/v2/locations/{locationId}/devices/{deviceId}/face/persons. Its
     * completion shares the ADD_PERSON branch, so the callback receives an AddPersonResult for
     * either add call.
     */
    public final void addPersonToDevice(String deviceId, String locationId, PersonOnDeviceRequest request, RequestCallback header)
    {
        this.mApiType = FaceRecognitionRequestType.ADD_PERSON_TO_DEVICE;
        this.mCallBackObject = header;
        String endURL = LogUtils.concatFive("api/v2/locations/", locationId, "/devices/", deviceId, "/face/persons");
        String payload = new JsonParser().toJson(request);
        HttpMethod methodType = HttpMethod.POST;
        AddPersonResult result = new AddPersonResult(null);
        this.execute(new ApiRequest(endURL, payload, methodType, this, null, result));
    }

    /**
     * DELETE with no body and no result object; on completion the callback gets
     * onSuccess(DELETE_PERSON) instead of data.
     */
    public final void deletePerson(String locationId, String personId, RequestCallback header)
    {
        this.mApiType = FaceRecognitionRequestType.DELETE_PERSON;
        this.mCallBackObject = header;

        String endURL = JsonUtils.concat("api/v1/locations/", locationId, "/persons/", personId);
        this.execute(new ApiRequest(endURL, HttpMethod.DELETE, this));
    }

    public final void deletePersonFromDevice(String deviceId, String locationId, String personId, RequestCallback header)
    {
        this.mApiType = FaceRecognitionRequestType.DELETE_PERSON_FROM_DEVICE;
        this.mCallBackObject = header;

        StringBuilder urlBuilder = LogUtils.newBuilderFive("api/v2/locations/", locationId, "/devices/", deviceId, "/face/persons/");
        // The last fixed fragment already ends in a slash, so personId is appended directly; P3
        // gives a path ending in .../face/persons/P3.
        String endURL = urlBuilder.append(personId).toString();
        this.execute(new ApiRequest(endURL, HttpMethod.DELETE, this));
    }

    public final void getFaceImageOnDevice(String deviceId, String locationId, String personId, String faceId, RequestCallback header)
    {
        this.mApiType = FaceRecognitionRequestType.GET_FACE_IMAGE_ON_DEVICE;
        this.mCallBackObject = header;

        StringBuilder urlBuilder = LogUtils.newBuilderFive("api/v2/locations/", locationId, "/devices/", deviceId, "/face/persons/");
        // Extends the device's person path with the person and face ids, so person P3 and face F4
        // end the path in .../face/persons/P3/faces/F4.
        String endURL = urlBuilder.append(personId).append("/faces/").append(faceId).toString();
        HttpMethod methodType = HttpMethod.GET;
        FaceImageOnDeviceResult result = new FaceImageOnDeviceResult(null);
        this.execute(new ApiRequest(endURL, methodType, this, null, result));
    }

    /**
     * GET on the device's .../face/status path; the GET_CONFIG branch hands the response to the
     * callback as a PeopleDetectionConfigResult.
     */
    public final void getConfig(String deviceId, String locationId, RequestCallback header)
    {
        this.mApiType = FaceRecognitionRequestType.GET_CONFIG;
        this.mCallBackObject = header;

        String endURL = LogUtils.concatFive("api/v2/locations/", locationId, "/devices/", deviceId, "/face/status");
        HttpMethod methodType = HttpMethod.GET;
        PeopleDetectionConfigResult result = new PeopleDetectionConfigResult(null);
        this.execute(new ApiRequest(endURL, methodType, this, null, result));
    }

    public final void getPersonById(String personId, String locationId, RequestCallback header)
    {
        this.mApiType = FaceRecognitionRequestType.GET_PERSON_BY_ID;
        this.mCallBackObject = header;
        String endURL = JsonUtils.concat("api/v1/locations/", locationId, "/persons/", personId);
        // The v1 GETs pass an empty string as the payload, while the v2 GETs use the ApiRequest
        // constructor that takes none.
        String payload = "";
        HttpMethod methodType = HttpMethod.GET;
        GetPersonResult result = new GetPersonResult(null);
        this.execute(new ApiRequest(endURL, payload, methodType, this, null, result));
    }

    /**
     * Parameters run faceId, personId, locationId, the reverse of their order in the path
     * api/v1/locations/{locationId}/persons/{personId}/faces/{faceId}/image, so callers must
     * follow the signature's order.
     */
    public final void getFace(String faceId, String personId, String locationId, RequestCallback header)
    {
        this.mApiType = FaceRecognitionRequestType.GET_FACE;
        this.mCallBackObject = header;
        String endURL = JsonUtils.appendAndBuild(LogUtils.newBuilderFive("api/v1/locations/", locationId, "/persons/", personId, "/faces/"), faceId, "/image");
        String payload = "";
        HttpMethod methodType = HttpMethod.GET;
        GetPersonFaceResult result = new GetPersonFaceResult(null);
        this.execute(new ApiRequest(endURL, payload, methodType, this, null, result));
    }

    /**
     * GET on the same per-person device path that deletePersonFromDevice uses; the answer is
     * delivered as a PersonOnDeviceResult.
     */
    public final void getPersonOnDevice(String deviceId, String locationId, String personId, RequestCallback header)
    {
        this.mApiType = FaceRecognitionRequestType.GET_PERSON_ON_DEVICE;
        this.mCallBackObject = header;
        StringBuilder urlBuilder = LogUtils.newBuilderFive("api/v2/locations/", locationId, "/devices/", deviceId, "/face/persons/");
        String endURL = urlBuilder.append(personId).toString();
        HttpMethod methodType = HttpMethod.GET;
        PersonOnDeviceResult result = new PersonOnDeviceResult(null);
        this.execute(new ApiRequest(endURL, methodType, this, null, result));
    }

    public final void getPersons(String locationId, RequestCallback header)
    {
        this.mApiType = FaceRecognitionRequestType.GET_PERSONS;
        this.mCallBackObject = header;
        // Lists the persons at one location with a GET on api/v1/locations/{locationId}/persons;
        // the answer arrives as a GetPersonArrayResult.
        String endURL = LogUtils.concatThree("api/v1/locations/", locationId, "/persons");
        String payload = "";
        HttpMethod methodType = HttpMethod.GET;
        GetPersonArrayResult result = new GetPersonArrayResult(null);
        this.execute(new ApiRequest(endURL, payload, methodType, this, null, result));
    }

    public final void getAllPersonsOnDevice(String deviceId, String locationId, RequestCallback header)
    {
        this.mApiType = FaceRecognitionRequestType.GET_ALL_PERSONS_ON_DEVICE;
        this.mCallBackObject = header;
        String endURL = LogUtils.concatFive("api/v2/locations/", locationId, "/devices/", deviceId, "/face/persons");
        HttpMethod methodType = HttpMethod.GET;
        // Unlike the other results, this one starts with an empty PersonOnDevice array instead of
        // null.
        PersonOnDeviceArrayResult result = new PersonOnDeviceArrayResult(new PersonOnDevice[0]);
        this.execute(new ApiRequest(endURL, methodType, this, null, result));
    }

    /**
     * PUTs the State as JSON to the device's .../face/lanteVia path. No result object is attached,
     * and completion calls onSuccess(UPDATE_STATE).
     */
    public final void updateState(String deviceId, String locationId, State state, RequestCallback header)
    {
        this.mApiType = FaceRecognitionRequestType.UPDATE_STATE;
        this.mCallBackObject = header;
        String endURL = LogUtils.concatFive("api/v2/locations/", locationId, "/devices/", deviceId, "/face/lanteVia");
        String payload = new JsonParser().toJson(state);
        HttpMethod methodType = HttpMethod.PUT;
        this.execute(new ApiRequest(endURL, payload, methodType, this));
    }

    public final void updatePersonName(String personId, AddPersonRequest request, RequestCallback header)
    {
        this.mApiType = FaceRecognitionRequestType.UPDATE_PERSON_NAME;
        this.mCallBackObject = header;
        // The location segment comes from request.personId and the person segment from the
        // personId argument, so request.personId L1 and personId P3 give
        // api/v1/locations/L1/persons/P3.
        String endURL = "api/v1/locations/" + request.personId + "/persons/" + personId;
        String payload = new JsonParser().toJson(request);
        HttpMethod methodType = HttpMethod.PUT;
        this.execute(new ApiRequest(endURL, payload, methodType, this));
    }

    /**
     * Reuses UPDATE_PERSON_NAME, so onSuccess does not show whether the location-level or the
     * device-level rename finished. The path puts request.personId in the location slot, then the
     * device segments, then personId.
     */
    public final void updatePersonNameOnDevice(String deviceId, String personId, UpdatePersonNameRequest request, RequestCallback header)
    {
        this.mApiType = FaceRecognitionRequestType.UPDATE_PERSON_NAME;
        this.mCallBackObject = header;
        StringBuilder urlBuilder = new StringBuilder("api/v2/locations/");
        Hashing.appendAll(urlBuilder, request.personId, "/devices/", deviceId, "/face/persons/");
        String endURL = urlBuilder.append(personId).toString();
        String payload = new JsonParser().toJson(request);
        HttpMethod methodType = HttpMethod.PUT;
        this.execute(new ApiRequest(endURL, payload, methodType, this));
    }

    public final void addFace(String personId, UploadPersonFaceRequest request, RequestCallback header)
    {
        this.mApiType = FaceRecognitionRequestType.ADD_FACE;
        this.mCallBackObject = header;
        // Follows updatePersonName's convention: L1 in request.personId and P3 as personId give
        // api/v1/locations/L1/persons/P3/faces. The response arrives as a FaceResult.
        String endURL = "api/v1/locations/" + request.personId + "/persons/" + personId + "/faces";
        String payload = new JsonParser().toJson(request);
        HttpMethod methodType = HttpMethod.POST;
        FaceResult result = new FaceResult(null);
        this.execute(new ApiRequest(endURL, payload, methodType, this, null, result));
    }

    /**
     * Runs the base completion first, then routes the response by the type the most recent request
     * stored.
     */
    @Override
    public final void onComplete(Object o)
    {
        super.onComplete(o);
        // A null mApiType makes the switch throw a NullPointerException.
        FaceRecognitionRequestType apiType = (FaceRecognitionRequestType) this.mApiType;
        switch (apiType)
        {
            case GET_CONFIG:
                this.mCallBackObject.onData((PeopleDetectionConfigResult) o);
                break;
            case ADD_PERSON:
            case ADD_PERSON_TO_DEVICE:
                this.mCallBackObject.onData((AddPersonResult) o);
                break;
            case GET_PERSON_BY_ID:
                this.mCallBackObject.onData((GetPersonResult) o);
                break;
            case GET_PERSONS:
                this.mCallBackObject.onData((GetPersonArrayResult) o);
                break;
            case ADD_FACE:
                this.mCallBackObject.onData((FaceResult) o);
                break;
            case GET_FACE:
                this.mCallBackObject.onData((GetPersonFaceResult) o);
                break;
            // ETA responses are checked, but the callback receives null
            case ADD_ETA:
            {
                RequestCallback callback = this.mCallBackObject;
                JsonUtils.checkResult(o);
                callback.onData(null);
                break;
            }
            case GET_ETAS:
            {
                RequestCallback callback = this.mCallBackObject;
                JsonUtils.checkResult(o);
                callback.onData(null);
                break;
            }
            case GET_ETA_BY_ID:
            {
                RequestCallback callback = this.mCallBackObject;
                JsonUtils.checkResult(o);
                callback.onData(null);
                break;
            }
            case GET_PERSON_ON_DEVICE:
                this.mCallBackObject.onData((PersonOnDeviceResult) o);
                break;
            case GET_ALL_PERSONS_ON_DEVICE:
                this.mCallBackObject.onData((PersonOnDeviceArrayResult) o);
                break;
            case GET_FACE_IMAGE_ON_DEVICE:
                this.mCallBackObject.onData((FaceImageOnDeviceResult) o);
                break;
            // Calls without a response body report completion by passing the request type to
            // onSuccess.
            case DELETE_PERSON_FROM_DEVICE:
            case ETA_UPDATE:
            case ETA_DELETE:
            case UPDATE_PERSON_NAME:
            case DELETE_PERSON:
            case UPDATE_STATE:
                this.mCallBackObject.onSuccess(apiType);
                break;
            // Every constant in FaceRecognitionRequestType has a case above, so only constants
            // added without a case would reach default.
            default:
                break;
        }
    }
}
