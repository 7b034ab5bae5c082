/*
 * Builds and sends REST requests for a security panel: arming and disarming partitions, sensor
 * discovery and test modes, sensor and key fob edits, trouble clearing, alarms, settings, help
 * contacts and activity logs. Each public request method stores an action enum in the inherited
 * mApiType and the caller's callback in mCallBackObject. It then builds a URL path and, for most
 * calls, a Gson JSON body, wraps them in an ApiRequest and passes it to execute. When the response
 * comes back, onComplete uses the final kind field to pick the enum family to cast mApiType to,
 * then routes the body to onData or onSuccess. Because both fields are shared instance state, an
 * instance serves one outstanding request at a time, and its kind must match the family of the
 * methods called on it.
 */
package security.actions;

import app.deviceflow.LogUtils;
import app.diy3.JsonUtils;
import app.response.SecurityDeviceResponseModel;
import app.response.TransactionResultModel;
import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.deviceAPIs.security.activitylogs.ActivityLogResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.alarms.PanicRequest;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.alarms.Siren;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.sensor.SensorListParser;
import com.honeywell.granite.restclient.deviceAPIs.security.emergencyContactResponse.RPLResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.request.ArmRequest;
import com.honeywell.granite.restclient.deviceAPIs.security.request.DeterrenceSettingsModel;
import com.honeywell.granite.restclient.deviceAPIs.security.request.DisarmRequest;
import com.honeywell.granite.restclient.deviceAPIs.security.request.DiscoveryRequest;
import com.honeywell.granite.restclient.deviceAPIs.security.request.ExitDelaySettingsModel;
import com.honeywell.granite.restclient.deviceAPIs.security.request.LogoutAlexaRequest;
import com.honeywell.granite.restclient.deviceAPIs.security.request.ModeBehaviourPostModel;
import com.honeywell.granite.restclient.deviceAPIs.security.request.OkSecurityVoiceCommandsRequest;
import com.honeywell.granite.restclient.deviceAPIs.security.request.PutGeofenceSettings;
import com.honeywell.granite.restclient.deviceAPIs.security.request.PutKeyFobRequest;
import com.honeywell.granite.restclient.deviceAPIs.security.request.PutSensorRequest;
import com.honeywell.granite.restclient.deviceAPIs.security.request.PutSensorSettings;
import com.honeywell.granite.restclient.deviceAPIs.security.request.RenameDeviceModel;
import com.honeywell.granite.restclient.deviceAPIs.security.request.TestRequest;
import com.honeywell.granite.restclient.deviceAPIs.security.request.UpdateKeyfob;
import com.honeywell.granite.restclient.deviceAPIs.security.request.VoiceCommands;

import java.util.List;

import http.HttpMethod;
import com.google.gson.Gson;

/**
 * mApiType, mCallBackObject and execute are inherited from BaseNetworkManger rather than declared
 * here; every ApiRequest built below receives this object as an argument, and responses are
 * handled in the onComplete override.
 */
public final class SecurityDeviceApi extends BaseNetworkManger {

    // Selects which action enum mApiType holds when a response arrives in onComplete
    public final int kind;

    /**
     * Sends a PUT to the partition's Arm endpoint carrying the arm type and an optional list of
     * sensors to bypass. The body is read back into a TransactionResultModel, which a kind 0
     * instance delivers through onData tagged ARM_SECURITY_DEVICE.
     */
    public void armSecurityDevice(final String locationId, final String deviceId,
                                  final String partitionId,
                                  final String armType,
                                  final List<String> bypassSensorsList,
                                  final RequestCallback mCallBackObject) {
        final ArmRequest armRequest = new ArmRequest();
        armRequest.mArmType = armType;

        // A null or empty list leaves mBypassSensors at the ArmRequest default, so no bypass array
        // is assigned; a list such as ["S1", "S2"] becomes a two-element String array in the same
        // order.
        if (bypassSensorsList != null && !bypassSensorsList.isEmpty()) {
            final String[] sensorArray = new String[bypassSensorsList.size()];
            // The array is presized to size(), so toArray fills it in place instead of allocating
            // a new one.
            bypassSensorsList.toArray(sensorArray);
            armRequest.mBypassSensors = sensorArray;
        }

        // Both fields must be set before execute, because onComplete reads them when the response
        // arrives; a second call on the same instance before then replaces them, and the first
        // response is routed as the second call's action.
        this.mApiType = SecurityDeviceAction.ARM_SECURITY_DEVICE;
        this.mCallBackObject = mCallBackObject;

        // The partition id and the "/Arm" suffix are joined onto the locations/devices/partitions
        // prefix by JsonUtils.appendAndBuild; the same helper is used by the other partition-level
        // endpoints below.
        final String urlPath = JsonUtils
                .appendAndBuild(new StringBuilder("api/v3/locations/").append(locationId)
                                .append("/devices/").append(deviceId).append("/partitions/"),
                        partitionId, "/Arm");

        // The last argument is the object the response is read into; onComplete casts respBody
        // back to TransactionResultModel for this action, so the two must be changed together.
        final ApiRequest request =
                new ApiRequest(urlPath, new Gson().toJson(armRequest), HttpMethod.PUT,this, null,
                        new TransactionResultModel(null));

        execute(request);
    }

    /**
     * Sends a PUT to the partition's Disarm endpoint with silent mode off. offSecurityDevice uses
     * the same URL and body type, and the two differ only in that flag and in the action recorded
     * for onComplete.
     */
    public void disarmSecurityDevice(final String locationId, final String deviceId,
                                     final String partitionId,
                                     final RequestCallback mCallBackObject) {
        this.mApiType = SecurityDeviceAction.DISARM_SECURITY_DEVICE;
        this.mCallBackObject = mCallBackObject;

        final DisarmRequest disarmRequest = new DisarmRequest();
        // false is the only difference in what is sent compared with offSecurityDevice, which sets
        // this flag to true.
        disarmRequest.mEnableSilentMode = false;

        final String urlPath = JsonUtils
                .appendAndBuild(new StringBuilder("api/v3/locations/").append(locationId)
                                .append("/devices/").append(deviceId).append("/partitions/"),
                        partitionId, "/Disarm");

        final ApiRequest request =
            new ApiRequest(urlPath, new Gson().toJson(disarmRequest), HttpMethod.PUT,this, null,
                    new TransactionResultModel(null));

       execute(request);
    }

