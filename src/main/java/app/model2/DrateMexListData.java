package app.model2;

import support.Preconditions;

import util.Hashing;

import app.deviceflow.LogUtils;

public final class DrateMexListData {
    public final String _deviceId;
    public final String _agreementId;
    public final String _proId;

    public DrateMexListData(String deviceId, String agreementId, String proId) {
        this._deviceId = deviceId;
        this._agreementId = agreementId;
        this._proId = proId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DrateMexListData)) {
            return false;
        }
        if (!Preconditions.equalsNullSafe(this._deviceId, ((DrateMexListData) other)._deviceId)) {
            return false;
        }
        if (!Preconditions.equalsNullSafe(this._agreementId, ((DrateMexListData) other)._agreementId)) {
            return false;
        }
        if (!Preconditions.equalsNullSafe(this._proId, ((DrateMexListData) other)._proId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // _deviceId and _proId are dereferenced here, so hashCode throws NullPointerException when
        // either is null, even though the constructor accepts null.
        int result = this._deviceId.hashCode() * 31;
        // The agreement id goes through Hashing.hashCombine with the running result and multiplier
        // 31 rather than a direct hashCode call.
        int hashCombine = Hashing.hashCombine(this._agreementId, result, 31);
        return this._proId.hashCode() + hashCombine;
    }

    @Override
    public final String toString() {
        return LogUtils.appendStringAndChar(new StringBuilder("DrateMexListDataModel(mDeviceId=").append(this._deviceId).append(", mAgreementId=")
                .append(this._agreementId).append(", mProId="), this._proId, ')');
    }
}
