/*
 * Resp reply describing one setting: its ID, its current Val, and either an explicit Possible list
 * or a Range. toPossibleValuesFromRange turns a Range into an explicit list and caches its step
 * and bounds in transient fields, which Gson neither reads nor writes. The step and bound getters
 * return null until a range has been expanded.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import android.text.TextUtils;

import java.util.List;

import com.google.gson.annotations.SerializedName;

class ResponseCmd {
    @SerializedName("Cmd")
    String Cmd;
    @SerializedName("ID")
    private int mIndex;
    @SerializedName("Val")
    private int mCurrentValue;
    @SerializedName("Range")
    private ResponseRange mRange;
    @SerializedName("Possible")
    List<Integer> mPossibleValues;
    private transient Float mStepCounter;
    private transient Float mRangeStart;
    private transient Float mRangeEnd;

    public int getCurrentValue() {
        return mCurrentValue;
    }

    public void setCurrentValue(int currentValue) {
        mCurrentValue = currentValue;
    }

    public Float getEndRange() {
        return mRangeEnd;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int Index) {
        mIndex = Index;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public List<Integer> getPossibleValues() {
        return mPossibleValues;
    }

    public ResponseRange getResponseRange() {
        return mRange;
    }

    public Float getStartRange() {
        return mRangeStart;
    }

    public Float getStepCounter() {
        return mStepCounter;
    }

    /**
     * Does nothing when Possible already has values or no Range was sent, so an explicit list
     * always wins. Example: a Range From 1 To 3 Step 1 with no Possible sets the list to 1, 2, 3,
     * with step 1, start 1 and end 3. If the range cannot be expanded, the list becomes null while
     * the bounds are still cached.
     */
    public void toPossibleValuesFromRange() {
        if (DiySocketDeviceConfigurationMessageParser.checkPossibleValueIsEmpty(mPossibleValues) && null != mRange) {
            mPossibleValues = mRange.toPossible();
            mStepCounter = mRange.getStepCounter();
            mRangeStart = mRange.From;
            mRangeEnd = mRange.To;
        }
    }

    @Override
    public String toString() {
        return "Cmd: " + Cmd + ",ID: " + mIndex + ",Val: " + mCurrentValue + ",Range: " + (null == mRange ? null : mRange.toString()) + ",Possible: " + (!DiySocketDeviceConfigurationMessageParser.checkPossibleValueIsEmpty(mPossibleValues) ? TextUtils.join(",", mPossibleValues) : null);
    }
}
