package com.honeywell.granite.restclient.titan.ProDetails.request;

import x8.c_2;

/**
 * Carries only showLogo, which is false unless the constructor is given true.
 */
public class ShowSubBrandingRequestModel {
    @c_2("showLogo")
    public boolean showLogo;

    public ShowSubBrandingRequestModel(boolean mShowLogo) {
        this.showLogo = mShowLogo;
    }

}
