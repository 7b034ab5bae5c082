/*
 * Section header row that inflates the view_section_header layout into itself and shows a title in
 * its text view.
 */
package com.honeywell.granite.basecard.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public class ListItemHeaderView extends LinearLayout {
    public LyricTextView sectionHeaderText;

    public ListItemHeaderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(getContext()).inflate(R.layout.view_section_header, this);
        // findViewById returns null if the inflated layout has no view with this id.
        this.sectionHeaderText = (LyricTextView) findViewById(R.id.device_type_section_header);
    }

    public void setHeaderTitle(String str) {
        TextView lyricTextView = this.sectionHeaderText;
        // If the header view was not found, the title is ignored without error.
        if (lyricTextView != null) {
            lyricTextView.setText(str);
        }
    }
}
