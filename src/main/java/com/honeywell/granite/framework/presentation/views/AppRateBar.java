/*
 * Five checkbox stars inflated from a layout form a rating bar whose score is read back as the
 * highest checked star. The constructor inflates the layout into this bar, attaches one shared
 * click listener to every star and gives each star a spoken description for accessibility.
 * getRating reads the checkbox states each time it is called, so no separate rating value is
 * stored. A main-thread handler and a timeout listener set through setTimeoutListener are kept in
 * public fields for other code; nothing in this class posts to the handler.
 */
package com.honeywell.granite.framework.presentation.views;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.dispatch2.TaggedHandler;
import app.deviceflow.LogUtils;
import app.ui.widget.ClickHandler;
import app.ui.widget.RatingTimeoutTimer;

import com.honeywell.android.lyric.R;

import logging.Logger2;

public class AppRateBar extends LinearLayout {

    public CheckBox rateFive;
    public CheckBox rateFour;
    public CheckBox rateThree;
    public CheckBox rateTwo;
    public CheckBox rateOne;
    public final TaggedHandler timeoutHandler;
    public RatingTimeoutTimer timeoutListener;

    public AppRateBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A single listener object is created before the stars are looked up and is then attached
        // to all five of them below.
        OnClickListener rateClickListener = new ClickHandler(0, this);

        Logger2.debug("AppRateBar", "init");
        // Inflating with attachToRoot true adds the layout's children to this bar, which is why
        // the findViewById calls below find the stars.
        View view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rate_app, this, true);
        rateOne = view.findViewById(R.id.rate_one);
        rateTwo = view.findViewById(R.id.rate_two);
        rateThree = view.findViewById(R.id.rate_three);
        rateFour = view.findViewById(R.id.rate_four);
        rateFive = view.findViewById(R.id.rate_five);

        rateOne.setOnClickListener(rateClickListener);
        rateTwo.setOnClickListener(rateClickListener);
        rateThree.setOnClickListener(rateClickListener);
        rateFour.setOnClickListener(rateClickListener);
        rateFive.setOnClickListener(rateClickListener);

        rateOne.setContentDescription(getContext().getString(R.string.accessibility_feedback_1_star));
        rateTwo.setContentDescription(getContext().getString(R.string.accessibility_feedback_2_star));
        rateThree.setContentDescription(getContext().getString(R.string.accessibility_feedback_3_star));
        rateFour.setContentDescription(getContext().getString(R.string.accessibility_feedback_4_star));
        rateFive.setContentDescription(getContext().getString(R.string.accessibility_feedback_5_star));

        // The handler is bound to the main looper, so whatever is posted to it runs on the UI
        // thread, whichever thread posts it.
        timeoutHandler = new TaggedHandler(this, Looper.getMainLooper(), 6);
    }

    public int getRating() {
        // the highest checked star is the rating, 0 when none is checked
        int i = 5;
        if (!rateFive.isChecked()) {
            i = 4;
            if (!rateFour.isChecked()) {
                i = 3;
                if (!rateThree.isChecked()) {
                    i = 2;
                    if (!rateTwo.isChecked()) {
                        // For example, with stars one and three checked and stars four and five
                        // unchecked, the checks stop at three and return 3; star one is never
                        // looked at.
                        i = rateOne.isChecked() ? 1 : 0;
                    }
                }
            }
        }
        // The result is logged on every call, including a rating of 0.
        LogUtils.logWithNumber("Rating : ", i, "AppRateBar");
        return i;
    }

    public void setTimeoutListener(RatingTimeoutTimer ratingTimeoutTimer) {
        timeoutListener = ratingTimeoutTimer;
    }
}
