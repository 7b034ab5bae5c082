/*
 * Shows one equally wide, clickable text tab per page of a ViewPager's adapter inside a
 * horizontally scrolling strip, and scrolls the strip so a chosen tab is visible. setViewPager
 * rebuilds the tabs and registers a TabPageChangeListener, holding this layout, on the pager.
 * scrollToTab computes a scroll position from a tab's left edge, and onAttachedToWindow uses it to
 * show the pager's current page. The colour and divider setters pass straight through to the
 * SlidingTabStrip that holds the tabs.
 */
package com.honeywell.granite.framework.presentation.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.honeywell.granite.framework.presentation.utils.HoneywellFont;
import com.honeywell.granite.framework.presentation.utils.TypefaceLoader;

import androidx.viewpager.widget.PagerAdapter;

import app.ui.widget.ClickHandler;
import app.ui.widget.IndexMapper;
import app.ui.widget.SlidingTabStrip;
import app.ui.widget.TabPageChangeListener;

/**
 * Horizontally scrolling row of tabs bound to a {@link ViewPager}.
 */
public class LyricSlidingTabLayout extends HorizontalScrollView {

    /**
     * The only direct child of this scroll view; every tab is added to it in page order, so a
     * child index equals its page index.
     */
    public final SlidingTabStrip tabStrip;
    /**
     * Set through setOnPageChangeListener and only stored here; this class never invokes it
     * itself.
     */
    public ViewPager.OnPageChangeListener onPageChangeListener;
    public ViewPager viewPager;
    /**
     * Listener this layout registered on viewPager, kept so setViewPager can unregister it before
     * swapping pagers; null when no pager is bound.
     */
    private ViewPager.OnPageChangeListener tabPageListener;
    /**
     * Pixel gap kept to the left of a scrolled-to tab.
     */
    public final int tabOffset;

    public LyricSlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LyricSlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        // 24 dp in pixels, e.g. 48 px at density 2.0; the cast drops fractions, so density 1.33
        // gives 31.
        tabOffset = (int) (getResources().getDisplayMetrics().density * 24);

        tabStrip = new SlidingTabStrip(context);
        // Full width together with setFillViewport lets the weighted tabs stretch across the view
        // when they fit.
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Scrolls so that the tab at the given position is visible.
     *
     * @param position tab to be scrolled to.
     * @param positionOffset extra horizontal offset in pixels
     */
    public final void scrollToTab(int position, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        // An empty strip or an out-of-range position is ignored, so calls made before setViewPager
        // or with a stale page index do nothing.
        if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
            return;
        }
        View selectedChild = tabStrip.getChildAt(position);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            // Only the first tab with no offset scrolls to its exact left edge: position 0 with
            // offset 0 gives 0, while position 2 with left 400 px and tabOffset 48 gives 352.
            if (position > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= tabOffset;
            }

            // HorizontalScrollView clamps scrollTo to its scrollable range, so a negative target
            // ends at 0.
            scrollTo(targetScrollX, 0);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // Brings the pager's current page back into view each time the layout is attached,
            // with no extra offset.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    public void setCustomTabColorizer(IndexMapper tabColorizer) {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }

    public void setDividerColors(int... colors) {
        tabStrip.setDividerColors(colors);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    /**
     * Set the {@link ViewPager} for us to use.
     * Tab titles are taken from the pager's adapter.
     */
    public void setViewPager(ViewPager tabViewPager) {
        // Old tabs are dropped first, so passing null leaves an empty strip with no listener
        // registered.
        tabStrip.removeAllViews();

        if (viewPager != null && tabPageListener != null) {
            viewPager.removeOnPageChangeListener(tabPageListener);
        }
        tabPageListener = null;
        viewPager = tabViewPager;
        if (tabViewPager != null) {
            // The listener registered by the previous call is removed above before this one is added.
            tabPageListener = new TabPageChangeListener(this);
            tabViewPager.addOnPageChangeListener(tabPageListener);

            // The pager must already have an adapter: its count sets the number of tabs and
            // getPageTitle supplies each title.
            final PagerAdapter adapter = viewPager.getAdapter();
            // One click handler is shared by all tabs; it is given this layout, not a tab index.
            final ClickHandler tabClickListener = new ClickHandler(this);

            for (int i = 0; i < adapter.getCount(); i++) {
                // Default tab style
                TextView tabTitleView = new TextView(getContext());
                tabTitleView.setGravity(Gravity.CENTER);
                tabTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                tabTitleView.setTypeface(Typeface.DEFAULT_BOLD);

                // For ripple effect
                TypedValue outValue = new TypedValue();
                // Resolves the theme's selectable background so each tab shows the platform's
                // press feedback.
                getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                tabTitleView.setBackgroundResource(outValue.resourceId);

                // 16 dp in pixels, e.g. 32 px at density 2.0, applied on all four sides.
                int padding = (int) (getResources().getDisplayMetrics().density * 16f);
                tabTitleView.setPadding(padding, padding, padding, padding);
                Typeface tf = TypefaceLoader.getTypeface(getContext(), HoneywellFont.HONEYWELL_SANS_BOLD);
                // Replaces the default bold face set above with the loaded bold font, still in
                // bold style.
                tabTitleView.setTypeface(tf, Typeface.BOLD);

                TextView view = TextView.class.isInstance(tabTitleView) ? tabTitleView : null;
                if (view != null) {
                    view.setText(adapter.getPageTitle(i));
                }
                tabTitleView.setOnClickListener(tabClickListener);

                // Adding the tab first makes the strip supply its layout params, which the cast
                // below requires to be LinearLayout params.
                tabStrip.addView(tabTitleView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabTitleView.getLayoutParams();
                // Zero width with weight 1 splits the strip width evenly, e.g. four tabs get a
                // quarter each.
                params.width = 0;
                params.weight = 1f;
                tabTitleView.setLayoutParams(params);
                tabTitleView.invalidate();
            }
        }
    }
}