    /**
     * Sends the same Disarm request as disarmSecurityDevice but with silent mode on, recording
     * OFF_SECURITY_DEVICE so the TransactionResultModel returned to onData carries that source.
     */
    public void offSecurityDevice(final String locationId, final String deviceId,
                                  final String partitionId,
                                  final RequestCallback mCallBackObject) {
        this.mApiType = SecurityDeviceAction.OFF_SECURITY_DEVICE;
        this.mCallBackObject = mCallBackObject;

        final DisarmRequest disarmRequest = new DisarmRequest();
        // true is what separates this call from a normal disarm on the wire; the endpoint and body
        // type are the same.
        disarmRequest.mEnableSilentMode = true;

        final String urlPath = JsonUtils
                .appendAndBuild(new StringBuilder("api/v3/locations/").append(locationId)
                                .append("/devices/").append(deviceId).append("/partitions/"),
                        partitionId, "/Disarm");

        final ApiRequest request =
            new ApiRequest(urlPath, new Gson().toJson(disarmRequest), HttpMethod.PUT,this, null,
                    new TransactionResultModel(null));

        execute(request);
    }

    /**
     * POSTs the caller's DiscoveryRequest to the device's Discovery endpoint. startDiscovery
     * builds an identical request, so only the stored SecuritySensorAction differs, and that only
     * changes the source set on the result in onComplete. Needs an instance whose kind is neither
     * 0 nor 1.
     */
    public void stopDiscovery(final String locationId, final String deviceId, final String partitionId,
                              final DiscoveryRequest discoveryRequest,
                              final RequestCallback mCallBackObject) {
        this.mApiType = SecuritySensorAction.STOP_DISCOVERY;
        this.mCallBackObject = mCallBackObject;

        // Here the partition is a query parameter, not a path segment: location L1, device D1 and
        // partition 2 give "api/v3/locations/L1/devices/D1/Discovery?partitionID=2".
        final String urlPath = new StringBuilder("api/v3/locations/").append(locationId)
                .append("/devices/").append(deviceId).append("/Discovery?partitionID=")
                .append(partitionId).toString();

        final ApiRequest request =
                new ApiRequest(urlPath, new Gson().toJson(discoveryRequest), HttpMethod.POST,this, null,
                        new TransactionResultModel(null));

        execute(request);
    }

    /**
     * Same URL, method and body as stopDiscovery; whether discovery starts or stops depends on the
     * DiscoveryRequest passed, while START_DISCOVERY only labels the result.
     */
    public void startDiscovery(final String locationId, final String deviceId, final String partitionId,
                              final DiscoveryRequest discoveryRequest,
                              final RequestCallback mCallBackObject) {
        this.mApiType = SecuritySensorAction.START_DISCOVERY;
        this.mCallBackObject = mCallBackObject;

        final String urlPath = new StringBuilder("api/v3/locations/").append(locationId)
                .append("/devices/").append(deviceId).append("/Discovery?partitionID=")
                .append(partitionId).toString();

        final ApiRequest request =
                new ApiRequest(urlPath, new Gson().toJson(discoveryRequest), HttpMethod.POST ,this, null,
                        new TransactionResultModel(null));

        execute(request);
    }

    /**
     * GETs the partition's sensor list. The body is read into a SensorListParser, and
     * FETCH_SENSORS is the only sensor action that onComplete passes to onData without treating it
     * as a TransactionResultModel.
     */
    public void fetchSensors(final String locationId, final String deviceId, final String partitionId,
                             final RequestCallback mCallBackObject) {
        this.mApiType = SecuritySensorAction.FETCH_SENSORS;
        this.mCallBackObject = mCallBackObject;

        final String urlPath =  JsonUtils
                .appendAndBuild(new StringBuilder("api/v3/locations/").append(locationId)
                                .append("/devices/").append(deviceId).append("/partitions/"),
                        partitionId, "/sensors");

        // This ApiRequest constructor takes no body string, which matches the GET.
        final ApiRequest request =
                new ApiRequest(urlPath, HttpMethod.GET ,this, null, new SensorListParser());

        execute(request);
    }

    /**
     * POSTs testRequest.toJson() to one sensor's LedTestMode endpoint. stopLedTest posts to the
     * same URL with the same method, so testRequest is the only part of the request that can
     * differ between them; the stored action only labels the result.
     */
    public void startLedTest(final String locationId, final String deviceId, final String partitionId,
                             final String sensorId,
                             final TestRequest testRequest,
                             final RequestCallback mCallBackObject) {
        mApiType = SecuritySensorAction.START_LED_TEST;
        this.mCallBackObject = mCallBackObject;

        // For location L1, device D1, partition 1 and sensor S2 this gives
        // "api/v3/locations/L1/devices/D1/partitions/1/Sensors/S2/LedTestMode".
        final String urlPath = new StringBuilder("api/v3/locations/").append(locationId)
                .append("/devices/").append(deviceId).append("/partitions/")
                .append(partitionId).append("/Sensors/").append(sensorId)
                .append("/LedTestMode").toString();

        // testRequest must be non-null, because toJson is called on it directly and a null would
        // throw before execute is reached.
        final ApiRequest request =
            new ApiRequest(urlPath, testRequest.toJson(), HttpMethod.POST,this, null,
                    new TransactionResultModel(null));

       execute(request);
    }

