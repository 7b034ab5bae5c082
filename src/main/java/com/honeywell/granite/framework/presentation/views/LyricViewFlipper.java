/*
 * Shows pages from a CircularList in a LyricViewPager with one indicator dot per page and advances
 * to the next page on a timer. setup must be called before paging: it installs a
 * FlipperPagerAdapter, rebuilds the dots, replaces the PageChangeListener, swaps the pager's
 * scroller for a FixedDurationScroller and schedules a 3000 ms task on a DelayedTaskScheduler.
 * When that task completes, onHandlerUtilitComplete moves currentPage forward by one and wraps to
 * 0, while selectPageIndicator lets outside code move the selected dot; both write the shared
 * currentPage.
 */
package com.honeywell.granite.framework.presentation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.adapter.ActionCallback;
import com.honeywell.granite.framework.presentation.adapter.Listener;
import com.honeywell.granite.framework.presentation.adapter.FlipperPagerAdapter;
import com.honeywell.granite.framework.presentation.adapter.FixedDurationScroller;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;

import androidx.core.content.ContextCompat;

import app.lyric.util.AppHelper;

import java.lang.reflect.Field;
import java.util.List;

import app.schedule6.PageChangeListener;

import logging.Logger2;

/**
 * Image view flipper with page indicator dots and optional auto-scrolling
 */
public class LyricViewFlipper extends LinearLayout implements HandlerCompleteListener {
    public LyricViewPager viewPager;
    public LinearLayout indicatorLayout ;
    public int currentPage = 0; //position where we will slide to
    public static final int DEFAULT_INDEX = 0;
    public final Context context;
    /**
     * Page count from the adapter at the last setup; it sizes dots and bounds the loop in
     * setPageIndicator.
     */
    public int pageCount;
    public ImageView[] dots;
    public List pages;
    public int intervalMillis;
    public DelayedTaskScheduler timer;
    public Listener pageListener;
    public boolean autoScrollEnabled;
    private PageChangeListener pageChangeListener;

    public LyricViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.view_lyric_image_flipper_view, this);
        viewPager = findViewById(R.id.view_pager);
        indicatorLayout = findViewById(R.id.view_page_indicator);

    }

    /**
     * Static entry point for code holding the flipper; position must be below pageCount, or the
     * dots array access throws.
     */
    public static void selectPageIndicator(LyricViewFlipper flipper, int position) {
        flipper.setPageIndicator(position);
    }

    /**
     * Resets every dot to unselected and then marks one, so exactly one dot is selected
     * afterwards.
     */
    private void setPageIndicator(int currentPosition) {
        currentPage = currentPosition;
        for (int i = 0; i < pageCount; i++) {
            dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.page_indicator_dot_unselected));
        }
        dots[currentPosition].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.page_indicator_dot_selected));
    }

    /**
     * Each call resets the interval to 3000ms and creates a new timer. It also rebuilds the dots
     * and replaces the page change listener.
     */
    public final void setup(CircularList keyState, ActionCallback imageLoader, Listener listener) {
        pages = keyState;
        intervalMillis = 3000;
        // Cancels the task pending under this tag on the old scheduler before that scheduler is
        // replaced.
        if (timer != null) {
            timer.cancel("LyricImageFlipperView");
        }
        timer = new DelayedTaskScheduler( this);
        pageListener = listener;
        autoScrollEnabled = true;
        FlipperPagerAdapter flipperPagerAdapter = new FlipperPagerAdapter(keyState, imageLoader);
        viewPager.setAdapter(flipperPagerAdapter);
        // Keeps the page shown before setup, e.g. page 2 stays page 2 with the new adapter, moving
        // there with animation.
        if ( currentPage != viewPager.getCurrentItem()) {
            viewPager.setCurrentItem(currentPage, true);
        }
        pageCount = flipperPagerAdapter.getCount();

        indicatorLayout.removeAllViews();
        // A single page or none hides the dots, although they are still built below.
        if (pageCount <= 1) {
            indicatorLayout.setVisibility(View.GONE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
        }

        dots = new ImageView[pageCount];

        for (int i = 0; i < pageCount; i++) {
            dots[i] = new ImageView(context);
            dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.page_indicator_dot_unselected));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(AppHelper.dpToPx(context, 4.0F), 0,
                    AppHelper.dpToPx(context, 4.0F), 0);
            indicatorLayout.addView(dots[i], params);
        }

        // After switching to a shorter list, currentPage may be past the last dot; then no dot is
        // marked selected.
        if (dots != null && currentPage < dots.length) {
            dots[currentPage].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.page_indicator_dot_selected));
        }
        // Removing the previous listener keeps repeated setup calls from stacking listeners on the
        // pager.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new PageChangeListener(4, this);
        viewPager.addOnPageChangeListener(pageChangeListener);
        if (autoScrollEnabled) {
            try {
                Field mScroller;
                Class<?> viewpager = ViewPager.class;
                // Reflection sets the pager's private scroller field to a FixedDurationScroller;
                // if the field is missing or not accessible, the error is logged and the pager
                // keeps its own scroller.
                mScroller = viewpager.getDeclaredField("z");
                        mScroller.setAccessible(true);
                FixedDurationScroller scroller = new FixedDurationScroller(viewPager.getContext());
                mScroller.set(viewPager, scroller);
            } catch (IllegalAccessException e) {
                Logger2.error("setPagerScroller, IllegalAccessException: " + e.getMessage(), e);
            } catch (NoSuchFieldException e) {
                Logger2.error("setPagerScroller, NoSuchFieldException: " + e.getMessage(), e);
            }
        }

        if (autoScrollEnabled && timer != null) {
            // With the old timer's task cancelled above, only this task is pending.
            timer.cancel("LyricImageFlipperView");
            timer.schedule(intervalMillis, "LyricImageFlipperView");
        }

    }

    @Override
    public final void onHandlerUtilitComplete(String causingAction) {
        // Only this flipper's own tag advances the page, matched without regard to case.
        if (causingAction.equalsIgnoreCase("LyricImageFlipperView") && timer != null) {
            currentPage++;
            // Wraps after the last page: with 3 pages, currentPage goes from 2 to 3, which resets
            // to 0.
            if (currentPage >= pages.size()) {
                currentPage = DEFAULT_INDEX;
            }
            viewPager.setCurrentItem(currentPage, true);
        }
    }
}
