package com.honeywell.granite.restclient.payment.response;

import java.io.Serializable;
import java.util.List;

import x8.c_2;

/**
 * Object representing SubscriptionInfo from Plan Details response
 *
 */

@SuppressWarnings("WeakerAccess")
public class SubscriptionInfo implements Serializable {

    @c_2("IsSubscribed")
    public boolean mIsSubscribed;

    @c_2("SubscriptionId")
    public int mSubscriptionId;

    @c_2("IsInFreeTrail")
    public boolean mIsInFreeTrail;

    @c_2("IsAutoRenewalEnabled")
    public boolean mIsAutorenwalEnabled;

    @c_2("IsExpired")
    public boolean mIsExpired;

    /**
     * Start and end dates stay as raw strings; nothing here parses or checks them.
     */
    @c_2("StartDate")
    public String mStartDate;

    @c_2("EndDate")
    public String mEndDate;

    /**
     * Serializing this object needs the list and each of its elements to be serializable too.
     */
    @c_2("PromoCoupons")
    public List<Object> mPromoCoupons;

    @c_2("SubscribedPlatform")
    public String mSubscribedPlatform;

    @c_2("SubscribedDeviceIDs")
    public List<String> mSubscribedDeviceIDs;
}
