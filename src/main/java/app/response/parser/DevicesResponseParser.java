/*
 * Turns a response body holding a JSON array of devices into typed device objects, choosing the
 * concrete response class from each entry's deviceClass, compared case-insensitively.
 * getParsedResponse reads nothing from the instance it is called on; it builds and returns a new
 * parser whose devices field holds the result. Thermostat, Camera, DeviceGateway and DoorBell get
 * their own response classes, while LeakDetector and Sensor both use the base DeviceResponse.
 */
package app.response.parser;

import app.network2.ResponseParser;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.NetworkLog;
import com.honeywell.granite.restclient.common.DeviceResponse;
import com.honeywell.granite.restclient.deviceAPIs.camera.CameraDeviceResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.SecurityDeviceResponse;
import com.honeywell.granite.restclient.deviceAPIs.pelvovik.PelvoVikDeviceResponse;
import com.honeywell.granite.restclient.diy.response.stat.StatDeviceResponse;

import java.util.ArrayList;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import json.elements.JsonParser;
import json.elements.JsonParser2;

public final class DevicesResponseParser extends EmptyResponse implements ResponseParser {
    public final DeviceResponse[] devices;

    public DevicesResponseParser(DeviceResponse[] deviceResponseArr) {
        this.devices = deviceResponseArr;
    }

    @Override
    public final Object getParsedResponse(byte[] bArr) {
        // The raw body is logged in full before parsing; new String decodes the bytes with the
        // platform default charset, here and on the next line.
        NetworkLog.logDebug("GetDevicesResponseModel: ".concat(new String(bArr)));
        // The top-level JSON must be an array; getAsJsonArray fails on an object or primitive
        // body.
        JsonArray asJsonArray = JsonParser2.parse(new String(bArr)).getAsJsonArray();
        ArrayList arrayList = new ArrayList();
        // Each device is deserialized into the response type matching its deviceClass; unknown classes are skipped
        for (int i1 = 0; i1 < asJsonArray.size(); ++i1) {
            JsonObject deviceJson = asJsonArray.get(i1).getAsJsonObject();
            // An entry without a deviceClass member makes get return null, so getAsString throws
            // and the whole parse fails instead of skipping that entry.
            String deviceClass = deviceJson.get("deviceClass").getAsString();
            if (!"Thermostat".equalsIgnoreCase(deviceClass)) {
                if (!"LeakDetector".equalsIgnoreCase(deviceClass)) {
                    if (!"Camera".equalsIgnoreCase(deviceClass)) {
                        if (!"DeviceGateway".equalsIgnoreCase(deviceClass)) {
                            if (!"DoorBell".equalsIgnoreCase(deviceClass)) {
                                if ("Sensor".equalsIgnoreCase(deviceClass)) {
                                    arrayList.add(new JsonParser().fromJson(DeviceResponse.class, deviceJson.toString()));
                                }
                            } else {
                                arrayList.add(new JsonParser().fromJson(PelvoVikDeviceResponse.class, deviceJson.toString()));
                            }
                        } else {
                            arrayList.add(new JsonParser().fromJson(SecurityDeviceResponse.class, deviceJson.toString()));
                        }
                    } else {
                        arrayList.add(new JsonParser().fromJson(CameraDeviceResponse.class, deviceJson.toString()));
                    }
                } else {
                    arrayList.add(new JsonParser().fromJson(DeviceResponse.class, deviceJson.toString()));
                }
            } else {
                arrayList.add(new JsonParser().fromJson(StatDeviceResponse.class, deviceJson.toString()));
            }
        }
        // Example: [{"deviceClass":"camera"},{"deviceClass":"Lock"}] yields a one-element array
        // holding a CameraDeviceResponse, since matching ignores case and Lock matches no branch.
        return new DevicesResponseParser((DeviceResponse[]) arrayList.toArray(new DeviceResponse[arrayList.size()]));
    }
}
