/*
 * Names each tenant content file; getContentName gives the file name looked up inside the tenant's
 * folder.
 */
package com.honeywell.granite.framework.domain.tenant;

public enum TenantImageType {
    Dashboard("dashBoard.png"),
    PrimaryCard("primaryCard.png"),
    PartnerJson("partner.json");

    private String mImageName;

    TenantImageType(String contentName) {
        this.mImageName = contentName;
    }

    public String getContentName() {
        return mImageName;
    }
}
