// Stand-in for the analytics SDK's internal y2_2 (what the location silo tells its listeners).
package com.localytics.androidx;

import android.location.Location;

import java.util.List;

public interface y2_2 {
    /** A new location of the device. */
    void f(Location location);

    /** The device entered or left these regions. */
    void i(List regions, Transition2 transition);

    /** The set of monitored regions changed. */
    void h(List addedRegions, List removedRegions);
}
