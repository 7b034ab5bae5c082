/*
 * Renders a list of ListRow items whose row type picks one of five layouts: bold header,
 * selectable button, editable text, two-line choice, and device row with image. getItemViewType
 * returns the row type, onCreateViewHolder builds the matching holder and onBindViewHolder casts
 * to it, so each row's type must be one of the five constants. The holders reach back into the
 * adapter's package-private list and listeners. Taps go to OnSelectableButtonClickListener and
 * finished text entry goes to OnSelectableEditListener. The caller's list is held as given, not
 * copied, so edits write into the caller's ListRow objects.
 */
package com.honeywell.granite.framework.diy.presentation.adapter;

import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

import app.deviceflow.LogUtils;
import app.diy.model.ListRow;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : DIY List adapter.
 */

public final class DiyListAdapter extends RecyclerView.Adapter {

    /**
     * Row type values. onCreateViewHolder switches on the same numbers written as the literals 0
     * to 4, so changing a value here means changing that switch too.
     */
    public static final int SELECTABLE_BUTTONS_HEADER = 0;
    public static final int SELECTABLE_BUTTONS_CHOICE = 1;
    public static final int EDITABLE_EDITTEXT = 2;
    public static final int SELECTABLE_MULTI_LINE_CHOICE = 3;
    public static final int MULTI_LINE_CHOICE_WITH_IMAGE = 4;

    /**
     * This is the caller's list itself. Holders index it with their adapter position, so it must
     * match what the RecyclerView was last told about.
     */
    List<ListRow> mRowDataList;
    OnSelectableButtonClickListener mItemClickListener;
    List<ListRow> mOptionRowData = new ArrayList<>();
    OnSelectableEditListener mkeyListener;
    /**
     * Input filters for the editable row, applied when an edit holder is built and again at each
     * bind. Filters set later reach existing holders on their next bind. Null leaves the
     * EditText's own filters in place.
     */
    InputFilter[] filters;

    public InputFilter[] getFilters() {
        return filters;
    }

    public void setFilters(InputFilter[] filters) {
        this.filters = filters;
    }

    public DiyListAdapter(List<ListRow> rowData, OnSelectableButtonClickListener itemClickListener, OnSelectableEditListener keyListener) {
        this.mItemClickListener = itemClickListener;
        this.mkeyListener = keyListener;
        this.mRowDataList = rowData;
    }

    @Override
    public int getItemCount() {
        return mRowDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mRowDataList.get(position).getRowType();
    }

    /**
     * Casts the holder by the row type at this position. This matches the type the holder was
     * created for, because getItemViewType reads the same field.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mRowDataList.get(position).getRowType()) {
            case SELECTABLE_MULTI_LINE_CHOICE:
                MultiLineViewHolder multiLineViewHolder = (MultiLineViewHolder) holder;
                multiLineViewHolder.mDescText.setText(mRowDataList.get(position).getDisplayText());
                multiLineViewHolder.mHintText.setText(mRowDataList.get(position).getHintText());
                break;
            case SELECTABLE_BUTTONS_HEADER:
                String text = mRowDataList.get(position).getDisplayText();
                SpannableStringBuilder ss = new SpannableStringBuilder(text);
                // The bold span covers the whole string: for a 6-character header it runs from 0
                // to 6. INCLUSIVE_INCLUSIVE also extends the span over text inserted at either
                // end.
                ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                ((HeaderViewHolder) holder).mHeaderText.setText(SpannableString.valueOf(ss));
                break;
            case SELECTABLE_BUTTONS_CHOICE:
                String buttonTxt = mRowDataList.get(position).getDisplayText();
                SelectableButtonViewHolder selectableButtonHolder = (SelectableButtonViewHolder) holder;
                selectableButtonHolder.mButtonName.setText(buttonTxt);
                break;
            case EDITABLE_EDITTEXT:
                if (-1 == position) {
                    holder.itemView.setSelected(true);
                }
                String hintText = mRowDataList.get(position).getHintText();
                EditTextViewHolder editTextViewHolder = (EditTextViewHolder) holder;
                editTextViewHolder.mEditText.setHint(hintText);
                // The text comes from the row, which EditTextViewHolder updates on Enter or Done,
                // so a rebound holder shows the last entered value.
                editTextViewHolder.mEditText.setText(mRowDataList.get(position).getDisplayText());
                if (this.filters != null) {
                    editTextViewHolder.mEditText.setFilters(this.filters);
                }
                break;
            case MULTI_LINE_CHOICE_WITH_IMAGE:
                DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
                deviceViewHolder.mDeviceNameText.setText(mRowDataList.get(position).getDisplayText());
                deviceViewHolder.mDeviceMacText.setText(mRowDataList.get(position).getHintText());
                deviceViewHolder.mDeviceImage.setImageResource(mRowDataList.get(position).getImageResId());
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            case 0:
                v = LogUtils.inflateLayout(parent, R.layout.diy_text_view,
                    parent, false);
                return new HeaderViewHolder(this, v);
            case 1:
                v = LogUtils.inflateLayout(parent, R.layout.diy_selectable_button,
                    parent, false);
                return new SelectableButtonViewHolder(this, v);
            case 2:
                v = LogUtils.inflateLayout(parent, R.layout.diy_edit_text_view,
                    parent, false);
                return new EditTextViewHolder(this, v);
            case 3:
                v = LogUtils.inflateLayout(parent, R.layout.diy_selectable_multi_line_view,
                    parent, false);
                return new MultiLineViewHolder(this, v);
            case 4:
                v = LogUtils.inflateLayout(parent, R.layout.diy_selectable_multi_line_device_view,
                    parent, false);
                return new DeviceViewHolder(this, v);
        }
        // Reached only for view types other than 0 to 4.
        return null;
    }

    /**
     * Replaces the rows shown by this adapter.
     *
     * @param rowData
     */
    public void setItemList(List<ListRow> rowData) {
        // Only swaps the reference. Nothing here tells the RecyclerView, so rows redraw only once
        // a notify method is called.
        this.mRowDataList = rowData;
    }

}
