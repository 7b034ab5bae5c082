/*
 * Lets the keyboard's Done or Enter action on the password field submit it. A non-empty password
 * moves the fragment on; an empty one brings the keyboard back.
 */
package com.honeywell.granite.framework.diy.presentation.fragment.wifi;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import support.Preconditions;

/**
 * Handles the wifi password editor action event
 */
public final class WifiPasswordEditorActionListener implements TextView.OnEditorActionListener {

    final WifiPasswordFragment fragment;

    /**
     * Constructor.
     * @param fragment reference to the WifiPasswordFragment
     */
    public WifiPasswordEditorActionListener(WifiPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // IME_NULL is the id sent for the Enter key, and any other action returns false so the
        // system handles it.
        if ((actionId != EditorInfo.IME_NULL) && (actionId != EditorInfo.IME_ACTION_DONE)) {
            return false;
        }

        if (fragment.canGoToNext()) {
            fragment.goToNext();
        } else {
            Preconditions.showKeyboard(fragment.getContext(), fragment.mEditWifiPassword);
        }

        // The event counts as consumed even when the password was empty.
        return true;
    }
}