    /**
     * Counterpart of startLedTest: same URL and method, recorded as STOP_LED_TEST.
     */
    public void stopLedTest(final String locationId, final String deviceId, final String partitionId,
                          final String sensorId,
                          final TestRequest testRequest,
                          final RequestCallback mCallBackObject) {
        mApiType = SecuritySensorAction.STOP_LED_TEST;
        this.mCallBackObject = mCallBackObject;

        final String urlPath = new StringBuilder("api/v3/locations/").append(locationId)
                .append("/devices/").append(deviceId).append("/partitions/")
                .append(partitionId).append("/Sensors/").append(sensorId)
                .append("/LedTestMode").toString();

        final ApiRequest request =
            new ApiRequest(urlPath, testRequest.toJson(), HttpMethod.POST,this, null,
                new TransactionResultModel(null));

       execute(request);
    }

    /**
     * Same shape as the LED test methods, but targets the sensor's RangeTestMode endpoint under
     * the v3 path.
     */
    public void startRangeTest(final String locationId, final String deviceId, final String partitionId,
                          final String sensorId,
                          final TestRequest testRequest,
                          final RequestCallback mCallBackObject) {
        mApiType = SecuritySensorAction.START_RANGE_TEST;
        this.mCallBackObject = mCallBackObject;

        final String urlPath = new StringBuilder("api/v3/locations/").append(locationId)
                .append("/devices/").append(deviceId).append("/partitions/")
                .append(partitionId).append("/Sensors/").append(sensorId)
                .append("/RangeTestMode").toString();

        final ApiRequest request =
            new ApiRequest(urlPath, testRequest.toJson(), HttpMethod.POST,this, null,
                     new TransactionResultModel(null));

       execute(request);
    }

    /**
     * Identical to startRangeTest except that the path begins with "api/v4/". It records the same
     * START_RANGE_TEST action, so onComplete and the callback cannot tell which of the two sent
     * the request.
     */
    public void startRangeTestV4(final String locationId, final String deviceId, final String partitionId,
                               final String sensorId,
                               final TestRequest testRequest,
                               final RequestCallback mCallBackObject) {
        mApiType = SecuritySensorAction.START_RANGE_TEST;
        this.mCallBackObject = mCallBackObject;

        final String urlPath = new StringBuilder("api/v4/locations/").append(locationId)
                .append("/devices/").append(deviceId).append("/partitions/")
                .append(partitionId).append("/Sensors/").append(sensorId)
                .append("/RangeTestMode").toString();

        final ApiRequest request =
            new ApiRequest(urlPath, testRequest.toJson(), HttpMethod.POST,this, null,
                     new TransactionResultModel(null));

     execute(request);
    }

    /**
     * Posts to the same v3 RangeTestMode URL as startRangeTest; only testRequest and the
     * STOP_RANGE_TEST label differ.
     */
    public void stopRangeTest(final String locationId, final String deviceId, final String partitionId,
                          final String sensorId,
                          final TestRequest testRequest,
                          final RequestCallback mCallBackObject) {
        mApiType = SecuritySensorAction.STOP_RANGE_TEST;
        this.mCallBackObject = mCallBackObject;

        final String urlPath = new StringBuilder("api/v3/locations/").append(locationId)
                .append("/devices/").append(deviceId).append("/partitions/")
                .append(partitionId).append("/Sensors/").append(sensorId)
                .append("/RangeTestMode").toString();

        final ApiRequest request =
            new ApiRequest(urlPath, testRequest.toJson(), HttpMethod.POST,this, null,
                  new TransactionResultModel(null));

      execute(request);
    }

    /**
     * v4 path version of stopRangeTest; it shares the STOP_RANGE_TEST action with it.
     */
    public void stopRangeTestV4(final String locationId, final String deviceId, final String partitionId,
                              final String sensorId,
                              final TestRequest testRequest,
                              final RequestCallback mCallBackObject) {
        mApiType = SecuritySensorAction.STOP_RANGE_TEST;
        this.mCallBackObject = mCallBackObject;

        final String urlPath = new StringBuilder("api/v4/locations/").append(locationId)
                .append("/devices/").append(deviceId).append("/partitions/")
                .append(partitionId).append("/Sensors/").append(sensorId)
                .append("/RangeTestMode").toString();

        final ApiRequest request =
            new ApiRequest(urlPath, testRequest.toJson(), HttpMethod.POST,this, null,
                  new TransactionResultModel(null));

      execute(request);
    }

    /**
     * Posts testRequest to the sensor's v3 WalkTestMode endpoint and records START_WALK_TEST.
     */
    public void startWalkTest(final String locationId, final String deviceId, final String partitionId,
                             final String sensorId,
                             final TestRequest testRequest,
                             final RequestCallback mCallBackObject) {
        mApiType = SecuritySensorAction.START_WALK_TEST;
        this.mCallBackObject = mCallBackObject;

        final String urlPath = new StringBuilder("api/v3/locations/").append(locationId)
                .append("/devices/").append(deviceId).append("/partitions/")
                .append(partitionId).append("/Sensors/").append(sensorId)
                .append("/WalkTestMode").toString();

        final ApiRequest request =
            new ApiRequest(urlPath, testRequest.toJson(), HttpMethod.POST,this, null,
                 new TransactionResultModel(null));

     execute(request);
    }

    /**
     * v4 path version of startWalkTest; both record START_WALK_TEST.
     */
    public void startWalkTestV4(final String locationId, final String deviceId, final String partitionId,
                             final String sensorId,
                             final TestRequest testRequest,
                             final RequestCallback mCallBackObject) {
        mApiType = SecuritySensorAction.START_WALK_TEST;
        this.mCallBackObject = mCallBackObject;

        final String urlPath = new StringBuilder("api/v4/locations/").append(locationId)
                .append("/devices/").append(deviceId).append("/partitions/")
                .append(partitionId).append("/Sensors/").append(sensorId)
                .append("/WalkTestMode").toString();

        final ApiRequest request =
            new ApiRequest(urlPath, testRequest.toJson(), HttpMethod.POST,this, null,
                 new TransactionResultModel(null));

     execute(request);
    }

