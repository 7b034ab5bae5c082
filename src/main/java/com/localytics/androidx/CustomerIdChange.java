package com.localytics.androidx;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Compares the customer id produced by a future with the customer id passed in.
 * {@link #isCustomerIdChanged()} returns true if they differ or if the future fails.
 */
public final class CustomerIdChange implements CustomerIdCheck {
	public final LocalyticsManager manager;
	public final Future future;
	public final String customerId;

	public CustomerIdChange(final LocalyticsManager manager, final FutureTask future, final String customerId) {
		this.manager = manager;
		this.future = future;
		this.customerId = customerId;
	}

	@Override
	public Boolean isCustomerIdChanged() {
		try {
			// Blocks until the future finishes. A null result throws here and a null customerId
			// never matches, so both report a change.
			return !future.get().equals(customerId);
		} catch (Exception e) {
			Logger2.getLogger(manager).logEntry(LogLevel2.ERROR, "Failed to retrieve customer id value from future.", e);
			// Any failure, including interruption, is treated as a changed id.
			return true;
		}
	}
}
