/*
 * Dashboard card view whose three hooks are empty. It shows no device content and ignores posted
 * data and refresh requests, and only passes construction on to DashboardDeviceView.
 */
package com.honeywell.granite.basecard.domain;

import android.content.Context;
import android.util.AttributeSet;

import com.honeywell.granite.basecard.presentation.DashboardDeviceView;

public class DummyDashBoardView extends DashboardDeviceView {
    @Override
    public final void setupViews() {
    }

    @Override
    public final void onPostData(Object obj) {
    }

    @Override
    public final void refreshDevice() {
    }

    public DummyDashBoardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
