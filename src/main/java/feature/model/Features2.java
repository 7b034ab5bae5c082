/*
 * Immutable feature record: an id, a required name, an int status and a nullable CustomInfo. Its
 * equals and hashCode cover all four fields, and equality delegates the customInfo part to
 * CustomInfo's own comparison.
 */
package feature.model;

import support.Preconditions;
import util.Hashing;

public final class Features2 {

    public final int featureId;
    public final String featureName;
    public final int status;
    public final CustomInfo customInfo;

    public Features2(int featureId, String featureName, int status, CustomInfo customInfo) {
        // Only featureName is checked. customInfo may be null, and both equals and hashCode handle
        // that case.
        Preconditions.checkParameterNotNull(featureName, "featureName");

        this.featureId = featureId;
        this.featureName = featureName;
        this.status = status;
        this.customInfo = customInfo;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Features2)) {
            return false;
        }
        final Features2 that = (Features2) other;
        if (this.featureId != that.featureId) {
            return false;
        }
        if (!Preconditions.areEqual(this.featureName, that.featureName)) {
            return false;
        }
        if (this.status != that.status) {
            return false;
        }
        if (!Preconditions.areEqual(this.customInfo, that.customInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null customInfo adds 0. The other three fields are folded in order: featureId times
        // 31, then featureName via combineString, then status via combineInt. The customInfo hash
        // is added last.
        return (this.customInfo == null ? 0 : this.customInfo.hashCode()) + Hashing.combineInt(this.status, Hashing.combineString(this.featureName, Integer.hashCode(this.featureId) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        // The printed label is "Features(" rather than the class name. Log searches should use
        // that prefix.
        return "Features(featureId=" + this.featureId + ", featureName=" + this.featureName + ", status=" + this.status + ", customInfo=" + this.customInfo + ")";
    }
}
