/*
 * Parses a JSON array of locations and, for every location that has a devices member, replaces its
 * devices with objects typed by deviceClass. Like the single-location parser, it reads the same
 * text twice, once into LocationResponse[] through JsonUtils and once as a JSON tree, and pairs
 * the two by index. The result is a new parser holding the locations with scope ALL; the instance
 * it is called on is not read.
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

public final class LocationsWithDevicesParser extends EmptyResponse implements ResponseParser {
    public LocationResponse[] locations;
    public ResponseScope scope;

    public LocationsWithDevicesParser(LocationResponse[] locationResponseArr) {
        // Scope is ALL from either constructor, and getParsedResponse sets it to ALL again on the
        // instance it returns.
        this.scope = ResponseScope.ALL;
        this.locations = locationResponseArr;
    }

    public LocationsWithDevicesParser() {
        this.scope = ResponseScope.ALL;
    }

    @Override
    public final Object getParsedResponse(byte[] bArr) {
        String str = new String(bArr);
        LocationResponse[] locationResponseArr = JsonUtils.fromJson(LocationResponse[].class, str);
        // Index i1 in this tree and in locationResponseArr refer to the same location because both
        // come from the same string in the same order; the body must be a JSON array.
        JsonArray locationsJson = JsonParser2.parse(str).getAsJsonArray();
        for (int i1 = 0; i1 < locationsJson.size(); ++i1) {
            JsonObject locationJson = locationsJson.get(i1).getAsJsonObject();
            if (locationJson.has("devices")) {
                JsonArray devicesJson = (JsonArray) locationJson.get("devices");
                ArrayList arrayList = new ArrayList();
                // Each device is deserialized into the response type matching its deviceClass; unknown classes are skipped
                for (int i2 = 0; i2 < devicesJson.size(); ++i2) {
                    JsonObject deviceJson = devicesJson.get(i2).getAsJsonObject();
                    // Unlike the other parsers, this chain does not match Sensor, so Sensor
                    // entries are dropped along with unknown classes; LeakDetector still maps to
                    // DeviceResponse.
                    String deviceClass = deviceJson.get("deviceClass").getAsString();
                    if (!"Thermostat".equalsIgnoreCase(deviceClass)) {
                        if (!"LeakDetector".equalsIgnoreCase(deviceClass)) {
                            if (!"Camera".equalsIgnoreCase(deviceClass)) {
                                if (!"DeviceGateway".equalsIgnoreCase(deviceClass)) {
                                    if ("DoorBell".equalsIgnoreCase(deviceClass)) {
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
                // Locations without a devices member keep whatever JsonUtils set. Example: a
                // location with devices [{"deviceClass":"Sensor"},{"deviceClass":"Camera"}] ends
                // with one CameraDeviceResponse.
                locationResponseArr[i1].devices = (DeviceResponse[]) arrayList.toArray(new DeviceResponse[arrayList.size()]);
            }
        }
        LocationsWithDevicesParser locationsWithDevicesParser = new LocationsWithDevicesParser(locationResponseArr);
        locationsWithDevicesParser.scope = ResponseScope.ALL;
        return locationsWithDevicesParser;
    }
}
