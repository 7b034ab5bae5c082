package com.honeywell.granite.framework.presentation.views.securitypin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import app.biometric.FinishOnResultListener;
import app.biometric.SecurityPinFragment;

import navigation.BackPressedListener;

/**
 * When a back-pressed listener is set, this view consumes back key events it sees before the IME.
 */
public class SecurityPinEditText extends AppCompatEditText {

    public BackPressedListener backPressedListener;

    public SecurityPinEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SecurityPinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // A back key release reaching this view before the IME is handed to the owning fragment
        if (backPressedListener != null && keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // The listener must be a FinishOnResultListener; any other BackPressedListener fails
                // this cast with a ClassCastException.
                SecurityPinFragment fragment = ((FinishOnResultListener) backPressedListener).fragment;
                fragment.handleBackPress();
            }
            // Returning true stops the IME and default handling from seeing the event.
            return true;
        } else
            return super.onKeyPreIme(keyCode, event);
    }

    public void setBackPressedEditTextListner(BackPressedListener listner) {
        this.backPressedListener = listner;
    }
}