    /**
     * Same v3 WalkTestMode URL as startWalkTest, recorded as STOP_WALK_TEST.
     */
    public void stopWalkTest(final String locationId, final String deviceId, final String partitionId,
                              final String sensorId,
                              final TestRequest testRequest,
                              final RequestCallback mCallBackObject) {
        mApiType = SecuritySensorAction.STOP_WALK_TEST;
        this.mCallBackObject = mCallBackObject;

        final String urlPath = new StringBuilder("api/v3/locations/").append(locationId)
                .append("/devices/").append(deviceId).append("/partitions/")
                .append(partitionId).append("/Sensors/").append(sensorId)
                .append("/WalkTestMode").toString();

        final ApiRequest request =
            new ApiRequest(urlPath, testRequest.toJson(), HttpMethod.POST,this, null,
                  new TransactionResultModel(null));

      execute(request);
    }

    /**
     * v4 path version of stopWalkTest, sharing its action.
     */
    public void stopWalkTestV4(final String locationId, final String deviceId, final String partitionId,
                             final String sensorId,
                             final TestRequest testRequest,
                             final RequestCallback mCallBackObject) {
        mApiType = SecuritySensorAction.STOP_WALK_TEST;
        this.mCallBackObject = mCallBackObject;

        final String urlPath = new StringBuilder("api/v4/locations/").append(locationId)
                .append("/devices/").append(deviceId).append("/partitions/")
                .append(partitionId).append("/Sensors/").append(sensorId)
                .append("/WalkTestMode").toString();

        final ApiRequest request =
            new ApiRequest(urlPath, testRequest.toJson(), HttpMethod.POST,this, null,
                  new TransactionResultModel(null));

      execute(request);
    }

    /**
     * POSTs a sensor definition to the partition's Sensors collection. updateSensorSettings sends
     * to the same path with PUT and a PutSensorSettings body, so the HTTP method is what separates
     * adding a sensor from editing one.
     */
    public void saveSensor(final String locationId, final String deviceId, final String partitionId,
                                 final PutSensorRequest putSensorRequest,
                                 final RequestCallback mCallBackObject) {
        mApiType = SecuritySensorAction.SAVE_SENSOR;
        this.mCallBackObject = mCallBackObject;

        final String urlPath =  JsonUtils
                .appendAndBuild(new StringBuilder("api/v3/locations/").append(locationId)
                                .append("/devices/").append(deviceId).append("/partitions/"),
                        partitionId, "/Sensors");

        final ApiRequest request =
            new ApiRequest(urlPath, new Gson().toJson(putSensorRequest), HttpMethod.POST,this, null,
                new TransactionResultModel(null));

        execute(request);
    }

    /**
     * Sends a DELETE for one sensor, with isGroupable as a query flag. deviceId comes before
     * locationId here, unlike the arm and test methods, and swapped arguments still compile. It
     * records UPDATE_SENSOR_SETTINGS, so it needs a kind 1 instance, and its result reaches onData
     * as a TransactionResultModel.
     */
    public void deleteSensor(final String deviceId, final String locationId, final String partitionId,
                             final String sensorId, final boolean isGroupable,
                           final RequestCallback mCallBackObject) {
        mApiType = SecuritySettingsAction.UPDATE_SENSOR_SETTINGS;
        this.mCallBackObject = mCallBackObject;

        // The boolean is appended as text, so sensor S2 with isGroupable true ends in
        // "/sensors/S2?isGroupable=true".
        final String urlPath = new StringBuilder("api/v3/locations/").append(locationId)
                .append("/devices/").append(deviceId).append("/partitions/")
                .append(partitionId).append("/sensors/")
                .append(sensorId).append("?isGroupable=").append(isGroupable).toString();

        final ApiRequest request =
            new ApiRequest(urlPath, HttpMethod.DELETE,this, null,
                new TransactionResultModel(null));

        execute(request);
    }

    /**
     * GETs the device record from the path that JsonUtils.concatFour builds from the four pieces.
     * The body is read into a SecurityDeviceResponseModel, which onComplete passes to onData
     * unchanged.
     */
    public void getDasDeviceStatus(final String locationID, final String deviceID,
                                   final RequestCallback mCallBackObject) {
        mApiType = SecurityDeviceAction.GET_DAS_DEVICE_STATUS;
        this.mCallBackObject = mCallBackObject;

        final String urlPath =  JsonUtils.concatFour("api/v3/locations/", locationID,
                "/devices/", deviceID);

        final ApiRequest request =
            new ApiRequest(urlPath, HttpMethod.GET,this, null,
                    new SecurityDeviceResponseModel());

     execute(request);
    }

    /**
     * POSTs a PutKeyFobRequest to the partition's KeyFobs collection, recorded as SAVE_KEY_FOB in
     * the sensor family, so the instance's kind must be neither 0 nor 1.
     */
    public void saveKeyFob(final String locationId, final String deviceId, final String partitionId,
                           final PutKeyFobRequest putKeyFobRequest,
                           final RequestCallback mCallBackObject) {
        mApiType = SecuritySensorAction.SAVE_KEY_FOB;
        this.mCallBackObject = mCallBackObject;

        final String urlPath =  JsonUtils
                .appendAndBuild(new StringBuilder("api/v3/locations/").append(locationId)
                                .append("/devices/").append(deviceId).append("/partitions/"),
                        partitionId, "/KeyFobs");

        final ApiRequest request =
            new ApiRequest(urlPath, new Gson().toJson(putKeyFobRequest), HttpMethod.POST,this, null,
                new TransactionResultModel(null));

        execute(request);
    }

