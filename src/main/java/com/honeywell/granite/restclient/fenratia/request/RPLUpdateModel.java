package com.honeywell.granite.restclient.fenratia.request;

import java.util.List;

import x8.c_2;

/**
 * Object representing the emergency infomation model for update request
 *
 */

@SuppressWarnings("WeakerAccess")
public class RPLUpdateModel {

    @c_2("EmergencyContacts")
    public List<RPLContactUpdateList> mContactList;

    @c_2("AlarmDismissalPassPhrase")
    public String mAlarmDismissalPassPhrase;

    @c_2("DuressPassPhrase")
    public String mDuressPassPhrase;

    @c_2("IsEmergencyInfoVerified")
    public boolean mIsEmergencyInfoVerified;

    /**
     * The list is stored by reference, not copied, so later changes by the caller show up in this
     * request; a null list stays null.
     */
    public RPLUpdateModel(List<RPLContactUpdateList> mContactList, String mAlarmDismissalPassPhrase, String mDuressPassPhrase, boolean mIsEmergencyInfoVerified) {
        this.mContactList = mContactList;
        this.mAlarmDismissalPassPhrase = mAlarmDismissalPassPhrase;
        this.mDuressPassPhrase = mDuressPassPhrase;
        this.mIsEmergencyInfoVerified = mIsEmergencyInfoVerified;
    }
}
