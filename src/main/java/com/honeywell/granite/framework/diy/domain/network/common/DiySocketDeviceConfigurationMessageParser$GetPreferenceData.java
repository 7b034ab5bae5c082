package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class GetPreferenceData {

    @c_2("Value")
    private int currentValue;

    public int  getCurrentValue() {
        return currentValue;
    }

    @c_2("Range")
    private ResponseRange mRange;

    public ResponseRange getRange() {
        return mRange;
    }
}
