/*
 * Holds the emergency information read from a response: the contact list, both pass phrases and
 * the verified flag. Keys here are lowercase, unlike the capitalised keys of the update request
 * model.
 */
package com.honeywell.granite.restclient.fenratia.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Representation class of the emergency information
 */

@SuppressWarnings("WeakerAccess")
public class RPLEmergencyInfo {

    @SerializedName("emergencyContacts")
    public List<RPLEmergencyContacts> mMonitoringEmergencyContactsList;

    @SerializedName("alarmDismissalPassPhrase")
    public String mAlarmDismissalPassPhrase;

    @SerializedName("duressPassPhrase")
    public String mDuressPassPhrase;

    @SerializedName("isEmergencyInfoVerified")
    public boolean IsEmergencyInfoVerified;
}
