package com.honeywell.granite.restclient.fenratia.response;

import java.util.List;

import x8.c_2;

/**
 * Representation class of the emergency information
 */

@SuppressWarnings("WeakerAccess")
public class RPLEmergencyInfo {

    @c_2("emergencyContacts")
    public List<RPLEmergencyContacts> mMonitoringEmergencyContactsList;

    @c_2("alarmDismissalPassPhrase")
    public String mAlarmDismissalPassPhrase;

    @c_2("duressPassPhrase")
    public String mDuressPassPhrase;

    /**
     * The passphrases above are plain strings; this flag is false in Java until set.
     */
    @c_2("isEmergencyInfoVerified")
    public boolean IsEmergencyInfoVerified;
}
