/*
 * Request body sent as {"type": ..., "isStart": ...}, set once in the constructor.
 */
package com.honeywell.granite.restclient.signalstrength;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class SignalStrengthRequest {

    @SerializedName(value = "type")
    private int mType;

    @SerializedName(value = "isStart")
    private boolean mIsStart;


    /**
     * There are no setters or getters, so the two values are fixed at construction and reach the
     * wire only through serialization.
     */
    public SignalStrengthRequest(int type,boolean isStart)
    {
        mType = type;
        mIsStart = isStart;
    }
}
