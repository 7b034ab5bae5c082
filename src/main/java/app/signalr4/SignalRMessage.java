package app.signalr4;

import com.honeywell.acs.securitycard.model.signalR.SecurityDeviceNotification;

import app.card.KeyValue;
import app.logging.Logger2;
import com.honeywell.granite.framework.utils.CircularList;

import json.elements.n_2;
import json.elements.v_2;
import json.elements.w_2;

/**
 * Parses the payload in second into a notification type plus either a property value or a list of
 * events.
 */
public final class SignalRMessage extends KeyValue {

    public NotificationType type;
    public String propertyValue;
    public CircularList events;

    public SignalRMessage(KeyValue keyValue) {
        super(keyValue);
        v_2 json = w_2.b(keyValue.second).m();
        // Property notifications carry PropertyName/PropertyValue; entity notifications carry events.
        if (json.t("PropertyName")) {
            String propertyName = json.s("PropertyName").n();
            String propertyValue = json.s("PropertyValue").toString();
            Logger2.debug("SignalR PropName => " + propertyName);
            Logger2.debug("SignalR PropValue => " + propertyValue);
            // valueOf throws IllegalArgumentException for any PropertyName that is not a
            // NotificationType constant.
            this.type = NotificationType.valueOf(propertyName);
            this.propertyValue = propertyValue;
        } else if (json.t("events")) {
            this.type = NotificationType.Entity;
            // The whole payload is decoded a second time into SecurityDeviceNotification to get
            // its events.
            SecurityDeviceNotification notification = (SecurityDeviceNotification) new n_2()
                    .c(SecurityDeviceNotification.class, keyValue.second);
            this.events = new CircularList(notification.mEvents);
        }
    }

}
