/*
 * Moves backward across the PIN boxes on delete. When delete is pressed in a box that is already
 * empty, it clears the previous box and focuses it.
 */
package com.honeywell.granite.framework.diy.common.connect_to_device.presentation;

import android.widget.EditText;

import app.ui.widget.DeleteKeyListener;

import logging.Logger2;

public final class PinDeleteListener implements DeleteKeyListener {

    final PinFragment fragment;

    public PinDeleteListener(PinFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onDeletePressed(EditText currentEditText) {
        // A non-empty box is left alone here, so the normal delete removes its own character
        // first.
        if (currentEditText.getText().toString().isEmpty()) {
            int position = fragment.mEditTextList.indexOf(currentEditText);
            // Position 0 (the first box) and -1 (a box not in the list) do nothing. For example,
            // delete in an empty third box, at position 2, clears and focuses box two.
            if (position > 0) {
                EditText previousEditText = fragment.mEditTextList.get(position - 1);
                previousEditText.setText("");
                previousEditText.requestFocus();
                Logger2.debug("DiyCommonPinFragment", "Keycode del deteDiyCommonPinFragmentcted in pin index: " + position);
            }
        }
    }
}
