package com.honeywell.granite.framework.diy.presentation.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches a Wi-Fi password field: after each change the step's activity UI is refreshed, so the
 * Next button follows the screen's getNextButtonEnabled (enabled once the password is not empty).
 */
public final class PasswordTextWatcher implements TextWatcher {

    private final DiyStepFragment fragment;

    public PasswordTextWatcher(DiyStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only the text after the change matters.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Handled once the edit is complete, in afterTextChanged.
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.updateActivityUI();
    }
}
