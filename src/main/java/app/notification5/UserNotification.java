/*
 * Copies the values of one KTUserNotificationMessage into fields at construction and turns its
 * response types into a list of NotificationUserAction. Each field is read from one getter of the
 * message, in the pairing the constructor writes out, so check the constructor for which getter
 * fills each field.
 */
package app.notification5;

import androidx.annotation.NonNull;

import com.honeywell.granite.restclient.common.Properties;
import com.honeywell.granite.restclient.deviceAPIs.camera.VideoClipProperties;
import com.solnetro.granite.restclient.actvityhistory.response.KTNotificationMessageUserActionResponse;
import com.solnetro.granite.restclient.actvityhistory.response.KTUserNotificationMessage;

import java.util.ArrayList;

import support.Preconditions;

/**
 * This class holds the values of a KTUserNotificationMessage.
 */

public final class UserNotification {
    public final String title;
    public final String body;
    public final String subtitle;
    public final String deviceId;
    public final VideoClipProperties videoClip;
    public final Long timestamp;
    public final ArrayList<NotificationUserAction> userActions;
    public final Properties properties;
    public final String sourceId;
    public final Long expiry;
    /**
     * These four stay mutable and can be changed after construction, unlike the fields above.
     */
    public String ownerName;
    public String category;
    public boolean dismissed;
    public String notificationId;

    public UserNotification(@NonNull KTUserNotificationMessage userNotificationMessage) {
        this.notificationId = userNotificationMessage.getAlertType();
        this.title = userNotificationMessage.getDeviceId();
        this.body = userNotificationMessage.getSubDeviceId();
        this.subtitle = userNotificationMessage.getDeviceFamily();
        this.videoClip = userNotificationMessage.getClipProperties();
        this.deviceId = userNotificationMessage.getGroup();
        Integer dateTime = userNotificationMessage.getDateTime();
        // Widens the Integer to Long while keeping null as null, so a message without a date time
        // gives a null timestamp.
        this.timestamp = dateTime != null ? Long.valueOf(dateTime.intValue()) : null;
        // Always created, so userActions is empty rather than null when the message has no
        // response types.
        this.userActions = new ArrayList<>();
        this.category = userNotificationMessage.getTitle();
        this.ownerName = userNotificationMessage.getDescription();
        this.properties = userNotificationMessage.getProperties();
        this.sourceId = userNotificationMessage.getContractorName();
        this.expiry = userNotificationMessage.getId();
        if (userNotificationMessage.getResponseTypes() != null) {
            KTNotificationMessageUserActionResponse[] responseType = userNotificationMessage.getResponseTypes();
            Preconditions.checkNotNull(responseType);
            // Adds one action per response, in array order, each built from the response's id,
            // label, URL and additional text.
            for (KTNotificationMessageUserActionResponse response : responseType) {
                Integer responseTypeID = response.getResponseTypeID();
                String additionalText = response.getAdditionalText();
                String url = response.getURL();
                String label = response.getLabel();
                userActions.add(new NotificationUserAction(responseTypeID, label, url, additionalText));
            }
        }
    }
}
