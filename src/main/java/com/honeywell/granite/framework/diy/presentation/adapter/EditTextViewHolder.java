/*
 * Handles the editable text row of DiyListAdapter. The EditText is set up for plain text without
 * suggestions, a Done action and the adapter's filters. Finishing entry with the Enter key, or
 * with the Done or Send action, copies the typed text into the row's ListRow and passes that row
 * to the adapter's OnSelectableEditListener. If that listener is not set, both handlers return
 * false and the key or action falls through to default handling.
 */
package com.honeywell.granite.framework.diy.presentation.adapter;

import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

import app.diy.model.ListRow;

/**
 * Description : ViewHolder for the editable text row of DiyListAdapter.
 */
public final class EditTextViewHolder extends RecyclerView.ViewHolder
    implements View.OnKeyListener, TextView.OnEditorActionListener {

    EditText mEditText;
    final DiyListAdapter diyListAdapter;

    EditTextViewHolder(DiyListAdapter adapter, View itemView) {
        super(itemView);
        this.diyListAdapter = adapter;
        mEditText = itemView
            .findViewById(R.id.custom_generic_edit);
        mEditText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mEditText.setOnKeyListener(this);
        mEditText.setOnEditorActionListener(this);
        if (adapter.filters != null) {
            mEditText.setFilters(adapter.filters);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down event is handled, so one Enter press sends the row once, not once for
        // down and again for up.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (diyListAdapter.mkeyListener != null) {
                    ListRow rowData = diyListAdapter.mRowDataList.get(getAdapterPosition());
                    rowData.setRowType(DiyListAdapter.EDITABLE_EDITTEXT);
                    rowData.setDisplayText(mEditText.getText().toString());
                    // Rebinding sets the field's text from the row just updated, so the shown text
                    // and the stored text agree before the listener runs.
                    diyListAdapter.notifyItemChanged(getAdapterPosition());
                    diyListAdapter.mkeyListener.onSelectableEditClick(rowData);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        // Done is the action set in the constructor, and Send is also accepted. Unlike onKey, this
        // handler does not rebind the item.
        if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND)
            && diyListAdapter.mkeyListener != null) {
            ListRow rowData = diyListAdapter.mRowDataList.get(getAdapterPosition());
            rowData.setRowType(DiyListAdapter.EDITABLE_EDITTEXT);
            rowData.setDisplayText(mEditText.getText().toString());
            diyListAdapter.mkeyListener.onSelectableEditClick(rowData);
            return true;
        }
        return false;
    }
}
