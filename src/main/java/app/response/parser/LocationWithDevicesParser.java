/*
 * Parses a single location response and gives each of its devices the concrete response class that
 * matches its deviceClass. The body is read twice from the same string: JsonUtils fills a
 * LocationResponse, and a JSON tree of the same text supplies the device entries, whose typed
 * results then replace locationResponse.devices. getParsedResponse uses no state of the instance
 * it runs on and returns a new parser holding the location.
 */
package app.response.parser;

import app.network2.ResponseParser;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.common.DeviceResponse;
import com.honeywell.granite.restclient.common.LocationResponse;
import com.honeywell.granite.restclient.deviceAPIs.camera.CameraDeviceResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.SecurityDeviceResponse;
import com.honeywell.granite.restclient.deviceAPIs.pelvovik.PelvoVikDeviceResponse;
import com.honeywell.granite.restclient.diy.response.stat.StatDeviceResponse;

import java.util.ArrayList;

import app.diy3.JsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import json.elements.JsonParser;
import json.elements.JsonParser2;

public final class LocationWithDevicesParser extends EmptyResponse implements ResponseParser {
    public LocationResponse location;

    public LocationWithDevicesParser(LocationResponse locationResponse) {
        ParseKey key = ParseKey.ID;
        this.location = locationResponse;
    }

    /**
     * Leaves location null; an instance made this way holds no data of its own.
     */
    public LocationWithDevicesParser() {
        ParseKey key = ParseKey.ID;
    }

    @Override
    public final Object getParsedResponse(byte[] bArr) {
        String str = new String(bArr);
        // Whatever JsonUtils puts into devices is kept only when the body has no devices member;
        // otherwise it is overwritten below.
        LocationResponse locationResponse = JsonUtils.fromJson(LocationResponse.class, str);
        JsonObject locationJson = JsonParser2.parse(str).getAsJsonObject();
        if (locationJson.has("devices")) {
            // The cast requires devices to be a JSON array; a JSON null or object under that key
            // fails with a ClassCastException.
            JsonArray devicesJson = (JsonArray) locationJson.get("devices");
            ArrayList arrayList = new ArrayList();
            // Each device is deserialized into the response type matching its deviceClass; unknown classes are skipped
            for (int i1 = 0; i1 < devicesJson.size(); ++i1) {
                JsonObject deviceJson = devicesJson.get(i1).getAsJsonObject();
                // Matching ignores case, so "thermostat" and "THERMOSTAT" both produce a
                // StatDeviceResponse.
                String deviceClass = deviceJson.get("deviceClass").getAsString();
                // LeakDetector and Sensor both map to the base DeviceResponse type, as in
                // DevicesResponseParser.
                if (!"Thermostat".equalsIgnoreCase(deviceClass)) {
                    if (!"Camera".equalsIgnoreCase(deviceClass)) {
                        if (!"DeviceGateway".equalsIgnoreCase(deviceClass)) {
                            if (!"DoorBell".equalsIgnoreCase(deviceClass)) {
                                if ("Sensor".equalsIgnoreCase(deviceClass) || "LeakDetector".equalsIgnoreCase(deviceClass)) {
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
                    arrayList.add(new JsonParser().fromJson(StatDeviceResponse.class, deviceJson.toString()));
                }
            }
            // Example: devices
            // [{"deviceClass":"Sensor"},{"deviceClass":"Hub"},{"deviceClass":"DoorBell"}] becomes
            // a two-element array of DeviceResponse then PelvoVikDeviceResponse, keeping input
            // order and dropping Hub.
            locationResponse.devices = (DeviceResponse[]) arrayList.toArray(new DeviceResponse[arrayList.size()]);
        }
        LocationWithDevicesParser parser = new LocationWithDevicesParser(locationResponse);
        ParseKey key = ParseKey.ID;
        return parser;
    }
}