    /**
     * PUT with no body to a single sensor's ClearTrouble endpoint; the result comes back as a
     * TransactionResultModel tagged CLEAR_TROUBLE.
     */
    public void clearTrouble(final String locationId, final String deviceId, final String partitionId,
                             final String sensorId,
                             final RequestCallback mCallBackObject) {
        mApiType = SecuritySensorAction.CLEAR_TROUBLE;
        this.mCallBackObject = mCallBackObject;

        final String urlPath = new StringBuilder("api/v3/locations/").append(locationId)
                .append("/devices/").append(deviceId).append("/partitions/")
                .append(partitionId).append("/Sensors/").append(sensorId)
                .append("/ClearTrouble").toString();

        final ApiRequest request =
            new ApiRequest(urlPath, HttpMethod.PUT,this, null,
                new TransactionResultModel(null));

        execute(request);
    }

    /**
     * Clears trouble at device level, so no partition is involved. The callback comes first in
     * this method's parameter list, unlike most methods here. Needs kind 0.
     */
    public void clearBaseStationTrouble(final RequestCallback mCallBackObject,
                                        final String locationId, final String deviceId) {
        mApiType = SecurityDeviceAction.CLEAR_BASE_STATION_TROUBLE;
        this.mCallBackObject = mCallBackObject;

        // The path is built by LogUtils.concatFive from its five pieces, ending in "/ClearTrouble"
        // directly under the device.
        final String urlpath = LogUtils.concatFive("api/v3/locations/", locationId,"/devices/",
                deviceId,"/ClearTrouble");

        final ApiRequest request = new ApiRequest(urlpath, HttpMethod.PUT,
                this, null,
                new TransactionResultModel(null));

        execute(request);
    }

    /**
     * PUT with no body to the partition-wide Sensors/ClearAllTrouble endpoint; it is reported
     * through the sensor branch like clearTrouble.
     */
    public void clearAllTrouble(final String locationId, final String deviceId,
                                final String partitionId, final RequestCallback mCallBackObject) {
        mApiType = SecuritySensorAction.CLEAR_ALL_TROUBLE;
        this.mCallBackObject = mCallBackObject;

        final String urlPath =  JsonUtils
                .appendAndBuild(new StringBuilder("api/v3/locations/").append(locationId)
                                .append("/devices/").append(deviceId).append("/partitions/"),
                        partitionId, "/Sensors/ClearAllTrouble");

        final ApiRequest request =
            new ApiRequest(urlPath, HttpMethod.PUT,this, null,
                    new TransactionResultModel(null));

       execute(request);

    }

    /**
     * POSTs with no body to the unversioned "api/locations/" path. No response model is given, and
     * onComplete reports only the action through onSuccess, ignoring respBody.
     */
    public void requestPolice(final String locationId, final String deviceID,
                              final RequestCallback mCallBackObject) {
        mApiType = SecurityDeviceAction.REQUEST_POLICE;
        this.mCallBackObject = mCallBackObject;

        final String urlPath = LogUtils.concatFive("api/locations/", locationId, "/devices/",
                deviceID, "/policerequest");

        // The three-argument constructor passes neither a body nor a response object.
        final ApiRequest request = new ApiRequest(urlPath, HttpMethod.POST, this);
        execute(request);
    }

    /**
     * PUT with no body to the partition's Dismiss endpoint; the TransactionResultModel returned is
     * tagged DISMISS_ALARM.
     */
    public void dismissAlarm(final String locationId, final String deviceId, final String partitionId,
                             final RequestCallback mCallBackObject) {
        mApiType = SecurityDeviceAction.DISMISS_ALARM;
        this.mCallBackObject = mCallBackObject;

        final String urlPath =  JsonUtils
                .appendAndBuild(new StringBuilder("api/v3/locations/").append(locationId)
                        .append("/devices/").append(deviceId).append("/partitions/"),
                        partitionId, "/Dismiss");

        final ApiRequest request =
            new ApiRequest(urlPath, HttpMethod.PUT,this, null,
                  new TransactionResultModel(null));

      execute(request);
    }

    /**
     * Sends the caller's panic type string inside a PanicRequest as a PUT to the partition's Panic
     * endpoint; needs kind 0.
     */
    public void panicAlarm(final String locationId, final String deviceId, final String partitionId,
                           final String type,
                           final RequestCallback mCallBackObject) {
        mApiType = SecurityDeviceAction.PANIC_ALARM;
        this.mCallBackObject = mCallBackObject;

        final PanicRequest panicRequest = new PanicRequest();
        // The type is passed through unchecked, so whatever values the server accepts must be
        // supplied by the caller.
        panicRequest.type = type;

        final String urlPath = JsonUtils
                .appendAndBuild(new StringBuilder("api/v3/locations/").append(locationId)
                        .append("/devices/").append(deviceId).append("/partitions/"),
                partitionId, "/Panic");

        final ApiRequest request =
            new ApiRequest(urlPath, new Gson().toJson(panicRequest), HttpMethod.PUT,this, null,
                 new TransactionResultModel(null));

      execute(request);
    }

    /**
     * PUTs a Siren body carrying the enabled flag to the partition's Siren endpoint. No response
     * model is given, so onComplete reports TOGGLE_SIREN through onSuccess rather than returning a
     * body.
     */
    public void toggleSiren(final String locationId, final String deviceId, final String partitionId,
                            final boolean enabled,
                            final RequestCallback mCallBackObject) {
        mApiType = SecurityDeviceAction.TOGGLE_SIREN;
        this.mCallBackObject = mCallBackObject;

        final Siren siren = new Siren();
        siren.enabled = enabled;

        final String urlPath = JsonUtils
                .appendAndBuild(new StringBuilder("api/v3/locations/").append(locationId)
                        .append("/devices/").append(deviceId).append("/partitions/"),
                partitionId, "/Siren");

        final ApiRequest request =
            new ApiRequest(urlPath, new Gson().toJson(siren), HttpMethod.PUT, this);

      execute(request);
    }

