package com.honeywell.granite.framework.domain.tenant;

/***
 * This just holds the tenant ID.
 */
public final class TenantId {
    /**
     * Final and set once in the constructor; there is no setter.
     */
    public final int tenantId;

    public TenantId(int tenantId) {
        this.tenantId = tenantId;
    }
}
