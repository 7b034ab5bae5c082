/*
 * Pairs a target object with a kind number as a Callable, so call() can run one of three jobs on
 * it: return a fragment manager, read every active geofence row into a list, or flush events. The
 * target's type must match what the kind expects, because each branch casts it.
 */
package com.localytics.androidx;

import android.app.FragmentManager;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

// Runs one of several tasks against the target; kind selects which one.
public final class ResultCallback2 implements Callable {
	public final int kind;
	public final Object target;

	public ResultCallback2(final int kind, final Object target) {
		this.kind = kind;
		this.target = target;
	}

	/**
	 * Kind 0 reads the fragmentManager field of an EventManager. Every other kind, including those
	 * routed through the default of call(), reaches it through a VentilationFeatureWriter's
	 * controller.
	 */
	public final FragmentManager getFragmentManager() {
		switch (this.kind) {
			case 0:
				final EventManager manager = (EventManager) target;

				return manager.fragmentManager;
			default:
				final VentilationFeatureWriter writer = (VentilationFeatureWriter) target;

				return writer.controller.fragment.getFragmentManager();
		}
	}

	@Override
	public final Object call() {
		switch (this.kind) {
			case 0:
				return getFragmentManager();
			case 1:
				final LocationHandler handler = (LocationHandler)target;
				final ArrayList result = new ArrayList<>();
				Cursor cursor = null;

				try {
					// Selects rows whose is_active column equals '1' through a bound argument. The
					// finally block closes the cursor even if readGeofence throws.
					cursor = handler.database.query("geofences", null, String.format("%s = ?", "is_active"), new String[]{"1"}, null);

					while (cursor.moveToNext()) {
						result.add(handler.readGeofence(cursor));
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}

				return result;
			case 2:
				((EventHandler)target).flushEvents();
				// The result is always TRUE once flushEvents returns.
				return Boolean.TRUE;
			default:
				return getFragmentManager();
		}
	}
}
