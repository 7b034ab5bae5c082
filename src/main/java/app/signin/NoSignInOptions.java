/*
 * Options object for a sign-in API that carries no settings, with DEFAULT as a shared instance.
 */
package app.signin;

import alerts.AlertsDataSource;

import java.util.Arrays;

public final class NoSignInOptions implements api.ApiOptions {

    public static final NoSignInOptions DEFAULT = new NoSignInOptions();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NoSignInOptions)) {
            return false;
        }
        // Every option is unset, so each pair compared is null on both sides.
        if (AlertsDataSource.isEqual(null, null) && AlertsDataSource.isEqual(null, null) && AlertsDataSource.isEqual(null, null) && AlertsDataSource.isEqual(null, null) && AlertsDataSource.isEqual(null, null)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes a constant array, so every instance yields the same hash code whatever equals
        // decides.
        return Arrays.hashCode(new Object[]{false, false, null, false, false, null, null, null, null});
    }
}
