/*
 * Immutable description of one feature for a device type. It holds two numeric ids and two
 * required strings, and compares, hashes and prints by all four values.
 */
package feature.model;

import app.deviceflow.LogUtils;
import support.Preconditions;
import util.Hashing;

public final class DeviceFeatures {

    public final int featureId;
    public final String featureName;
    public final int entityModuleId;
    public final String deviceTypeId;

    public DeviceFeatures(int featureId, String featureName, int entityModuleId, String deviceTypeId) {
        // Both strings are rejected at construction if missing. hashCode calls
        // deviceTypeId.hashCode() without a null check, so it depends on this check.
        Preconditions.checkParameterNotNull(featureName, "featureName");
        Preconditions.checkParameterNotNull(deviceTypeId, "deviceTypeId");

        this.featureId = featureId;
        this.featureName = featureName;
        this.entityModuleId = entityModuleId;
        this.deviceTypeId = deviceTypeId;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceFeatures)) {
            return false;
        }
        final DeviceFeatures that = (DeviceFeatures) other;
        // The int fields are compared directly with !=. The string fields go through areEqual.
        if (this.featureId != that.featureId) {
            return false;
        }
        if (!Preconditions.areEqual(this.featureName, that.featureName)) {
            return false;
        }
        if (this.entityModuleId != that.entityModuleId) {
            return false;
        }
        if (!Preconditions.areEqual(this.deviceTypeId, that.deviceTypeId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is built in layers. featureId's hash times 31 seeds combineString with
        // featureName, that result feeds combineInt with entityModuleId, and deviceTypeId's hash
        // is added last. Equal objects therefore give equal hashes.
        return this.deviceTypeId.hashCode() + Hashing.combineInt(this.entityModuleId, Hashing.combineString(this.featureName, Integer.hashCode(this.featureId) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("DeviceFeatures(featureId=").append(this.featureId).append(", featureName=").append(this.featureName).append(", entityModuleId=").append(this.entityModuleId).append(", deviceTypeId=");

        return LogUtils.appendStringAndChar(sb, this.deviceTypeId, ')');
    }
}
