/*
 * Holds the emergency information sent in an update request: a list of contacts, two pass phrases
 * and a verified flag, each written by Gson under the capitalised JSON key set in its annotation.
 */
package com.honeywell.granite.restclient.fenratia.request;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Object representing the emergency infomation model for update request
 *
 */

@SuppressWarnings("WeakerAccess")
public class RPLUpdateModel {

    @SerializedName("EmergencyContacts")
    public List<RPLContactUpdateList> mContactList;

    @SerializedName("AlarmDismissalPassPhrase")
    public String mAlarmDismissalPassPhrase;

    @SerializedName("DuressPassPhrase")
    public String mDuressPassPhrase;

    @SerializedName("IsEmergencyInfoVerified")
    public boolean mIsEmergencyInfoVerified;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list appear when
     * the object is serialised.
     */
    public RPLUpdateModel(List<RPLContactUpdateList> mContactList, String mAlarmDismissalPassPhrase, String mDuressPassPhrase, boolean mIsEmergencyInfoVerified) {
        this.mContactList = mContactList;
        this.mAlarmDismissalPassPhrase = mAlarmDismissalPassPhrase;
        this.mDuressPassPhrase = mDuressPassPhrase;
        this.mIsEmergencyInfoVerified = mIsEmergencyInfoVerified;
    }
}
