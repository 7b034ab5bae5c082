package com.honeywell.granite.framework.presentation.utils;

/** The answer to a dialog that AlertUtils shows. */
public interface AlertListener {

    /** The positive button was tapped. */
    void onButtonPositive();

    /** The dialog was cancelled (back or a tap outside, where the dialog allows it). */
    void onButtonNegative();
}
