/*
 * Feature record with an id, a required name, a status and a nullable CustomInfo. Unlike the
 * otherwise identical immutable record, status can be changed after construction. Equality and
 * hashing use all four fields.
 */
package feature.model;

import support.Preconditions;
import util.Hashing;

public final class HeroFeatureModel {

    public final int featureId;
    public final String featureName;
    /**
     * status is not final but takes part in equals and hashCode. Changing it changes the hash, so
     * it must not be changed while the instance is a key in a hash-based collection.
     */
    public int status;
    public final CustomInfo customInfo;

    public HeroFeatureModel(int featureId, String featureName, int status, CustomInfo customInfo) {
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
        if (!(other instanceof HeroFeatureModel)) {
            return false;
        }
        final HeroFeatureModel that = (HeroFeatureModel) other;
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
        // A null customInfo counts as 0. The rest chains featureId times 31, featureName and the
        // current status through the Hashing helpers.
        return (this.customInfo == null ? 0 : this.customInfo.hashCode()) + Hashing.combineInt(this.status, Hashing.combineString(this.featureName, Integer.hashCode(this.featureId) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "HeroFeatureModel(featureId=" + this.featureId + ", featureName=" + this.featureName + ", status=" + this.status + ", customInfo=" + this.customInfo + ")";
    }
}