    /**
     * PUTs edited sensor settings to the partition's Sensors path, the same path saveSensor posts
     * to. deviceId comes before locationID; needs kind 1.
     */
    public void updateSensorSettings(final String deviceId, final String locationID,
                                     final String partitionId,
                                    final PutSensorSettings putSensorSettings,

                                    final RequestCallback mCallBackObject) {
        mApiType = SecuritySettingsAction.UPDATE_SENSOR_SETTINGS;
        this.mCallBackObject = mCallBackObject;

        final String  urlPath = JsonUtils
                .appendAndBuild(new StringBuilder("api/v3/locations/").append(locationID)
                        .append("/devices/").append(deviceId).append("/partitions/"),
                        partitionId, "/Sensors");
        final ApiRequest request =
                new ApiRequest(urlPath, new Gson().toJson(putSensorSettings), HttpMethod.PUT,this, null,
                new TransactionResultModel(null));

        execute(request);

    }

    /**
     * PUTs the new name to the unversioned device path; a TransactionResultModel is read, but
     * onComplete lists RENAME_SECURITY_DEVICE among the onSuccess actions, so the callback
     * receives only the action.
     */
    public void renameSecurityDevice(final String deviceID, final String locationID,
                                     final RenameDeviceModel renameDeviceModel,
                                     final RequestCallback mCallBackObject) {
        mApiType = SecuritySettingsAction.RENAME_SECURITY_DEVICE;
        this.mCallBackObject = mCallBackObject;

        final String  urlPath = JsonUtils.concatFour("api/locations/", locationID,
                "/devices/", deviceID);
        final ApiRequest request =
                new ApiRequest(urlPath, new Gson().toJson(renameDeviceModel), HttpMethod.PUT,this, null,
                new TransactionResultModel(null));

        execute(request);
    }

    /**
     * PUTs the mode behaviour model with the callback before the model in the parameter list. The
     * path uses the singular "/partition/" segment, unlike the partition endpoints above.
     */
    public void updateModeBehaviour(final String deviceID, final String locationID,
                                    final String partitionId,
                                    final RequestCallback mCallBackObject,
                                    final ModeBehaviourPostModel modeBehaviourPostModel) {
        mApiType = SecuritySettingsAction.UPDATE_MODE_BEHAVIOUR;
        this.mCallBackObject = mCallBackObject;

        final String  urlPath = JsonUtils
                .appendAndBuild(new StringBuilder("api/v3/locations/").append(locationID)
                                .append("/devices/").append(deviceID).append("/partition/"),
                        partitionId, "/ModeBehaviors");

        final ApiRequest request =
                new ApiRequest(urlPath, new Gson().toJson(modeBehaviourPostModel),
                        HttpMethod.PUT,this, null,
                new TransactionResultModel(null));

        execute(request);

    }

    /**
     * Same shape as updateModeBehaviour, including the singular "/partition/" segment, but targets
     * EntryExitDelay with an ExitDelaySettingsModel body.
     */
    public void updateExitDelay(final String deviceID, final String locationID,
                                final String partitionId,
                                final RequestCallback mCallBackObject,
                                final ExitDelaySettingsModel exitDelaySettingsModel) {
        mApiType = SecuritySettingsAction.UPDATE_EXIT_DELAY;
        this.mCallBackObject = mCallBackObject;

        final String  urlPath = JsonUtils
                .appendAndBuild(new StringBuilder("api/v3/locations/").append(locationID)
                                .append("/devices/").append(deviceID).append("/partition/"),
                        partitionId, "/EntryExitDelay");

        final ApiRequest request =
            new ApiRequest(urlPath, new Gson().toJson(exitDelaySettingsModel),
                    HttpMethod.PUT,this, null,
                new TransactionResultModel(null));

        execute(request);

    }

    /**
     * Sends a DELETE for one key fob; updateKeyFob uses the same URL with PUT. Result reaches
     * onData as a TransactionResultModel when kind is 1.
     */
    public void deleteKeyFob(final String deviceID, final String locationID,
                             final String partitionId,
                             final String keyFobId,
                             final RequestCallback mCallBackObject) {
        mApiType = SecuritySettingsAction.DELETE_KEY_FOB;
        this.mCallBackObject = mCallBackObject;

        // For L1, D1, partition 1 and fob F3 this gives
        // "api/v3/locations/L1/devices/D1/partitions/1/KeyFobs/F3".
        final String  urlPath = new StringBuilder("api/v3/locations/").append(locationID)
                .append("/devices/").append(deviceID).append("/partitions/").append(partitionId)
                .append("/KeyFobs/").append(keyFobId).toString();
        final ApiRequest request =
                new ApiRequest(urlPath,HttpMethod.DELETE,
                        this,null,  new TransactionResultModel(null));

        execute(request);

    }

    /**
     * GETs the device's help contacts from an unversioned path and reads them into an RPLResponse,
     * which onComplete passes to onData; needs kind 0.
     */
    public void getHelpContacts(final String locationID,
                                final String deviceID,
                                final RequestCallback mCallBackObject) {
        mApiType = SecurityDeviceAction.GET_HELP_CONTACTS;
        this.mCallBackObject = mCallBackObject;
        final String  urlPath = LogUtils.concatFive("api/locations/", locationID,
                "/devices/", deviceID, "/helpcontacts");
        final ApiRequest request =
                new ApiRequest(urlPath,HttpMethod.GET,
                        this,null,  new RPLResponse());

        execute(request);
    }

    /**
     * PUTs an UpdateKeyfob body to the same key fob URL that deleteKeyFob deletes.
     */
    public void updateKeyFob(final String deviceID, final String locationID,
                                final String partitionId, final String keyFobId,
                                final UpdateKeyfob updateKeyfob,
                                final RequestCallback mCallBackObject) {
        mApiType = SecuritySettingsAction.UPDATE_KEY_FOB;
        this.mCallBackObject = mCallBackObject;
        final String  urlPath = new StringBuilder("api/v3/locations/").append(locationID)
                .append("/devices/").append(deviceID).append("/partitions/").append(partitionId)
                .append("/KeyFobs/").append(keyFobId).toString();

        final ApiRequest request =
                new ApiRequest(urlPath, new Gson().toJson(updateKeyfob), HttpMethod.PUT,this, null,
                        new TransactionResultModel(null));

        execute(request);
    }

