package app.diy.storm;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

/**
 * Focus listener of the hidden PIN box that a PIN screen types into (kind 0: the date code
 * screen, kind 1: the security PIN screen): the soft keyboard shows while the box has focus and
 * is hidden when it loses it. Nothing happens once the screen is no longer attached.
 */
public final class PinFocusListener implements View.OnFocusChangeListener {

    public final Fragment owner;
    public final int kind;

    public PinFocusListener(Fragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!owner.isAdded()) {
            return;
        }
        InputMethodManager inputMethodManager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        if (hasFocus) {
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
