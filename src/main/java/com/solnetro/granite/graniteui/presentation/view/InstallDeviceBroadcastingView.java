/*
 * Inflates view_install_broadcasting_view into this LinearLayout and keeps references to its
 * device pager and page-indicator container. The pager, the indicator layout and the context are
 * set in the constructor. The remaining paging fields start at null or zero in this class.
 */
package com.solnetro.granite.graniteui.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.adapter.FlipperPagerAdapter;
import com.honeywell.granite.framework.presentation.views.LyricViewPager;

public final class InstallDeviceBroadcastingView
extends LinearLayout {
    public ImageView[] pageIndicators;
    public int pageCount;
    public LyricViewPager devicePager;
    public LinearLayout pageIndicatorLayout;
    public int currentPage;
    /**
     * Holds the constructor's context and can be replaced through setMContext; inflation uses
     * getContext() rather than this field.
     */
    public Context mContext;
    public FlipperPagerAdapter pagerAdapter;

    public InstallDeviceBroadcastingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(this.getContext()).inflate(R.layout.view_install_broadcasting_view, this);
        // Both lookups return null if the inflated layout lacks these ids.
        this.devicePager = (LyricViewPager) this.findViewById(R.id.device_pager);
        this.pageIndicatorLayout = (LinearLayout) this.findViewById(R.id.install_now_page_indicator);
    }

    public final Context getMContext() {
        return this.mContext;
    }

    public final void setMContext(Context context) {
        this.mContext = context;
    }
}
