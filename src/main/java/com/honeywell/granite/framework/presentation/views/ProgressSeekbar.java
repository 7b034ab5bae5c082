/*
 * Composite control that inflates a seek bar layout with a header, left and right zone labels, a
 * percentage label and an icon on each side, all filled from styled attributes at construction.
 * Getters expose the seek bar and the percentage view, and setters change texts and listeners
 * after inflation.
 */
package com.honeywell.granite.framework.presentation.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.honeywell.android.lyric.R;

import app.context.AttrIds;

import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.DispatchingClickListener;

/**
 * Seek bar with a header, zone labels, percentage text and icons on both sides.
 */
public class ProgressSeekbar extends LinearLayout {

    public SeekBar seekBar;
    public LyricTextView percentageText;
    public ImageView leftIcon;
    public ImageView rightIcon;

    public ProgressSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The indices read below are positions in AttrIds.sizeAttrs: 7 header, 6 percentage, 3 and
        // 8 zone texts, 4 max, 5 progress, 1 and 2 icons.
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.sizeAttrs, 0, 0);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // The getters and setters below rely on this inflation having run; without an inflater the
        // view fields stay null.
        if (inflater != null) {
            inflater.inflate(R.layout.progress_seekbar, this, true);

            String headerText = a.getString(7);
            // An unset attribute gives null, which setText shows as empty text.
            setHeaderText(headerText);
            String percentageText = a.getString(6);
            this.percentageText = findViewById(R.id.progress_percentage);
            this.percentageText.setText(percentageText);
            String leftZoneText = a.getString(3);
            setLeftZoneText(leftZoneText);
            String rightZoneText = a.getString(8);
            setRightZoneText(rightZoneText);
            // Max is set before progress because the seek bar clamps progress to its current max:
            // with max 200 and progress 150 this order keeps 150, while the reverse order would
            // clamp it to 100.
            int progressMax = a.getInteger(4, 100);
            seekBar = findViewById(R.id.seek_bar);
            seekBar.setMax(progressMax);
            // With neither attribute set, the bar starts at 60 out of 100.
            int progress = a.getInteger(5, 60);
            seekBar.setProgress(progress);
            Drawable leftIcon = a.getDrawable(1);
            this.leftIcon = findViewById(R.id.progress_seek_bar_left_icon);
            this.leftIcon.setBackground(leftIcon);
            // The left icon gets a default DispatchingClickListener, which
            // setLeftIconClickListener replaces; the right icon has no listener until its setter
            // is called.
            this.leftIcon.setOnClickListener(new DispatchingClickListener(9, this));
            Drawable rightIcon = a.getDrawable(2);
            this.rightIcon = findViewById(R.id.progress_seek_bar_right_icon);
            this.rightIcon.setBackground(rightIcon);

        }
        setOrientation(LinearLayout.VERTICAL);

        // Recycled after both branches, since the TypedArray must be released whether or not
        // inflation ran.
        a.recycle();
    }

    public void setHeaderText(String text) {
        // Each text setter looks its view up by id on every call instead of caching it.
        LyricTextView textView = findViewById(R.id.progress_seek_bar_header);
        textView.setText(text);
    }

    public void setLeftZoneText(String text) {
        LyricTextView textView = findViewById(R.id.left_zone_text);
        textView.setText(text);
    }

    public void setRightZoneText(String text) {
        LyricTextView textView = findViewById(R.id.right_zone_text);
        textView.setText(text);
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener seekBarChangeListener) {
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public SeekBar getSeekbar() {
        return seekBar;
    }

    public LyricTextView getProgressPercentageTextView() {
        return percentageText;
    }

    public void setProgressPercentageText(String text) {
        percentageText.setText(text);
    }

    public void setLeftIconClickListener(OnClickListener leftIconClickListener) {
        leftIcon.setOnClickListener(leftIconClickListener);
    }

    public void setRightIconClickListener(OnClickListener rightionClickListener) {
        rightIcon.setOnClickListener(rightionClickListener);
    }
}