    /**
     * PUTs the deterrence model to the partition's deterrenceSettings path; the callback comes
     * before the model in the parameter list.
     */
    public void putDeterrenceSettings(final String deviceID, final String locationID,
                                      final String partitionId,
                             final RequestCallback mCallBackObject,
                             final DeterrenceSettingsModel deterrenceSettingsModel) {
        mApiType = SecuritySettingsAction.PUT_DETERRENCE_SETTINGS;
        this.mCallBackObject = mCallBackObject;

        final String urlPath =  JsonUtils
                .appendAndBuild(new StringBuilder("api/v3/locations/").append(locationID)
                                .append("/devices/").append(deviceID).append("/partitions/"),
                        partitionId, "/deterrenceSettings");

        final ApiRequest request =
                new ApiRequest(urlPath, new Gson().toJson(deterrenceSettingsModel), HttpMethod.PUT,this, null,
                     new TransactionResultModel(null));

      execute(request);
    }

    /**
     * Wraps the enabled flag in a nested request and PUTs it to the device's voiceConfig endpoint.
     * It is recorded as OK_SECURITY_SETTINGS, so a kind 1 instance delivers the
     * TransactionResultModel through onData.
     */
    public void updateVoiceCommands(final String locationID, final String deviceID,
                                         final boolean isVoiceCommandsEnabled,
                                         final RequestCallback mCallBackObject) {
        mApiType = SecuritySettingsAction.OK_SECURITY_SETTINGS;
        this.mCallBackObject = mCallBackObject;

        final VoiceCommands voiceCommands = new VoiceCommands();
        final OkSecurityVoiceCommandsRequest okSecurityVoiceCommandsRequest =
                new OkSecurityVoiceCommandsRequest();
        okSecurityVoiceCommandsRequest.mEnabled = isVoiceCommandsEnabled;
        // The engine name is a constant, so callers can only switch voice commands on or off,
        // never choose another engine.
        okSecurityVoiceCommandsRequest.mVoiceEngine = "Alexa";

        // The flag travels inside the voiceCommands field of the outer object, so the JSON is
        // nested one level.
        voiceCommands.voiceCommands = okSecurityVoiceCommandsRequest;

        final String urlPath = LogUtils.concatFive("api/v3/locations/",
                locationID, "/devices/", deviceID, "/voiceConfig");

        final ApiRequest request = new ApiRequest(urlPath,
                new Gson().toJson(voiceCommands), HttpMethod.PUT, this, null,
                new TransactionResultModel(null));
        execute(request);
    }

    /**
     * Pages through the location's activity log, filtered to one device. lastRef and count are
     * sent as given, and null corId or eventSubType leave their filters out.
     */
    public void getActivityHistory(final String locationID, final String deviceID,
                                    final String corId, final int lastRef, final int count,
                                    final String eventSubType,
                                    final RequestCallback mCallBackObject) {

        mApiType = SecurityDeviceAction.ACTIVITY_HISTORY;
        this.mCallBackObject = mCallBackObject;

        // Each optional parameter brings its own leading "&" and becomes an empty string when
        // null, so a null omits the key entirely rather than sending an empty value.
        final String corIdValue = (corId != null) ? "&corId=" + corId : "";
        final String eventSubTypeValue = (eventSubType != null) ? LogUtils
                .concatTwo("&eventSubType=",
                        eventSubType) : "";
        // With D1, corId null, lastRef 0, count 20 and eventSubType null, the path is
        // "api/locations/L1/ActivityLogs?deviceID=D1&lastRef=0&count=20"; a corId C adds
        // "&corId=C" right after the device id.
        final String urlPath = new StringBuilder("api/locations/")
                .append(locationID).append("/ActivityLogs?deviceID=")
                .append(deviceID).append(corIdValue)
                .append("&lastRef=").append(lastRef).append("&count=")
                .append(count).append(eventSubTypeValue).toString();

        // The log page is read into an ActivityLogResponse, which onComplete passes to onData in
        // the device branch.
        final ApiRequest request =
                new ApiRequest(urlPath, HttpMethod.GET, this, null, new ActivityLogResponse());
        execute(request);
    }


    /**
     * PUTs a logout request to the device's logout endpoint. No response model is given, and
     * onComplete reports LOGOUT_ALEXA through onSuccess; needs kind 1.
     */
    public void logoutAlexa(final String locationId, final String deviceId,
                                          final RequestCallback mCallBackObject) {
        mApiType = SecuritySettingsAction.LOGOUT_ALEXA;
        this.mCallBackObject = mCallBackObject;

        // Both constructor arguments are constants, so every call sends the same body.
        final LogoutAlexaRequest logoutAlexaRequest = new LogoutAlexaRequest("/NorthAmerica", "0");

        final String urlPath = LogUtils.concatFive("api/v3/locations/", locationId,
                "/devices/", deviceId, "/alexa/logout");

        final ApiRequest request = new ApiRequest(urlPath,
                new Gson().toJson(logoutAlexaRequest), HttpMethod.PUT, this);
        execute(request);

    }


