/*
 * Recomputes the dashboard bottom sheet's collapsed peek height on each global layout callback.
 * The height comes from the screen height, the notch height and the weather pager's position in
 * the window. It is applied to the sheet only while the fragment's partnerLayoutChanged flag is
 * set. While the partner banner is visible, the applied height is reduced by that banner's height.
 */
package com.honeywell.granite.graniteui.presentation.fragment.dashboard;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

public final class DashboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final DashboardFragment fragment;

    public DashboardLayoutListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        DashboardFragment f = this.fragment;
        // Layout callbacks can arrive after the fragment is detached; in that case nothing is read
        // or changed.
        if (f.getActivity() == null || !f.isAdded()) {
            return;
        }

        // Extra height when the partner banner is shown
        int addedHeight = 0;
        // A visible partner banner adds the gradient height plus 48dp of padding, and this amount
        // is taken off the peek height.
        if (f.partnerImageLayout.getVisibility() == View.VISIBLE) {
            final int paddingTopBottom = f.getResources().getDimensionPixelSize(R.dimen.dp_48);
            addedHeight = f.getResources().getDimensionPixelSize(R.dimen.pro_hero_gradient_height) + paddingTopBottom;
        }

        DisplayMetrics metrics;
        int[] originalLocation = new int[2];
        f.weatherViewPager.getLocationInWindow(originalLocation);
        int originalY = originalLocation[1];
        metrics = f.getResources().getDisplayMetrics();
        int notchHeight = ((BaseActivity) f.getActivity()).getNotchHeight();
        // Only a positive notch height changes anything. For example, a screen height of 2000, a
        // notch of 80, a pager y of 300 and a pager size of 400 give 2080 - 700 = 1380.
        if (notchHeight > 0) {
            int newY = metrics.heightPixels + notchHeight;
            // Peek height of sheet in collapsed state
            f.peekHeight = newY - (originalY + f.getResources().getDimensionPixelSize(R.dimen.dashboard_pager_view_size));
            // Update only when required
            if (f.partnerLayoutChanged) {
                f.partnerLayoutChanged = false;
                f.bottomSheetBehavior.setPeekHeight(f.peekHeight - addedHeight);
            }
        }
    }
}
