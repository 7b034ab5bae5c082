package app.model2;

import support.Preconditions;

import util.Hashing;

import app.deviceflow.LogUtils;

public final class ProDataConsentListData {
    public final String deviceId;
    public final String agreementId;
    public final String proId;

    public ProDataConsentListData(String deviceId, String agreementId, String proId) {
        this.deviceId = deviceId;
        this.agreementId = agreementId;
        this.proId = proId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProDataConsentListData)) {
            return false;
        }
        if (!Preconditions.equalsNullSafe(this.deviceId, ((ProDataConsentListData) other).deviceId)) {
            return false;
        }
        if (!Preconditions.equalsNullSafe(this.agreementId, ((ProDataConsentListData) other).agreementId)) {
            return false;
        }
        if (!Preconditions.equalsNullSafe(this.proId, ((ProDataConsentListData) other).proId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // deviceId and proId are dereferenced here, so hashCode throws NullPointerException when
        // either is null, even though the constructor accepts null.
        int result = this.deviceId.hashCode() * 31;
        // The agreement id goes through Hashing.hashCombine with the running result and multiplier
        // 31 rather than a direct hashCode call.
        int hashCombine = Hashing.hashCombine(this.agreementId, result, 31);
        return this.proId.hashCode() + hashCombine;
    }

    @Override
    public final String toString() {
        return LogUtils.appendStringAndChar(new StringBuilder("DrateMexListDataModel(mDeviceId=").append(this.deviceId).append(", mAgreementId=")
                .append(this.agreementId).append(", mProId="), this.proId, ')');
    }
}
