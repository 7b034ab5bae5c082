/*
 * Describes one subscription plan from a payment response. Price and currency stay strings and
 * device limits are ints. It and its nested SubscriptionInfo implement Serializable.
 */
package com.honeywell.granite.restclient.payment.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Object representing a single object from the response
 *
 */

@SuppressWarnings("WeakerAccess")
public class PlanResponseModel implements Serializable {

    @SerializedName("SubscriptionType")
    public String mSubscriptionType;

    @SerializedName("PlanDescription")
    public String mPlanDescription;

    @SerializedName("BillingSystemPlanId")
    public String mBillingSystemPlanID;

    /**
     * A missing key leaves this at 0, as Gson keeps the field's default.
     */
    @SerializedName("PlanDurationInDays")
    public int mPlanDurationInDays;

    @SerializedName("Price")
    public String mPrice;

    @SerializedName("CurrencyCode")
    public String mCurrency;

    @SerializedName("MinDeviceAllowed")
    public int MinDeviceAllowed;

    @SerializedName("MaxDeviceAllowed")
    public int mMaxDeviceAllowed;

    /**
     * Declared as ArrayList rather than List; if the key is absent the field stays null.
     */
    @SerializedName("DeviceClass")
    public ArrayList<String> mDeviceClass;

    @SerializedName("DeviceType")
    public ArrayList<String> mDeviceType;

    @SerializedName("IsFreeTrialAllowed")
    public boolean mIsFreeTrialAllowed;

    /**
     * Elements are typed Object, so Gson fills them with its generic maps, lists, strings, doubles
     * or booleans instead of typed models.
     */
    @SerializedName("PromoCodeDetails")
    public List<Object> mPromoCodeDetails;

    @SerializedName("SubscriptionInfo")
    public SubscriptionInfo mSubscriptionInfo;
}
