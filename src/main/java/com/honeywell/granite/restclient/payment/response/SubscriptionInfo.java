/*
 * Subscription state attached to a plan: flags for subscribed, free trial, auto-renewal and
 * expiry, plus the period dates, coupons, platform and device ids.
 */
package com.honeywell.granite.restclient.payment.response;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Object representing SubscriptionInfo from Plan Details response
 *
 */

@SuppressWarnings("WeakerAccess")
public class SubscriptionInfo implements Serializable {

    @SerializedName("IsSubscribed")
    public boolean mIsSubscribed;

    @SerializedName("SubscriptionId")
    public int mSubscriptionId;

    @SerializedName("IsInFreeTrail")
    public boolean mIsInFreeTrail;

    @SerializedName("IsAutoRenewalEnabled")
    public boolean mIsAutorenwalEnabled;

    @SerializedName("IsExpired")
    public boolean mIsExpired;

    /**
     * Start and end dates stay as the strings sent; nothing here parses them.
     */
    @SerializedName("StartDate")
    public String mStartDate;

    @SerializedName("EndDate")
    public String mEndDate;

    /**
     * Coupons are untyped, so Gson fills them with generic maps or primitive values.
     */
    @SerializedName("PromoCoupons")
    public List<Object> mPromoCoupons;

    @SerializedName("SubscribedPlatform")
    public String mSubscribedPlatform;

    @SerializedName("SubscribedDeviceIDs")
    public List<String> mSubscribedDeviceIDs;
}
