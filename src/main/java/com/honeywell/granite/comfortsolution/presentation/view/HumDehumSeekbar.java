/*
 * A vertical compound view that inflates a header, a percentage label, three zone labels and a
 * seek bar with an icon on each side, filling them from XML attributes in the constructor. The
 * type field decides which side label gets the wider layout weight. It is read only inside
 * setLeftZoneText and setRightZoneText, so setType must come before those setters for a change to
 * show. The constructor has already applied the labels with the HUMIDIFIER default. Callers reach
 * the seek bar and icons through the public fields or the listener setters.
 */
package com.honeywell.granite.comfortsolution.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import comfort.HumidityMode;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.diy.flow2.ClickDispatcher;

import app.dashboard.ZwaveCardAttrs;

/**
 * Humidify/Dehumidify seekbar view
 */

public class HumDehumSeekbar extends LinearLayout {

    public SeekBar seekBar;

    public ImageView leftIcon;

    public ImageView rightIcon;

    public LyricTextView progressPercentageTextView;

    /**
     * Defaults to HUMIDIFIER, so the constructor lays out the zone labels with left weight 46 and
     * right weight 36.
     */
    public HumidityMode type = HumidityMode.HUMIDIFIER;

    public HumDehumSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by raw index into this styleable, and the array is recycled only at
        // the end of the constructor, after the last read.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.HumDehumSeekbar, 0, 0);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Without an inflater nothing is inflated and every view field stays null, so methods that
        // use them fail with a NullPointerException; only the orientation is still set.
        if (layoutInflater != null) {

            // Attaching to this makes the layout's views children of this LinearLayout, which is
            // what lets the findViewById calls below find them.
            layoutInflater.inflate(R.layout.hum_dehum_seekbar, this, true);

            String headerText = styledAttributes.getString(7);
            setHeaderText(headerText);

            String percentValue = styledAttributes.getString(6);
            progressPercentageTextView = findViewById(R.id.progress_percentage);
            progressPercentageTextView.setText(percentValue);

            String leftZoneText = styledAttributes.getString(3);
            setLeftZoneText(leftZoneText);

            String rightZoneText = styledAttributes.getString(0);
            setRightZoneText(rightZoneText);

            String centerZoneText = styledAttributes.getString(8);
            setCenterZoneText(centerZoneText);

            // The maximum defaults to 100 and is set before the progress, so the starting value is
            // clamped against the new maximum; for example a maximum of 50 with the default center
            // of 60 leaves the progress at 50.
            int maxSeekbarLimit = styledAttributes.getInteger(4, 100);
            seekBar = findViewById(R.id.seek_bar);
            seekBar.setMax(maxSeekbarLimit);

            int centerValue = styledAttributes.getInteger(5, 60);
            seekBar.setProgress(centerValue);

            Drawable leftIconDrawable = styledAttributes.getDrawable(1);

            leftIcon = findViewById(R.id.progress_seek_bar_left_icon);
            leftIcon.setBackground(leftIconDrawable);
            // Only the left icon gets a click handler here; setLeftIconClickListener replaces it.
            leftIcon.setOnClickListener(new ClickDispatcher(27, this));

            Drawable rightIconDrawable = styledAttributes.getDrawable(2);
            rightIcon = findViewById(R.id.progress_seek_bar_right_icon);
            rightIcon.setBackground(rightIconDrawable);

        }
        // Vertical orientation is forced whether or not inflation happened, overriding any
        // orientation given in XML.
        super.setOrientation(LinearLayout.VERTICAL);
        styledAttributes.recycle();
    }

    /**
     * Delegates to the inner seek bar, so it works only after the constructor inflated it; the
     * value never exceeds the configured maximum.
     */
    public int getProgress() {
        return seekBar.getProgress();
    }

    public LyricTextView getProgressPercentageTextView() {
        return progressPercentageTextView;
    }

    public SeekBar getSeekbar() {
        return seekBar;
    }


    /**
     * The label is looked up on each call and given zero width with weight 18, so its width comes
     * from its share of the weights. The three zone weights this class sets add up to 100 (18 + 46
     * + 36).
     */
    public void setCenterZoneText(String centerZoneText) {
        LyricTextView centerTextView = findViewById(R.id.center_zone_text);
        centerTextView.setText(centerZoneText);

        LinearLayout.LayoutParams midViewLayout = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 18);
        centerTextView.setLayoutParams(midViewLayout);
    }

    public void setHeaderText(String headerText) {
        LyricTextView heading = findViewById(R.id.progress_seek_bar_header);
        heading.setText(headerText);
    }

    public void setLeftIconClickListener(OnClickListener onClickListener) {
        leftIcon.setOnClickListener(onClickListener);
    }

    /**
     * The weight is 46 in HUMIDIFIER mode and 36 for any other mode, the mirror of
     * setRightZoneText. It follows type at call time, and changing type later does not re-lay a
     * label already set.
     */
    public void setLeftZoneText(String leftZoneText) {
        LyricTextView leftLazyTextView = findViewById(R.id.left_zone_text);
        leftLazyTextView.setText(leftZoneText);

        int weight;
        if (type == HumidityMode.HUMIDIFIER) {
            weight = 46;
        } else {
            weight = 36;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
        leftLazyTextView.setLayoutParams(layoutParams);
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    public void setProgressPercentageText(String progressText) {
        progressPercentageTextView.setText(progressText);
    }

    public void setRightIconClickListener(OnClickListener onClickListener) {
        rightIcon.setOnClickListener(onClickListener);
    }

    /**
     * Mirror of setLeftZoneText: 36 in HUMIDIFIER mode and 46 for any other mode, so the wider
     * slot swaps sides with the mode.
     */
    public void setRightZoneText(String rightZoneText) {
        LyricTextView rightLazyTextView = findViewById(R.id.right_zone_text);
        rightLazyTextView.setText(rightZoneText);

        int weight;
        if (type == HumidityMode.HUMIDIFIER) {
            weight = 36;
        } else {
            weight = 46;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
        rightLazyTextView.setLayoutParams(layoutParams);
    }

    /**
     * Only stores the mode and refreshes nothing, so call it before the zone text setters.
     */
    public void setType(HumidityMode humidityMode) {
        this.type = humidityMode;
    }
}
