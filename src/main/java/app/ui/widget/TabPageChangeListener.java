/*
 * Keeps a sliding tab strip in step with a ViewPager. Scroll progress moves the selection
 * indicator and scrolls the tab row, and every event is passed on to the layout's own page change
 * listener when one is set. The last scroll state is stored so that page selection repositions the
 * tabs only while the pager is idle.
 */
package app.ui.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.honeywell.granite.framework.presentation.views.LyricSlidingTabLayout;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public int scrollState;
    public final LyricSlidingTabLayout layout;

    public TabPageChangeListener(LyricSlidingTabLayout layout) {
        this.layout=layout;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int tabCount = layout.tabStrip.getChildCount();
        // Ignores scroll positions that have no matching tab in the strip.
        if (tabCount == 0 || position < 0 || position >= tabCount) {
            return;
        }

        SlidingTabStrip tabStrip = layout.tabStrip;
        tabStrip.selectedPosition = position;
        tabStrip.selectionOffset = positionOffset;
        tabStrip.invalidate();

        View selectedTitle = tabStrip.getChildAt(position);
        // Adds the scrolled fraction of the current tab's width; for example, an offset of 0.5 on
        // a 200 px tab scrolls 100 px further.
        int extraOffset = (selectedTitle != null)
                ? (int) (positionOffset * selectedTitle.getWidth())
                : 0;
        layout.scrollToTab(position, extraOffset);

        if (layout.onPageChangeListener != null) {
            layout.onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        scrollState = state;

        if (layout.onPageChangeListener != null) {
            layout.onPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        // 0 is the idle scroll state
        if (scrollState == 0) {
            // While scrolling, onPageScrolled already moves the strip, so only selections made
            // while idle snap here, with a zero offset.
            SlidingTabStrip tabStrip = layout.tabStrip;
            tabStrip.selectedPosition = position;
            tabStrip.selectionOffset = 0f;
            tabStrip.invalidate();
            layout.scrollToTab(position, 0);
        }

        if (layout.onPageChangeListener != null) {
            layout.onPageChangeListener.onPageSelected(position);
        }
    }

}
