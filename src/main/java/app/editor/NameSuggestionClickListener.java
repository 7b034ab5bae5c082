/*
 * Feeds the name picked or typed in the suggestion list into ZWaveNamingFragment. A tapped
 * suggestion is trimmed, stored as the fragment's deviceName and passed to validateAndSaveName. An
 * edited row is handled the same way only when the trimmed text is not empty, and the soft
 * keyboard is hidden in every case.
 */
package app.editor;

import android.text.TextUtils;

import com.honeywell.granite.framework.diy.presentation.adapter.OnSelectableButtonClickListener;
import com.honeywell.granite.framework.diy.presentation.adapter.OnSelectableEditListener;

import app.diy.model.ListRow;
import util.KeyboardUtils;

/**
 * Listener to handle click event of suggesion list
 */
public final class NameSuggestionClickListener implements OnSelectableButtonClickListener, OnSelectableEditListener {
    public final ZWaveNamingFragment fragment;

    public NameSuggestionClickListener(ZWaveNamingFragment zWaveNamingFragment) {
        this.fragment = zWaveNamingFragment;
    }

    @Override
    public final void onSelectableButtonClick(ListRow listRow) {
        // Surrounding spaces are dropped before validation; for example "  Front Door " is saved
        // as "Front Door".
        String trim = listRow.getDisplayText().trim();
        ZWaveNamingFragment fragment = this.fragment;
        // deviceName is set before validation, so it holds the last choice even if validation then
        // rejects it.
        fragment.deviceName = trim;
        ZWaveNamingFragment.validateAndSaveName(fragment, fragment.deviceName);
    }

    @Override
    public final void onSelectableEditClick(ListRow listRow) {
        String trim = listRow.getDisplayText().trim();
        boolean isEmpty = TextUtils.isEmpty(trim);
        ZWaveNamingFragment fragment = this.fragment;
        // Blank or whitespace-only input leaves deviceName unchanged and sends no request.
        if (!isEmpty) {
            KeyboardUtils.hideKeyboard(fragment.getActivity());
            fragment.deviceName = trim;
            if (!trim.isEmpty()) {
                ZWaveNamingFragment.validateAndSaveName(fragment, fragment.deviceName);
            }
        }
        // Runs whether or not the text was accepted, so the keyboard closes even for blank input.
        KeyboardUtils.hideKeyboard(fragment.getActivity());
    }
}