    /**
     * Receives the response for the request this instance last sent. Every branch first passes
     * respBody to the base onComplete, then casts mApiType to the family chosen by kind. If kind
     * does not match the family the request method stored, that cast throws ClassCastException. In
     * the device and settings branches, an action not listed gets no callback.
     */
    @Override
    public void onComplete(Object respBody) {
       // 0 selects SecurityDeviceAction, 1 selects SecuritySettingsAction, and any other value
       // selects SecuritySensorAction.
       switch(kind) {
           case 0:
           super.onComplete(respBody);
           final SecurityDeviceAction action = (SecurityDeviceAction) mApiType;

           switch (action) {
               case GET_DAS_DEVICE_STATUS:
                   // The cast matches the SecurityDeviceResponseModel that getDasDeviceStatus gave
                   // as its response object.
                   mCallBackObject.onData(((SecurityDeviceResponseModel) respBody));
                   break;
               case ARM_SECURITY_DEVICE:
               case DISARM_SECURITY_DEVICE:
               case CLEAR_BASE_STATION_TROUBLE:
               case DISMISS_ALARM:
               case PANIC_ALARM:
               case OFF_SECURITY_DEVICE:
                   // These six actions all read a TransactionResultModel; source is set to the
                   // action so a callback shared by several commands can tell which one finished.
                   // respBody must be non-null, since a field is written on it.
                   final TransactionResultModel resultModel = (TransactionResultModel) respBody;
                   resultModel.source = action;
                   mCallBackObject.onData(resultModel);
                   break;
               // requestPolice gave no response object, so only the action is reported.
               case REQUEST_POLICE:
                   mCallBackObject.onSuccess(action);
                   break;
               case GET_HELP_CONTACTS:
                   mCallBackObject.onData((RPLResponse) respBody);
                   break;
               // toggleSiren likewise gave no response object and reports only its action.
               case TOGGLE_SIREN:
                   mCallBackObject.onSuccess(action);
                   break;
               // This is the last case, so the missing break does not change behaviour.
               case ACTIVITY_HISTORY:
                   mCallBackObject.onData((ActivityLogResponse) respBody);
           }
           break;
           case 1:
           super.onComplete(respBody);
           final SecuritySettingsAction settingsAction = (SecuritySettingsAction) mApiType;

           switch(settingsAction) {
               case PUT_DETERRENCE_SETTINGS:
               case OK_SECURITY_SETTINGS:
               case DELETE_KEY_FOB:
               case UPDATE_SENSOR_SETTINGS:
               case UPDATE_MODE_BEHAVIOUR:
               case UPDATE_KEY_FOB:
               case UPDATE_EXIT_DELAY:
                   // Settings results are passed on without setting source, unlike the device and
                   // sensor branches, so the callback cannot read the action from the result.
                   mCallBackObject.onData((TransactionResultModel) respBody);
                   break;
               // These actions report only the action. putGeofenceEnable and renameSecurityDevice
               // still parse into a TransactionResultModel, but that body is not forwarded.
               case PUT_GEOFENCE_ENABLE:
               case RENAME_SECURITY_DEVICE:
               case DELETE_SECURITY_DEVICE:
               case DELETE_SENSOR:
               case LOGOUT_ALEXA:
                   mCallBackObject.onSuccess(settingsAction);
                   break;
           }
           break;
           default:
               super.onComplete(respBody);
               // Reached for every kind other than 0 or 1, so mApiType must hold a
               // SecuritySensorAction here.
               final SecuritySensorAction sensorAction = (SecuritySensorAction) mApiType;

               switch( sensorAction ) {
                   // The sensor list is forwarded as parsed, with no source tag.
                   case FETCH_SENSORS:
                       mCallBackObject.onData((SensorListParser) respBody);
                       break;
                   // Every other sensor action (discovery, the LED, range and walk tests, save
                   // sensor or key fob, and clear trouble) lands here; a startWalkTestV4 result,
                   // for example, arrives with source START_WALK_TEST.
                   default:
                       final TransactionResultModel transactionResultModel = (TransactionResultModel) respBody;
                       transactionResultModel.source = sensorAction;
                       mCallBackObject.onData(transactionResultModel);
               }
       }
    }

    /**
     * PUTs geofence settings to the unversioned device settings path. A TransactionResultModel is
     * read, but onComplete reports PUT_GEOFENCE_ENABLE through onSuccess, so the callback gets
     * only the action.
     */
    public void putGeofenceEnable(final String locationID, final String deviceID,
                                            final PutGeofenceSettings settings,
                                            final RequestCallback mCallBackObject) {
        mApiType = SecuritySettingsAction.PUT_GEOFENCE_ENABLE;
        this.mCallBackObject = mCallBackObject;

        final String urlPath = LogUtils.concatFive("api/locations/",  locationID,
                "/devices/", deviceID,
                "/DASDeviceSettings");

        final ApiRequest request = new ApiRequest(urlPath,
                new Gson().toJson(settings),
                HttpMethod.PUT, this, null,
                new TransactionResultModel(null));

        execute(request);
    }

    /**
     * Sends a DELETE for the whole device, with deviceId before locationId and the callback before
     * the consent flag. No response model is given, and a kind 1 instance reports
     * DELETE_SECURITY_DEVICE through onSuccess.
     */
    public void deleteSecurityDevice(final String deviceId, final String locationId,
                                     final RequestCallback mCallBackObject,
                                     final boolean isACLConsentToBeDeleted) {

        mApiType = SecuritySettingsAction.DELETE_SECURITY_DEVICE;
        this.mCallBackObject = mCallBackObject;

        // The path uses a capital "/Devices/" segment, and the flag is appended as text: D1 at L1
        // with false gives "api/locations/L1/Devices/D1?deleteACLConsent=false".
        final String urlPath = new StringBuilder("api/locations/").append(locationId)
                .append("/Devices/").append(deviceId).append("?deleteACLConsent=")
                .append(isACLConsentToBeDeleted).toString();
        final ApiRequest request =
                new ApiRequest(urlPath, HttpMethod.DELETE, this);
        execute(request);
    }

    /**
     * kind is fixed for the instance. Use 0 for arm, disarm, off, device status, base station
     * trouble, police, dismiss, panic, siren, help contacts and activity history. Use 1 for the
     * settings, key fob edit and delete, sensor delete, voice and geofence calls. Use any other
     * value for discovery, sensor fetch, save, clear trouble and the test modes.
     */
    public SecurityDeviceApi(int kind) {
        this.kind = kind;
    }
}
