/*
 * Builds and sends REST calls for thermostat settings, rooms, sensors and device records, and
 * routes each response back to the caller's RequestCallback. Every request method first stores a
 * request-type constant in mApiType and the callback in mCallBackObject. It then builds a URL from
 * the location and device ids, serializes a body where one is needed, and wraps both in an
 * ApiRequest with this instance as listener before handing it to execute. onComplete later reads
 * those two inherited fields, so they describe whichever call was made last on this instance. The
 * variant field picks which response kinds onComplete unwraps into onData; the rest end in
 * onSuccess with the stored type.
 */
package app.thermostat2;

import app.geo.ComponentHost;

import app.settings4.ComfortRoomSettingsResult;
import app.settings4.StatConfigurationSettingsResult;
import app.settings4.StatPriorityResult;
import app.settings4.WheSettingResult;

import app.deviceflow.LogUtils;

import app.ui.progress.DeadKeyHandler;

import app.card.KeyValue;

import alarm.SystemSetting;

import app.diy3.JsonUtils;

import http.HttpMethod;

import com.google.gson.GsonBuilder;
import json.elements.JsonParser;

import sensorrequest.IdentifySettings;
import settings2.ConfigHolder;
import settings2.FreezeRequest;
import settings2.IntRange;
import settings2.RangeWithFlag;
import settings2.RequestHolder;
import settings2.SettingsHolder;
import settings2.SourceHolder;
import settings2.StatusHolder;
import statsettings.SensitivityHolder;
import settings2.ValueHolder;

