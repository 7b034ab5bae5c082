package com.solnetro.granite.restclient.actvityhistory.response;

import x8.c_2;

public final class KTNotificationMessagesResponse {
    @c_2("groups")
    private String[] groups;

    @c_2("notificationMessages")
    private KTUserNotificationMessage[] notificationMessages;

    @c_2("messagesCount")
    private KTNotificationMessagesCount messagesCount;

    /**
     * Returns the array itself, not a copy. It may be null.
     */
    public final KTUserNotificationMessage[] getNotificationMessages() {
        return notificationMessages;
    }
}
