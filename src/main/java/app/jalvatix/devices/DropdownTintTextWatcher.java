/*
 * Watches an edit field and, just before its text changes, resets the field's background tint to
 * dark gray and closes the linked autocomplete dropdown. Only beforeTextChanged does any work; the
 * other two callbacks are empty.
 */
package app.jalvatix.devices;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.honeywell.android.lyric.R;

import androidx.core.content.ContextCompat;

public final class DropdownTintTextWatcher  implements TextWatcher {
    public final View backgroundView;
    public final AutoCompleteTextView dropdownView;
    public final Context context;

    public DropdownTintTextWatcher( final EditText backgroundView,final  AutoCompleteTextView dropdownView,  final Context context) {
        this.backgroundView = (View)backgroundView;
        this.dropdownView = dropdownView;
        this.context = context;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        // Either view may be null and is then skipped, so the watcher works with one view alone.
        // The tint colour is resolved through the stored context, so that context is needed
        // whenever the background view is present.
        if (backgroundView != null) {
            backgroundView.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dkgray)));
        }
        if (dropdownView != null) {
            dropdownView.dismissDropDown();
        }
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
}
