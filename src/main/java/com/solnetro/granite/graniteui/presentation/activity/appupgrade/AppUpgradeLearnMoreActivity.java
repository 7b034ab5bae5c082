/*
 * Shows the HTML text passed in the "HtmlContent" extra by placing an AppUpdateLearnMoreFragment
 * in the detail pane, with the text copied into the fragment's arguments under its own key. The
 * toolbar is looked up in onCreate, and onResume then titles it "learn more" with no device line.
 * The screen never survives leaving it: back and onPause both call finish.
 */
package com.solnetro.granite.graniteui.presentation.activity.appupgrade;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import appupdate.AppUpdateLearnMoreFragment;

import logging.Logger2;

public final class AppUpgradeLearnMoreActivity extends BaseActivity {
    public Toolbar toolbar;
    @Override
    public final Toolbar getToolbar() {
        return this.toolbar;
    }
    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Logger2.d("AppUpgradeLearnMoreActivity", "OnCreate");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_upgrade_learn_more_base);
        toolbar = findViewById(R.id.toolbar);
        int index = AppUpdateLearnMoreFragment.DEFAULT_INDEX;
        // A missing extra gives null, which is passed to the fragment as is.
        String htmlFileContent = getIntent().getStringExtra("HtmlContent");
        AppUpdateLearnMoreFragment f = new AppUpdateLearnMoreFragment();
        Bundle arguments = new Bundle();
        arguments.putString("UpdateLearnMoreFragment.HtmlContent", htmlFileContent);
        f.setArguments(arguments);
        updateDetailPane(f);
    }
    @Override
    public final void onResume() {
        super.onResume();
            updateActionBar(getString(R.string.learn_more), null);
    }
    @Override
    public final void onPause() {
        super.onPause();
        // Finishing here means that any interruption, such as switching apps, closes the screen
        // instead of keeping it for later.
        finish();
    }

    @Override
    public final void updateActionBar(String title, String device) {
        // The title view is looked up only when the toolbar exists, and a null title hides it.
        LyricTextView titleTextView = null;
        if (toolbar != null) {
            titleTextView = toolbar.findViewById(R.id.toolbar_title);
        }
        if (titleTextView != null) {
            if (title != null) {
                titleTextView.setText(title);
                titleTextView.setVisibility(View.VISIBLE);
            } else {
                titleTextView.setVisibility(View.GONE);
            }
        }
        // Unlike the title, the device-name view needs the toolbar; a null toolbar throws here.
        kotlin.jvm.internal.Intrinsics.checkNotNull(toolbar);
        View deviceNameTextView = toolbar.findViewById(R.id.toolbar_device_name);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(deviceNameTextView, "toolbar!!.findViewById(R.id.toolbar_device_name)");
        LyricTextView deviceNameView = (LyricTextView) deviceNameTextView;
        if (device != null) {
            deviceNameView.setText(device);
            deviceNameView.setVisibility(View.VISIBLE);
        } else {
            deviceNameView.setVisibility(View.GONE);
        }
    }
}
