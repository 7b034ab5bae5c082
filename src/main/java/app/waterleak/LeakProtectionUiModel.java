/*
 * A row model for a leak protection settings list. The constructor swaps in default values for
 * chosen arguments according to a flag mask. equals, hashCode and toString each cover all eight
 * fields, and settingStatus is the only field that can change after construction.
 */
package app.waterleak;

import support.Preconditions;

import util.Hashing;

import app.deviceflow.LogUtils;

public final class LeakProtectionUiModel {
    public final int viewType;
    public final String deviceId;
    public final String deviceType;
    public final String settingDesc;
    public final String settingHint;
    /**
     * This is the only field that is not final. equals and hashCode both read it, so changing it
     * while the model sits in a hash-based collection changes its hash.
     */
    public boolean settingStatus;
    public final String settingValue;
    public final boolean viewEnabled;

    /**
     * Bits 8, 32, 64 and 128 of i replace string, settingStatus2, string2 and viewEnabled2 with
     * null, false, null and true. Other bits change nothing, and settingHint is always null. For
     * example, i = 40 (8 + 32) gives a null settingDesc and a false settingStatus whatever was
     * passed, while settingValue and viewEnabled keep their arguments.
     */
    public LeakProtectionUiModel(int type, String deviceId2, String deviceType2, String string, boolean settingStatus2, String string2, boolean viewEnabled2, int i) {
        // bits of i select the default value for the matching argument
        String desc = (i & 8) != 0 ? null : string;
        boolean status = (i & 32) != 0 ? false : settingStatus2;
        String value = (i & 64) != 0 ? null : string2;
        boolean enabled = (i & 128) != 0 ? true : viewEnabled2;
        this.viewType = type;
        this.deviceId = deviceId2;
        this.deviceType = deviceType2;
        this.settingDesc = desc;
        this.settingHint = null;
        this.settingStatus = status;
        this.settingValue = value;
        this.viewEnabled = enabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LeakProtectionUiModel)) {
            return false;
        }
        LeakProtectionUiModel leakProtectionUiModel = (LeakProtectionUiModel) other;
        if (this.viewType != leakProtectionUiModel.viewType) {
            return false;
        }
        if (!Preconditions.areEqual(this.deviceId, leakProtectionUiModel.deviceId)) {
            return false;
        }
        if (!Preconditions.areEqual(this.deviceType, leakProtectionUiModel.deviceType)) {
            return false;
        }
        if (!Preconditions.areEqual(this.settingDesc, leakProtectionUiModel.settingDesc)) {
            return false;
        }
        if (!Preconditions.areEqual(this.settingHint, leakProtectionUiModel.settingHint)) {
            return false;
        }
        if (this.settingStatus != leakProtectionUiModel.settingStatus) {
            return false;
        }
        if (!Preconditions.areEqual(this.settingValue, leakProtectionUiModel.settingValue)) {
            return false;
        }
        return this.viewEnabled == leakProtectionUiModel.viewEnabled;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 31 at each step. Null
        // strings add 0 and booleans add 1 or 0, so any two models that equals accepts hash the
        // same.
        int i = Integer.hashCode(this.viewType) * 31;
        int c = Hashing.combineString(this.deviceId, i, 31);
        int c1 = Hashing.combineString(this.deviceType, c, 31);
        int i1 = (c1 + (this.settingDesc == null ? 0 : this.settingDesc.hashCode())) * 31;
        int i2 = (i1 + (this.settingHint == null ? 0 : this.settingHint.hashCode())) * 31;
        int i3 = (i2 + (this.settingStatus ? 1 : 0)) * 31;
        int i4 = (i3 + (this.settingValue != null ? this.settingValue.hashCode() : 0)) * 31;
        return i4 + (this.viewEnabled ? 1 : 0);
    }

    @Override
    public final String toString() {
        // The labels use m-prefixed names that differ from the field names, so log text will not
        // match a search by field name.
        StringBuilder stringBuilder = new StringBuilder("LeakProtectionUIModel(mViewType=");
        stringBuilder.append(this.viewType);
        stringBuilder.append(", mDeviceID=");
        stringBuilder.append(this.deviceId);
        stringBuilder.append(", mDeviceType=");
        stringBuilder.append(this.deviceType);
        stringBuilder.append(", mSettingDesc=");
        stringBuilder.append(this.settingDesc);
        stringBuilder.append(", mSettingHint=");
        stringBuilder.append(this.settingHint);
        stringBuilder.append(", mSettingStatus=");
        stringBuilder.append(this.settingStatus);
        stringBuilder.append(", mSettingValue=");
        stringBuilder.append(this.settingValue);
        stringBuilder.append(", mViewEnabled=");
        return LogUtils.appendBooleanAndChar(stringBuilder, this.viewEnabled, ')');
    }
}
