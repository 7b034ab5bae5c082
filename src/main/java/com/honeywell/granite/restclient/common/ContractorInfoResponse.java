/*
 * Gson model of a contractor's contact and address details, as eleven string fields each bound to
 * a key of the same name. A field stays null when the payload lacks its key, so any code reading
 * it must allow null.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class ContractorInfoResponse {
    @SerializedName("city")
    public String city;
    @SerializedName("comments")
    public String comments;
    @SerializedName("companyName")
    public String companyName;
    @SerializedName("country")
    public String country;
    @SerializedName("email")
    public String email;
    @SerializedName("mainContact")
    public String mainContact;
    @SerializedName("state")
    public String state;
    @SerializedName("streetAddress")
    public String streetAddress;
    @SerializedName("telephone")
    public String telephone;
    @SerializedName("website")
    public String website;
    @SerializedName("zipCode")
    public String zipCode;
}
