/*
 * Touch listener shared by two kinds of step fragment and chosen by mode: mode 0 treats the owner
 * as a WifiConnectFragment and lets the touch through, while every other mode treats it as a
 * DrSignUpFragment and opens its state field's drop-down.
 */
package com.honeywell.granite.framework.diy.presentation.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import app.jalvatix.devices.DrSignUpFragment;
import support.Preconditions;

public final class TouchDispatchListener implements View.OnTouchListener {
    public final int mode;
    public final DiyStepFragment owner;

    public TouchDispatchListener(DiyStepFragment diyStepFragment, int i) {
        this.mode = i;
        this.owner = diyStepFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.mode;
        DiyStepFragment diyStepFragment = this.owner;
        switch (i) {
            case 0:
                // Passes on onFragmentTouch's result, which is false, so the touched view still
                // handles the event itself.
                return WifiConnectFragment.onFragmentTouch((WifiConnectFragment) diyStepFragment, view, motionEvent);
            default:
                // This cast fails at run time unless the owner is a DrSignUpFragment, so non-zero
                // modes must only be paired with that type.
                DrSignUpFragment drSignUpFragment = (DrSignUpFragment) diyStepFragment;
                int i2 = DrSignUpFragment.DEFAULT_INDEX;
                Preconditions.checkNotNullParameter(drSignUpFragment, "this$0");
                Preconditions.hideKeyboard(drSignUpFragment.getActivity());
                AutoCompleteTextView autoCompleteTextView = drSignUpFragment.stateField;
                if (autoCompleteTextView != null) {
                    autoCompleteTextView.showDropDown();
                }
                // Returning true consumes the touch, so the view's own touch handling is skipped
                // after the drop-down is shown.
                return true;
        }
    }
}
