/*
 * Clears the stored in-progress event messages by overwriting the event_log_progress_pref string.
 * The new value is what EncryptedCredentialsManager's shared instance returns for an empty string
 * and the in-progress message key. That shared instance must already exist when this runs.
 */
package com.honeywell.granite.framework.eventlogmessaging.domain;

import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.restclient.base.authentication.EncryptedCredentialsManager;

import logging.Logger2;

public final class EventLogManager {

    private static final String EVENT_LOG_TAG = "EventLogManager";
    private static final String EVENT_LOG_PROGRESS_PREF = "event_log_progress_pref";

    private static final String KEY_DIY_APP_DATA_INPROGRESS_MSG = "EventLogManager.app_data_in_progress";

    public static void clearInProgressMessages() {
        Logger2.log(EVENT_LOG_TAG, "Clearing in progress messages");
        SharedPrefManager.getInstance()
            .saveString(EVENT_LOG_PROGRESS_PREF, EncryptedCredentialsManager.mSharedInstance.getEncryptedData("", KEY_DIY_APP_DATA_INPROGRESS_MSG));
    }

}
