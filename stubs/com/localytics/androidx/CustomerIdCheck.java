// Stand-in for the analytics SDK's internal CustomerIdCheck (what a silo asks when the customer changes).
package com.localytics.androidx;

/** Whether the data kept for the previous customer must be dropped. */
public interface CustomerIdCheck {
    Boolean isCustomerIdChanged();
}
