/*
 * Gson model of notification messages with their groups and counts; only the messages are exposed.
 */
package com.solnetro.granite.restclient.actvityhistory.response;

import com.google.gson.annotations.SerializedName;

public final class KTNotificationMessagesResponse {
    @SerializedName("groups")
    private String[] groups;

    @SerializedName("notificationMessages")
    private KTUserNotificationMessage[] notificationMessages;

    @SerializedName("messagesCount")
    private KTNotificationMessagesCount messagesCount;

    /**
     * Returns the array Gson built, not a copy; null when the key is absent.
     */
    public final KTUserNotificationMessage[] getNotificationMessages() {
        return notificationMessages;
    }
}
