// Stand-in for the analytics SDK's internal RuntimeFeatureWriter (the check sent when the user opts out).
package com.localytics.androidx;

/** Opting out drops the data kept for the customer, whoever the customer is. */
public final class RuntimeFeatureWriter implements CustomerIdCheck {
    @Override
    public Boolean isCustomerIdChanged() {
        return Boolean.TRUE;
    }
}
