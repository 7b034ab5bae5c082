/*
 * Request wrapper around a single mutable list of features. It starts empty, and equality and
 * hashing follow the list's current contents.
 */
package feature.model;

import java.util.ArrayList;
import support.Preconditions;

public final class HeroFeatureRequest {

    public final ArrayList features;

    public HeroFeatureRequest() {
        // The reference is final, but the list itself stays mutable. Callers fill it after
        // construction.
        this.features = new ArrayList();
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HeroFeatureRequest)) {
            return false;
        }
        final HeroFeatureRequest that = (HeroFeatureRequest) other;
        if (!Preconditions.areEqual(this.features, that.features)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Delegates to the list, so the hash changes whenever elements are added or removed.
        return this.features.hashCode();
    }

    @Override
    public final String toString() {
        return "HeroFeatureRequest(features=" + this.features + ")";
    }
}
