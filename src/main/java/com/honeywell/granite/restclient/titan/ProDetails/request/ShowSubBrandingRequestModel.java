/*
 * Gson request body with a single showLogo flag, which the constructor sets and which is sent
 * under the JSON key showLogo.
 */
package com.honeywell.granite.restclient.titan.ProDetails.request;

import com.google.gson.annotations.SerializedName;

public class ShowSubBrandingRequestModel {
    @SerializedName("showLogo")
    public boolean showLogo;

    public ShowSubBrandingRequestModel(boolean mShowLogo) {
        this.showLogo = mShowLogo;
    }

}
