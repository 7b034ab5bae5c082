package devicecache;

import app.alert.AlertType;

import app.card.KeyValue;

import logging.Logger2;

import app.thermostat.model.ServerField;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * SignalR property-update container: one property name+value pair parsed
 * from the JSON body held in the originating {@link KeyValue}.
 */
public final class PropertyUpdate extends KeyValue {
    public final Enum property;
    public final String value;

    /**
     * A {@code variant} of 1 resolves the property name to an {@link AlertType};
     * any other value resolves it to a {@link ServerField}.
     */
    public PropertyUpdate(KeyValue keyValue, int variant) {
        // The parent keeps the raw pair: first carries the device id and second the JSON body.
        super(keyValue);
        if (variant != 1) {
            String deviceInformation = keyValue.second;
            // Parsing assumes the body is a JSON object holding PropertyName and PropertyValue
            // keys.
            JsonObject lDeviceInfoObj = JsonParser.parseString(deviceInformation).getAsJsonObject();
            String propName = lDeviceInfoObj.get("PropertyName").getAsString();
            // The value is kept as the JSON element's toString text, not converted to a typed
            // value.
            String propValue = lDeviceInfoObj.get("PropertyValue").toString();
            Logger2.log("https:// SignalR DeviceId => " + keyValue.first);
            Logger2.log("https:// SignalR DeviceInformation => " + deviceInformation);
            Logger2.log("https:// SignalR PropName => " + propName);
            Logger2.log("https:// SignalR PropValue => " + propValue);
            property = ServerField.fromValue(propName);
            value = propValue;
        } else {
            JsonObject lDeviceInfoObj = JsonParser.parseString(keyValue.second).getAsJsonObject();
            String propName = lDeviceInfoObj.get("PropertyName").getAsString();
            String propValue = lDeviceInfoObj.get("PropertyValue").toString();
            Logger2.log("SignalR PropName => " + propName);
            Logger2.log("SignalR PropValue => ".concat(propValue));
            // Case-insensitive match on the server value, falling back to DEFAULT
            AlertType alertType = AlertType.DEFAULT;
            // A null name skips matching and leaves DEFAULT. Otherwise the first constant in
            // declaration order wins, ignoring case, so "heat" would match a server value "HEAT".
            if (propName != null) {
                for (AlertType candidate : AlertType.values()) {
                    if (candidate.mServerValue.compareToIgnoreCase(propName) == 0) {
                        alertType = candidate;
                        break;
                    }
                }
            }
            property = alertType;
            value = propValue;
        }
    }
}
