package com.honeywell.granite.comfortsolution.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.VacationSettingsDeviceView;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.context.AppContext;

import androidx.core.content.ContextCompat;

/**
 *
 * Custom device icon to show devices and the status for the settings vacation screen.
 */
public class StatVacationSettingsDeviceView extends VacationSettingsDeviceView {
    public LyricTextView primaryText;
    public LyricTextView subText;

    public LinearLayout parentRow;

    /**
     * Constructor to initialize the variables needed in the view.
     * @param context  the view context.
     * @param attrs  the XML attributes of the view.
     *
     */
    public StatVacationSettingsDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Initializes the member variables.
     *
     */
    @Override
    public final void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
        // Inflates into this view, so the lookups below search the inflated row.
        layoutInflater.inflate(R.layout.list_item_lyric_heading, this);
        parentRow = (LinearLayout) findViewById(R.id.linear_parent_row_devices);
        primaryText = (LyricTextView) findViewById(R.id.list_item_lyric_subtext_primary_text_view);
        subText = (LyricTextView) findViewById(R.id.list_item_lyric_subtext_sub_text_view);
    }

    /**
     * Updates the view.
     *
     */
    public final void refresh() {

        // If the layout lacks either text view, the text update is skipped silently.
        if (primaryText != null && subText != null) {
            primaryText.setText(title);
            subText.setText(subTitle);
        }

        // The background is set only for an unavailable or active device and is never reset here,
        // so it stays after the state changes.
        if (!this.device.available || this.active) {
            parentRow.setBackgroundColor(ContextCompat.getColor(AppContext.INSTANCE.getContext(), R.color.transparent_white));
        }
    }
}
