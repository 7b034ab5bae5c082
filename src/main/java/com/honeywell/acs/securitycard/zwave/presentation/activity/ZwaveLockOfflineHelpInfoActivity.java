/*
 * Shows the offline help for a Z-Wave lock. It sets the layout with a toolbar, keeps that toolbar
 * for getToolbar, and puts an OfflineHelpFragment in the detail pane.
 */
package com.honeywell.acs.securitycard.zwave.presentation.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import vellatra.OfflineHelpFragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

/**
 * Shows the help for a Z-Wave lock that is offline.
 */
public final class ZwaveLockOfflineHelpInfoActivity extends BaseActivity {
    public Toolbar toolbar;

    @Override
    public final Toolbar getToolbar() {
        return this.toolbar;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_with_toolbar);
        // getToolbar returns null until this line has run.
        this.toolbar = findViewById(R.id.toolbar);
        updateDetailPane(new OfflineHelpFragment());
    }
}
