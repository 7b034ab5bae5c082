/*
 * Reads the JSON text in a KeyValue's second value and sorts it into one of two shapes. A
 * PropertyName entry sets the type from that name and keeps PropertyValue. An events entry sets
 * Entity and wraps the decoded events in a CircularList.
 */
package app.signalr4;

import com.honeywell.acs.securitycard.model.signalR.SecurityDeviceNotification;

import app.card.KeyValue;
import logging.Logger2;
import com.honeywell.granite.framework.utils.CircularList;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class SignalRMessage extends KeyValue {

    public NotificationType type;
    public String propertyValue;
    public CircularList events;

    public SignalRMessage(KeyValue keyValue) {
        super(keyValue);
        // Gson's getAsJsonObject throws when the text is not a JSON object.
        JsonObject json = JsonParser.parseString(keyValue.second).getAsJsonObject();
        // Property notifications carry PropertyName/PropertyValue; entity notifications carry events.
        if (json.has("PropertyName")) {
            String propertyName = json.get("PropertyName").getAsString();
            // toString keeps the JSON form, so a string value "on" is stored as "\"on\"" with its
            // quotes.
            String propertyValue = json.get("PropertyValue").toString();
            Logger2.debug("SignalR PropName => " + propertyName);
            Logger2.debug("SignalR PropValue => " + propertyValue);
            // Enum valueOf throws when the property name matches no NotificationType constant.
            this.type = NotificationType.valueOf(propertyName);
            this.propertyValue = propertyValue;
        } else if (json.has("events")) {
            this.type = NotificationType.Entity;
            SecurityDeviceNotification notification = new Gson()
                    .fromJson(keyValue.second, SecurityDeviceNotification.class);
            this.events = new CircularList(notification.mEvents);
        }
    }

}
