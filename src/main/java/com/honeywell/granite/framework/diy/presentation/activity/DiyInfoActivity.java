/*
 * Shows an info page: a DiyInfoFragment is built from the URL and content extras and displayed
 * through updateDetailPane. newIntent fills only the URL extra, so on that path the content extra
 * arrives as null. The back key finishes the activity only while the fragment reports its activity
 * not destroyed.
 */
package com.honeywell.granite.framework.diy.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.errors.ErrorException;
import app.errors.ErrorType;
import app.geofence10.BaseLocationFragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyInfoFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import logging.Logger2;

public class DiyInfoActivity extends BaseActivity {
    private Toolbar mToolbar;
    private BaseLocationFragment mFragment;

    /**
     * Must run after setContentView, because it looks up the toolbar views from that layout.
     */
    private void init() {
        TextView diyToolbar = findViewById(R.id.diy_info_toolbar_title);
        diyToolbar.setText(R.string.fragment_diy_info_tittle);
        mToolbar = findViewById(R.id.diy_info_toolbar);

        // create the info fragment from the url and content extras
        mFragment = DiyInfoFragment.newInstance(getIntent().getStringExtra("DiyInfoFragment.infoUrl"), getIntent().getStringExtra("DiyInfoFragment.infoContent"));
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * super is not called, so a back press while the fragment reports a destroyed activity does
     * nothing.
     */
    @Override
    public void onBackPressed() {
        if (mFragment.isActivityDestroyed() == false) {
            finish();
        }
    }

    /**
     * An ErrorException from BaseActivity is logged only when its reason is ModelsCleared; in
     * every case setup continues and the fragment is shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException e) {
            if (e.reason == ErrorType.ModelsCleared) {
                Logger2.error("Message : " + e.getMessage(), e);
            }
        }
        setContentView(R.layout.activity_diy_info);
        init();
        updateDetailPane(mFragment);
    }

    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, DiyInfoActivity.class);
        intent.putExtra("DiyInfoFragment.infoUrl", url);
        return intent;
    }
}
