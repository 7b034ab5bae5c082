/*
 * Hosts ResetWifiInstructionsFragment in its detail pane. onCreate puts the intent's device id and
 * type on the shared AnalyticsHolder singleton and clears its cancelled flag; onDestroy clears
 * that holder's provision manager.
 */
package com.honeywell.granite.videosolution.presentation.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.nordenia.ResetWifiInstructionsFragment;

import app.messaging.AnalyticsHolder;

public class NordeNiaActivity extends BaseActivity {

    public Toolbar toolbar;
    public AnalyticsHolder wifiSession;

    @Override
    public final Toolbar getToolbar() {
        // Returns the toolbar found in onCreate, or null if it is called before then.
        return toolbar;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is a shared singleton, so these values stay visible to other code after this
        // screen closes.
        wifiSession = AnalyticsHolder.getInstance();
        wifiSession.deviceId = (getIntent().getStringExtra("DeviceId"));
        wifiSession.deviceType = (getIntent().getStringExtra("DeviceType"));
        setContentView(R.layout.reset_wifi_activity);
        toolbar = findViewById(R.id.toolbar);
        ResetWifiInstructionsFragment instructionsFragment = new ResetWifiInstructionsFragment();
        updateDetailPane(instructionsFragment);

        // Resets cancelled on every creation, so a flag left by an earlier session does not carry
        // over.
        AnalyticsHolder.getInstance().cancelled = false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The session's setup steps are torn down when this screen is destroyed.
        AnalyticsHolder.getInstance().getProvisionManager().clearAll();

    }

    @Override
    public final void updateActionBar(String title, String subtitle) {
        LyricTextView titleView = toolbar.findViewById(R.id.toolbar_title);
        if (null != titleView) {
            if (title != null) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
        LyricTextView subTitleView = toolbar.findViewById(R.id.toolbar_device_name);
        if (null != subTitleView) {
            if (subtitle != null) {
                subTitleView.setText(subtitle);
                subTitleView.setVisibility(View.VISIBLE);
            } else {
                subTitleView.setVisibility(View.GONE);
            }
        }
    }


}
