/*
 * Watches one PIN box. When the box holds exactly one character, focus moves to the next box.
 * Every change then runs the fragment's completion check, which submits once all four boxes are
 * filled.
 */
package com.honeywell.granite.framework.diy.common.connect_to_device.presentation;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class PinTextWatcher implements TextWatcher {
    final PinFragment fragment;
    private EditText mEditText;

    public PinTextWatcher(PinFragment fragment, EditText editText) {
        this.fragment = fragment;
        mEditText = editText;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { /* No implementation */ }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { /* No implementation */ }

    @Override
    public void afterTextChanged(Editable s) {
        // Only a length of exactly one advances, so clearing a box keeps focus where it is.
        if (s.toString().length() == 1) {
            int position = fragment.mEditTextList.indexOf(mEditText);
            // The last box, index 3 of 4, keeps focus because it has no next box.
            if (position < fragment.mEditTextList.size() - 1)
                fragment.mEditTextList.get(position + 1).requestFocus();
        }
        fragment.pinCompletionCheck(s);
    }
}
