/*
 * Shows a list of ScrollItem texts in two stacked TextViews, each coloured by its item or by a
 * default colour. setContent resets both views and loads the items. With two or more items it
 * binds the first two and posts switchTask on the main-thread handler after three seconds; with
 * one item or none it shows a single static line. The slide-out animation reports to a
 * ScheduleAnimationListener holding this view, and the public fields currentIndex and activeView
 * record the item and view last bound.
 */
package com.honeywell.granite.framework.presentation.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.ScrollItem;

import com.honeywell.android.lyric.R;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import app.schedule6.ScheduleAnimationListener;

import app.tasks2.TaskRunnable;

/**
 * A class to text widget that display one or many string messages, and when there is more than one message
 * it takes care of the animation that allows scrolling the messages one at a time.
 *
 */
public class LyricTextScrollerView extends LinearLayout {

    private static final int TEXT_SCROLLER_DELAY_3_SECONDS_IN_MILLI_SECS = 3000;
    public final Context context;

    public final TextView primaryText;
    public final TextView secondaryText;

    public final TaskRunnable switchTask;

    public TextView activeView;

    /**
     * Bound to the main looper so the posted switch task runs on the UI thread, where the
     * TextViews may be touched.
     */
    public final Handler handler;
    /**
     * Raw list of ScrollItem objects; bindItem casts each element back.
     */
    public final ArrayList items;
    public int currentIndex;

    public final Animation slideOutAnimation;
    public final Animation slideInAnimation;

    public LyricTextScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler(Looper.getMainLooper());
        items = new ArrayList();
        currentIndex = 0;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.view_scrolling_text_view, this, true);

        primaryText = rootView.findViewById(R.id.scrolling_text_view1);
        secondaryText = rootView.findViewById(R.id.scrolling_text_view2);
        primaryText.setVisibility(VISIBLE);
        secondaryText.setVisibility(GONE);

        // Created once and reused, so removeCallbacks in setContent can cancel a pending post of
        // this same instance.
        switchTask = new TaskRunnable(14, this);

        slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_top);
        slideOutAnimation.setAnimationListener(new ScheduleAnimationListener(1, this));
        slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
    }

    public void setContent(ArrayList<ScrollItem> textToDisplay) {
        // Cancelling the task and clearing animations first stops a switch scheduled for an
        // earlier list from acting on the new items.
        handler.removeCallbacks(switchTask);
        primaryText.clearAnimation();
        secondaryText.clearAnimation();
        primaryText.setVisibility(VISIBLE);
        secondaryText.setVisibility(GONE);
        items.clear();
        items.addAll(textToDisplay);
        // With two or more items, e.g. three, item 0 goes to the primary view and item 1 to the
        // hidden secondary view, and currentIndex 1 names the item held by activeView.
        if (items.size() > 1) {
            bindItem(primaryText, 0);
            bindItem(secondaryText, 1);
            activeView = secondaryText;
            handler.postDelayed(switchTask, TEXT_SCROLLER_DELAY_3_SECONDS_IN_MILLI_SECS);
            currentIndex = 1;
        } else {
            if (items.size() == 1) {
                bindItem(primaryText, 0);
            } else {
                // An empty list blanks the text but leaves the last text colour in place.
                primaryText.setText("");
            }
            handler.removeCallbacks(switchTask);
            primaryText.clearAnimation();
            secondaryText.clearAnimation();
            primaryText.setVisibility(VISIBLE);
            secondaryText.setVisibility(GONE);
        }
    }

    public final void bindItem(TextView textView, int position) {

        // Positions past the end of the list leave the view unchanged.
        if (position < items.size()) {
            textView.setText(((ScrollItem) items.get(position)).text);
            // A colour of 0 falls back to the small text colour; any other int is used as the
            // colour itself.
            if (((ScrollItem) items.get(position)).color == 0) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.small_text_color));
            } else {
                textView.setTextColor(((ScrollItem) items.get(position)).color);
            }
        }
    }

}
