package com.honeywell.granite.restclient.payment.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import x8.c_2;

/**
 * Object representing a single object from the response
 *
 */

@SuppressWarnings("WeakerAccess")
public class PlanResponseModel implements Serializable {

    /**
     * Plan fields below are public and mutable, so any holder of this object can change them.
     */
    @c_2("SubscriptionType")
    public String mSubscriptionType;

    @c_2("PlanDescription")
    public String mPlanDescription;

    @c_2("BillingSystemPlanId")
    public String mBillingSystemPlanID;

    @c_2("PlanDurationInDays")
    public int mPlanDurationInDays;

    /**
     * Price is kept as text, so any arithmetic or comparison on it needs parsing first.
     */
    @c_2("Price")
    public String mPrice;

    @c_2("CurrencyCode")
    public String mCurrency;

    @c_2("MinDeviceAllowed")
    public int MinDeviceAllowed;

    @c_2("MaxDeviceAllowed")
    public int mMaxDeviceAllowed;

    @c_2("DeviceClass")
    public ArrayList<String> mDeviceClass;

    @c_2("DeviceType")
    public ArrayList<String> mDeviceType;

    @c_2("IsFreeTrialAllowed")
    public boolean mIsFreeTrialAllowed;

    /**
     * Java serialization of this object fails unless the list and every element put in it are
     * serializable too.
     */
    @c_2("PromoCodeDetails")
    public List<Object> mPromoCodeDetails;

    @c_2("SubscriptionInfo")
    public SubscriptionInfo mSubscriptionInfo;
}