import util.Hashing;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.common.TemperatureBalance;
import com.honeywell.granite.restclient.diy.response.wld.HighLowSettings;
import com.honeywell.granite.restclient.settings.request.AddRoomRequest;
import com.honeywell.granite.restclient.settings.request.SetPriorityRequest;
import com.honeywell.granite.restclient.settings.request.TimedVentilationSettings;
import com.honeywell.granite.restclient.settings.response.StatPrioritySettingsResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class ThermostatApi extends BaseNetworkManger {
    // Selects how onComplete dispatches the response.
    public final int variant;
    /**
     * Variant 0 unwraps the priority GET, variant 1 unwraps the configuration, comfort-room and
     * WHE GETs, and any other value only reports onSuccess; see onComplete.
     */
    public ThermostatApi(int variant) {
        super();
        this.variant = variant;
    }
    /**
     * On the variant this factory builds, a getPriority call ends in onSuccess rather than onData,
     * because only variant 0 parses the priority response.
     */
    public static ThermostatApi create() {
        return new ThermostatApi(1);
    }
    public final void saveTimedVentilation(String locationId, String deviceId, SettingsHolder settings, RequestCallback callback) {
        // Both fields must be set before execute, because onComplete reads them to choose between
        // onData and onSuccess.
        this.mApiType = ThermostatRequestType.PUT_TIMED_VENTILATION;
        this.mCallBackObject = callback;
        // The path uses the singular "/device/" segment, unlike the "/devices/" segment in the
        // other device calls of this class.
        String url = LogUtils.concatFive("api/locations/", locationId, "/device/", deviceId, "/ventilation/settings");
        TimedVentilationSettings tvs = settings.ventilation;
        JsonParser parser = new JsonParser();
        // Only the ventilation member of the holder is serialized; the rest of the SettingsHolder
        // is not sent.
        String jObj = parser.toJson(tvs);
        HttpMethod m = HttpMethod.PUT;
        ApiRequest req = new ApiRequest(url, jObj, m, this);
        this.execute(req);
    }
    public final void saveVentilationMode(String locationId, String deviceId, SettingsHolder settings, RequestCallback callback) {
        this.mApiType = ThermostatRequestType.PUT_VENTILATION_MODE;
        this.mCallBackObject = callback;
        String url = LogUtils.concatFive("api/locations/", locationId, "/devices/", deviceId, "/Settings/VentilationMode");
        // The holder's text member supplies the whole body through its own toJson.
        String txt = settings.text.toJson();
        HttpMethod m = HttpMethod.PUT;
        ApiRequest req = new ApiRequest(url, txt, m, this);
        this.execute(req);
    }
    /**
     * Sends the hub's whole settings record in one PUT. It is typed as WldRequestType, so
     * onComplete in every variant reports it through onSuccess under that type.
     */
    public final void putWldSettings(String locationId, String deviceId, ComponentHost settings, RequestCallback callback) {
        this.mApiType = WldRequestType.PUT_WLD_SETTINGS;
        this.mCallBackObject = callback;
        String url = LogUtils.concatFive("api/locations/", locationId, "/devices/", deviceId, "/hub");
        String jData = null;
        try {
            JSONObject obj = new JSONObject();
            // temp and humidity are first put as the raw references. org.json drops a key whose
            // value is null, and the checks below replace any non-null value with its
            // HighLowSettings JSON object.
            obj.put("temp", settings.sourceRef);
            obj.put("humidity", settings.listenerRef);
            Object tmp = settings.sourceRef;
            // A reference that is not a HighLowSettings makes this cast throw ClassCastException,
            // which the JSONException handler below does not catch.
            if ((HighLowSettings) tmp != null) {
                obj.put("temp", ((HighLowSettings) tmp).toJsonObject2());
            }
            tmp = settings.listenerRef;
            if ((HighLowSettings) tmp != null) {
                obj.put("humidity", ((HighLowSettings) tmp).toJsonObject2());
            }
            // Each remaining reference is cast to its JSON type; a null one removes its key
            // instead of writing null, and a value of another type throws ClassCastException.
            obj.put("userDefinedName", (String) settings.typeRef);
            obj.put("buzzerMuted", (Boolean) settings.extraRef);
            obj.put("checkinPeriod", (Float) settings.stateRef);
            obj.put("deviceClass", (String) settings.payload);
            obj.put("mCurrentSensorReadPeriod", (Integer) settings.delegate);
            jData = obj.toString();
        } catch (JSONException e) {
            // On a JSONException the error is logged and jData stays null, and that null is still
            // passed as the body of the PUT below.
            LogUtils.logJsonErrorToRestClient(e, new StringBuilder("toJson(): "), e);
        }
        HttpMethod m = HttpMethod.PUT;
        ApiRequest req = new ApiRequest(url, jData, m, this);
        this.execute(req);
    }

    /**
     * POSTs to the room collection of the request's group (its timestamp slot carries the group
     * id). The request object itself is the body, serialized by Gson.
     */
    public final void addRoom(String locationId, String deviceId, AddRoomRequest request, RequestCallback callback) {
        this.mApiType = ThermostatRequestType.POST_ADD_ROOM;
        this.mCallBackObject = callback;
        String url = LogUtils.appendLongAndString(
                LogUtils.newBuilderFive("api/v1/locations/", locationId, "/devices/", deviceId, "/group/"),
                request.timestamp,
                "/room"
        );
        GsonBuilder gsonUtils = new GsonBuilder();
        // Gson writes the request's non-transient fields and, by default, leaves out those that
        // are null.
        String body = gsonUtils.create().toJson(request);
        HttpMethod m = HttpMethod.POST;
        ApiRequest req = new ApiRequest(url, body, m, this);
        this.execute(req);
    }

    public final void deleteDevice(
            String locationId,
            String deviceId,
            RequestCallback callback,
            boolean deleteAclConsent
    ) {
        this.mApiType = ThermostatRequestType.DELETE_DEVICE;
        this.mCallBackObject = callback;
        // append(boolean) adds the literal text, so true gives a URL ending in
        // "?deleteACLConsent=true" and false one ending in "?deleteACLConsent=false".
        String url = LogUtils.newBuilderFive(
                "api/locations/", locationId, "/devices/", deviceId, "?deleteACLConsent="
            )
            .append(deleteAclConsent)
            .toString();
        HttpMethod m = HttpMethod.DELETE;
        // A DELETE carries no body, so the constructor without a body argument is used.
        ApiRequest req = new ApiRequest(url, m, this);
        this.execute(req);
    }

    /**
     * groupId selects the group whose rooms are fetched; the reply reaches the caller through
     * onData only on a variant 1 instance.
     */
    public final void getComfortRooms(String locationId, String deviceId, long groupId, RequestCallback callback) {
        this.mApiType = ThermostatRequestType.GET_STAT_COMFORT_ROOMS;
        this.mCallBackObject = callback;
        String url = LogUtils.appendLongAndString(
                LogUtils.newBuilderFive("api/v1/locations/", locationId, "/devices/", deviceId, "/group/"),
                groupId,
                "/rooms"
        );
        // A fresh result object goes with the GET; onComplete's variant 1 branch casts its result
        // to this same type.
        ComfortRoomSettingsResult result = new ComfortRoomSettingsResult(null);
        HttpMethod m = HttpMethod.GET;
        ApiRequest req = new ApiRequest(url, m, this, null, result);
        this.execute(req);
    }

    public final void getPriority(RequestCallback callback, String locationId, String deviceId) {
        // This call is tagged with PriorityCommand rather than ThermostatRequestType, and only
        // variant 0 turns its String response into a StatPriorityResult.
        this.mApiType = PriorityCommand.GET_PRIORITY;
        this.mCallBackObject = callback;
        // For example, locationId "12" and deviceId "7" give
        // "api/v1/locations/12/devices/7/priority"; savePriority uses the same path.
        String url = String.format("api/v1/locations/%s/devices/%s/priority", locationId, deviceId);
        HttpMethod m = HttpMethod.GET;
        ApiRequest req = new ApiRequest(url, m, this);
        this.execute(req);
    }

    public final void getWheSetting(String locationId, String deviceId, RequestCallback callback) {
        this.mApiType = ThermostatRequestType.GET_WHE_SETTING;
        this.mCallBackObject = callback;
        String url = LogUtils.concatFive("api/v1/locations/", locationId, "/devices/", deviceId, "/whe");
        // As with comfort rooms, variant 1 of onComplete casts the response to WheSettingResult
        // and passes it to onData.
        WheSettingResult result = new WheSettingResult(null);
        HttpMethod m = HttpMethod.GET;
        ApiRequest req = new ApiRequest(url, m, this, null, result);
        this.execute(req);
    }

    public final void getStatConfiguration(String locationId, String deviceId, RequestCallback callback) {
        this.mApiType = ThermostatRequestType.GET_STAT_CONFIGURATION;
        this.mCallBackObject = callback;
        String url = LogUtils.concatFive("api/locations/", locationId, "/devices/", deviceId, "/ThermostatConfiguration");
        // Variant 1 of onComplete casts the response to StatConfigurationSettingsResult; on any
        // other variant the caller gets only onSuccess.
        StatConfigurationSettingsResult result = new StatConfigurationSettingsResult(null);
        HttpMethod m = HttpMethod.GET;
        ApiRequest req = new ApiRequest(url, m, this, null, result);
        this.execute(req);
    }

    /**
     * The sensor is addressed by its groupId, roomId and accessoryId, and the body is the same on
     * every call.
     */
    public final void identifySensor(String locationId, String deviceId, IdentifySettings sensor, RequestCallback callback) {
        this.mApiType = ThermostatRequestType.PUT_STAT_SENSOR_IDENTIFY;
        this.mCallBackObject = callback;
        String url = LogUtils.appendLongAndString(
                LogUtils.newBuilderFive("api/v1/locations/", locationId, "/devices/", deviceId, "/group/")
                        .append(sensor.groupId).append("/room/")
                        .append(sensor.roomId).append("/accessories/"),
                sensor.accessoryId,
                "/identify"
        );
        String body = null;
        JSONObject json;
        try {
            json = new JSONObject();
            // The body is always the single flag {"identify":true}; this method never sends false.
            json.put("identify", true);
            body = json.toString();
        }
        catch (JSONException e) {
            StringBuilder message = new StringBuilder("toJson(): ");
            LogUtils.logJsonErrorToRestClient(e, message, e);
        }

        HttpMethod m = HttpMethod.PUT;

        ApiRequest req = new ApiRequest(url, body, m, this);
        this.execute(req);
    }

    /**
     * The IntRange fields are reused as ids: groupId for the group, endValue for the room the
     * sensor is in now, startValue for the accessory and stepValue for the target room.
     */
    public final void moveSensor(String locationId, String deviceId, IntRange range, RequestCallback callback) {
        this.mApiType = ThermostatRequestType.PUT_STAT_SENSOR_MOVE;
        this.mCallBackObject = callback;
        StringBuilder builder = LogUtils.newBuilderFive("api/v1/locations/", locationId, "/devices/", deviceId, "/group/")
                .append(range.groupId)
                .append("/room/");
        // The value is read once, so the path and the oldRoomId in the body always name the same
        // room.
        int oldRoomId = range.endValue;
        String url = Hashing.appendAndBuild(
                builder
                        .append(oldRoomId)
                        .append("/accessories/"),
                range.startValue,
                "/move"
        );
        String body = null;
        JSONObject json;
        try {
            json = new JSONObject();
            // For example, endValue 2 and stepValue 5 give the body {"oldRoomId":2,"newRoomId":5}.
            json.put("oldRoomId", oldRoomId);
            json.put("newRoomId", (range.stepValue));
            body = json.toString();
        }
        catch (JSONException e) {
            StringBuilder message = new StringBuilder("toJson(): ");
            LogUtils.logJsonErrorToRestClient(e, message, e);
        }

        HttpMethod m = HttpMethod.PUT;
        ApiRequest req = new ApiRequest(url, body, m, this);
        this.execute(req);
    }

    /**
     * Sends only occupancySensitivity. The accessory is addressed by mode.scheduleId (its group),
     * mode.roomId and mode.deviceId.
     */
    public final void updateStatSensitivity(String locationId, String deviceId, SensitivityHolder mode, RequestCallback callback) {
        this.mApiType = ThermostatRequestType.PUT_SENSOR_SENSITIVITY;
        this.mCallBackObject = callback;
        String url = Hashing.appendAndBuild(
                LogUtils.newBuilderFive("api/v1/locations/", locationId, "/devices/", deviceId, "/group/")
                        .append(mode.scheduleId)
                        .append("/room/")
                        .append(mode.roomId)
                        .append("/accessories/"),
                mode.deviceId,
                "/settings"
        );

        String body = null;
        JSONObject json;
        try {
            json = new JSONObject();
            // Only this one key is written, so no other accessory setting appears in the body.
            json.put("occupancySensitivity", mode.sensitivity);
            body = json.toString();
        }
        catch (JSONException e) {
            StringBuilder message = new StringBuilder("toJson(): ");
            LogUtils.logJsonErrorToRestClient(e, message, e);
        }

        HttpMethod m = HttpMethod.PUT;
        ApiRequest req = new ApiRequest(url, body, m, this);
        this.execute(req);
    }

    /**
     * The RangeWithFlag fields are reused as ids: timestamp is the group, startValue the room and
     * endValue the accessory, while enabled becomes excludeMotion in the body.
     */
    public final void excludeSensor(String locationId, String deviceId, RangeWithFlag exclusion, RequestCallback callback) {
        this.mApiType = ThermostatRequestType.PUT_START_SENSOR_PRIORITY_EXCLUSION;
        this.mCallBackObject = callback;
        String url = Hashing.appendAndBuild(
                LogUtils.newBuilderFive("api/v1/locations/", locationId, "/devices/", deviceId, "/group/")
                        .append(exclusion.timestamp)
                        .append("/room/")
                        .append(exclusion.startValue)
                        .append("/accessories/"),
                exclusion.endValue,
                "/exclude"
        );

        String body = null;
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("excludeMotion", exclusion.enabled);
            body = json.toString();
        }
        catch (JSONException e) {
            StringBuilder message = new StringBuilder("toJson(): ");
            LogUtils.logJsonErrorToRestClient(e, message, e);
        }

        HttpMethod m = HttpMethod.PUT;
        ApiRequest req = new ApiRequest(url, body, m, this);
        this.execute(req);
    }

    /**
     * Sends the StatusHolder's status to the AIR temperature mode. saveFineTuneMode sends the same
     * kind of holder to the FeelsLike mode, so only the URL tells the two apart.
     */
    public final void saveAdaptiveRecoveryMode(String locationId, String deviceId, StatusHolder sh, RequestCallback callback) {
        this.mApiType = ThermostatRequestType.PUT_ADAPTIVE_RECOVERY_MODE;
        this.mCallBackObject = callback;
        String url = LogUtils.concatFive("api/locations/", locationId, "/devices/", deviceId, "/Settings/TemperatureModes/AIR");
        String body = sh.status.toJson();
        HttpMethod m = HttpMethod.PUT;
        ApiRequest req = new ApiRequest(url, body, m, this);
        this.execute(req);
    }

    public final void saveEmergencyHeatMode(String locationId, String deviceId, SettingsHolder settings, RequestCallback callback) {
        mApiType = ThermostatRequestType.PUT_EMERGENCY_HEAT_AUTO_CHANGE_OVER_SUCCESS_MODE;
        mCallBackObject = callback;
        String url = "api/locations/" + locationId + "/devices/" + deviceId + "/thermostat/Mode";
        // No request body is built for this mode, so the call always fails here.
        throw new NullPointerException();
    }

    /**
     * Serializes through SystemSetting.toJson7 to the v1 dehumidifier resource, unlike
     * saveDehumidifierMode, which uses the unversioned Settings path.
     */
    public final void saveDehumidificationAwayMode(SystemSetting setting, String locationId, String deviceId, RequestCallback callback) {
        this.mApiType = ThermostatRequestType.PUT_DEHUMIDIFICATION_AWAY_MODE;
        this.mCallBackObject = callback;
        String url = LogUtils.concatFive("api/v1/locations/", locationId, "/devices/", deviceId, "/dehumidifier");
        String body = setting.toJson7();
        HttpMethod m = HttpMethod.PUT;
        ApiRequest req = new ApiRequest(url, body, m, this);
        this.execute(req);
    }

    /**
     * Sends the same holder member as saveHumidifierMode; only the final path segment differs.
     */
    public final void saveDehumidifierMode(String locationId, String deviceId, SettingsHolder settings, RequestCallback callback) {
        this.mApiType = ThermostatRequestType.PUT_DEHUMIDITY_MODE;
        this.mCallBackObject = callback;
        String url = LogUtils.concatFive("api/locations/", locationId, "/devices/", deviceId, "/Settings/Dehumidifier");
        String body = settings.measurement.toJson();
        HttpMethod m = HttpMethod.PUT;
        ApiRequest req = new ApiRequest(url, body, m, this);
        this.execute(req);
    }

    public final void saveFineTuneMode(String locationId, String deviceId, StatusHolder sh, RequestCallback callback) {
        this.mApiType = ThermostatRequestType.PUT_FINE_TUNE_MODE;
        this.mCallBackObject = callback;
        String url = LogUtils.concatFive("api/locations/", locationId, "/devices/", deviceId, "/Settings/TemperatureModes/FeelsLike");
        String body = sh.status.toJson();
        HttpMethod m = HttpMethod.PUT;
        ApiRequest req = new ApiRequest(url, body, m, this);
        this.execute(req);
    }

    public final void saveFreezeProtection(String locationId, String deviceId, FreezeRequest freezeRequest, RequestCallback callback) {
        this.mApiType = ThermostatRequestType.PUT_FREEZE_PROTECTION;
        this.mCallBackObject = callback;
        String url = LogUtils.concatFive("api/v1/locations/", locationId, "/devices/", deviceId, "/FreezeProtection");
        JsonParser parser = new JsonParser();
        // The whole FreezeRequest is serialized by JsonParser as the body.
        String jObj = parser.toJson(freezeRequest);
        HttpMethod m = HttpMethod.PUT;
        ApiRequest req = new ApiRequest(url, jObj, m, this);
        this.execute(req);
    }

    /**
     * Brightness and volume both send db.config; only the Brightness or Sound path segment decides
     * which setting changes.
     */
    public final void saveBrightness(String locationId, String deviceId, ConfigHolder db, RequestCallback callback) {
        mApiType = ThermostatRequestType.PUT_BRIGHTNESS;
        mCallBackObject = callback;
        String url = LogUtils.concatFive("api/locations/", locationId, "/devices/", deviceId, "/Settings/Hardware/Brightness");
        String body = db.config.toJson();
        HttpMethod m = HttpMethod.PUT;
        ApiRequest req = new ApiRequest(url, body, m, this);
        this.execute(req);
    }

    public final void updateStatDeviceName(String locationId, String deviceId, ValueHolder vh, RequestCallback callback) {
        this.mApiType = ThermostatRequestType.PUT_DEVICE_NAME;
        this.mCallBackObject = callback;
        // The URL is the device resource itself, with no settings suffix.
        String url = JsonUtils.concatFour("api/locations/", locationId, "/devices/", deviceId);
        KeyValue kv = vh.reading;

        String body = null;
        JSONObject json;
        try {
            json = new JSONObject();
            // kv.first is sent as deviceID and kv.second as name; a pair of strings "7" and "Hall"
            // gives {"deviceID":"7","name":"Hall"}.
            json.put("deviceID", kv.first);
            json.put("name", kv.second);
            body = json.toString();
        } catch (JSONException e) {
            StringBuilder message = new StringBuilder("toJson(): ");
            LogUtils.logJsonErrorToRestClient(e, message, e);
        }

        HttpMethod m = HttpMethod.PUT;
        ApiRequest req = new ApiRequest(url, body, m, this);
        this.execute(req);
    }

    public final void saveVolume(String locationId, String deviceId, ConfigHolder db, RequestCallback callback) {
        this.mApiType = ThermostatRequestType.PUT_VOLUME;
        this.mCallBackObject = callback;
        String url = LogUtils.concatFive("api/locations/", locationId, "/devices/", deviceId, "/Settings/Hardware/Sound");
        String body = db.config.toJson();
        HttpMethod m = HttpMethod.PUT;
        ApiRequest req = new ApiRequest(url, body, m, this);
        this.execute(req);
    }

    public final void saveWheSetting(String locationId, String deviceId, RequestHolder holder, RequestCallback callback) {
        this.mApiType = ThermostatRequestType.PUT_WHE_SETTING;
        this.mCallBackObject = callback;
        String url = LogUtils.concatFive("api/v1/locations/", locationId, "/devices/", deviceId, "/whe");
        // Shares the /whe path with getWheSetting; the PUT body comes from the held request's
        // toJson7.
        String json = holder.request.toJson7();
        HttpMethod m = HttpMethod.PUT;
        ApiRequest req = new ApiRequest(url, json, m, this);
        this.execute(req);
    }

    public final void saveTemperatureBalancing(String locationId, String deviceId, TemperatureBalance tb, RequestCallback callback) {
        this.mApiType = ThermostatRequestType.PUT_TEMPERATURE_BALANCING;
        this.mCallBackObject = callback;
        String url = LogUtils.concatFive("api/v1/locations/", locationId, "/devices/", deviceId, "/TemperatureBalance");
        JsonParser parser = new JsonParser();
        String jObj = parser.toJson(tb);
        HttpMethod m = HttpMethod.PUT;
        ApiRequest req = new ApiRequest(url, jObj, m, this);
        this.execute(req);
    }

    public final void saveFrostProtectionMode(String locationId, String deviceId, SettingsHolder settings, RequestCallback callback) {
        this.mApiType = ThermostatRequestType.PUT_FROST_PROTECTION_MODE;
        this.mCallBackObject = callback;
        String url = LogUtils.concatFive("api/locations/", locationId, "/devices/", deviceId, "/Settings/Humidifier/FROST");
        // Only pendingDeadChar from the holder's payload is sent, under the key frostIndex.
        DeadKeyHandler dks = settings.payload;

        String body = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("frostIndex", dks.pendingDeadChar);
            body = obj.toString();
        } catch (JSONException e) {
            StringBuilder message = new StringBuilder("toJson(): ");
            LogUtils.logJsonErrorToRestClient(e, message, e);
        }

        HttpMethod m = HttpMethod.PUT;
        ApiRequest req = new ApiRequest(url, body, m, this);
        this.execute(req);
    }

    public final void saveHumidifierMode(String locationId, String deviceId, SettingsHolder settings, RequestCallback callback) {
        this.mApiType = ThermostatRequestType.PUT_HUMIDITY_MODE;
        this.mCallBackObject = callback;
        String url = LogUtils.concatFive("api/locations/", locationId, "/devices/", deviceId, "/Settings/Humidifier");
        String body = settings.measurement.toJson();
        HttpMethod m = HttpMethod.PUT;
        ApiRequest req = new ApiRequest(url, body, m, this);
        this.execute(req);
    }

    @Override
    public final void onComplete(Object result) {
        // Each branch calls super.onComplete first, then reports through the callback stored by
        // the most recent request method.
        switch (this.variant) {
            case 0: {
                super.onComplete(result);
                // Variant 0 unwraps only the priority GET; every other type, including the three
                // typed GETs, ends in onSuccess.
                if (PriorityCommand.GET_PRIORITY.equals(this.mApiType)) {
                    // When the priority GET's result is not a String, neither onData nor onSuccess
                    // is called.
                    if (result instanceof String) {
                        RequestCallback callback = this.mCallBackObject;
                        String json = (String) result;
                        StatPriorityResult priorityResult = null;
                        StatPrioritySettingsResult settingsResult;
                        if (json != null) {
                            // The raw JSON is parsed into a StatPrioritySettingsResult and then
                            // wrapped in a StatPriorityResult for the caller.
                            settingsResult = JsonUtils.fromJson(StatPrioritySettingsResult.class, json);
                            priorityResult = new StatPriorityResult(settingsResult);
                        }

                        callback.onData(priorityResult);
                    }
                } else {
                    this.mCallBackObject.onSuccess(this.mApiType);
                }


                break;
            }
            case 1: {
                super.onComplete(result);
                // Variant 1 passes the three typed GET results straight to onData. Each cast
                // throws ClassCastException if the result is of another type, and a priority GET
                // falls through to onSuccess.
                if (ThermostatRequestType.GET_STAT_CONFIGURATION.equals(this.mApiType)) {
                    this.mCallBackObject.onData((StatConfigurationSettingsResult) result);
                } else if (ThermostatRequestType.GET_STAT_COMFORT_ROOMS.equals(this.mApiType)) {
                    this.mCallBackObject.onData((ComfortRoomSettingsResult) result);
                } else if (ThermostatRequestType.GET_WHE_SETTING.equals(this.mApiType)) {
                    this.mCallBackObject.onData((WheSettingResult) result);
                } else {
                    this.mCallBackObject.onSuccess(this.mApiType);
                }

                break;
            }
            // Any other variant ignores the result and only reports success with the stored type.
            default:
                super.onComplete(result);
                this.mCallBackObject.onSuccess(this.mApiType);
        }


    }

    public final void savePriority(String locationId, String deviceId, SetPriorityRequest request, RequestCallback callback) {
        mApiType = (PriorityCommand.PUT_PRIORITY);
        mCallBackObject = (callback);
        // Uses the same path as getPriority; the SetPriorityRequest is the body, serialized by
        // JsonParser.
        String url = String.format("api/v1/locations/%s/devices/%s/priority", locationId, deviceId);
        String body = null;
        JsonParser parser = null;
        parser = new JsonParser();
        body = parser.toJson(request);
        HttpMethod m = (HttpMethod.PUT);
        ApiRequest req = new ApiRequest(url, body, m, this);
        execute(req);
    }

    public final void saveOduName(String locationId, int oduId, SourceHolder oduName, RequestCallback callback) {
        mApiType = (ThermostatRequestType.PUT_ODU_NAME);
        mCallBackObject = (callback);
        // Uses the v2 API with an integer oduId and no device id: locationId "5" and oduId 3 give
        // "api/v2/locations/5/odus/3".
        String url = ("api/v2/locations/" + locationId + "/odus/" + oduId);

        String body = oduName.source.toJson();

        HttpMethod m = (HttpMethod.PUT);

        ApiRequest req = new ApiRequest(url, body, m, this);
        execute(req);
    }

}
