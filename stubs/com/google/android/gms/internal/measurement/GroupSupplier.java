// Stand-in for the measurement SDK's flag-group supplier (Google Analytics for Firebase internals,
// play-services-measurement, not served by any registry), written from the holders beside it.
package com.google.android.gms.internal.measurement;

/** Hands out one group of flags (the object whose static flags are then read). */
public final class GroupSupplier {
    private final Object group;

    public GroupSupplier(Object group) {
        this.group = group;
    }

    public Object a() {
        return group;
    }
}
