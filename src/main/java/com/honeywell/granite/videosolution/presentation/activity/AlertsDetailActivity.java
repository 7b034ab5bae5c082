/*
 * Hosts the alert detail screen, inflating its layout and toolbar and passing the launching
 * intent's extras to a new detail fragment placed in the detail pane.
 */
package com.honeywell.granite.videosolution.presentation.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.errors.ErrorType;

import app.camera2.AlertsDetailFragment;

import app.errors.ErrorException;

import logging.Logger;

/**
 * Container activity for showing alerts detail view
 */

public class AlertsDetailActivity extends BaseActivity {

    /**
     * Assigned in onCreate after the layout is inflated; until then, or if onCreate returns early,
     * getToolbar returns null.
     */
    public Toolbar toolbar;

    @Override
    public final Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public final boolean isDialogOnTablet() {
        return true;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException error) {
            // Only a ModelsCleared error stops creation; any other error is logged and setup
            // continues with the layout and fragment.
            if(error.reason == ErrorType.ModelsCleared) {
                Logger.logError("AlertsDetailActivity", "Models got cleared, Unable to proceed", error);
                return;
            }else{
                Logger.logException(error);
            }
        }

        setContentView(R.layout.activity_alerts_details);
        toolbar = (Toolbar) findViewById(R.id.alert_detail_activity_toolbar);

        // The extras are handed to the fragment as its arguments; when the intent has no extras,
        // no fragment is added and the pane stays empty.
        final Bundle args = getIntent().getExtras();
        if (args != null) {
            final AlertsDetailFragment recommendationFragment = new AlertsDetailFragment();
            recommendationFragment.setArguments(args);
            updateDetailPane(recommendationFragment);
        }
    }
}
