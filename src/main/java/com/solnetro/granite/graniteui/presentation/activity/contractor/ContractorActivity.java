/*
 * Hosts a ContractorInvitationFragment in the detail pane, choosing which notification it shows
 * from an intent extra and passing that on in the fragment's arguments. The toolbar becomes the
 * support action bar, and setupToolbar turns on its up arrow, which onOptionsItemSelected sends to
 * the same back handling as the hardware back key. Back is offered to the current detail fragment
 * first.
 */
package com.solnetro.granite.graniteui.presentation.activity.contractor;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import contractor2.ContractorInvitationFragment;

import app.geofence10.BaseLocationFragment;

import logging.Logger2;

public final class ContractorActivity extends BaseActivity {

    public Toolbar toolbar;
    public ContractorInvitationFragment contractorFragment;

    @Override
    public final Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public final void onBackPressed() {
        // The fragment's answer decides the outcome: true finishes the activity outright, while
        // false or no fragment falls back to the default back handling.
        BaseLocationFragment currentFragment = getCurrentDetailFragment();

        if (currentFragment != null) {
            if (!currentFragment.onBackPressed()) {
                super.onBackPressed();
            } else {
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.d("ContractorActivity", "OnCreate");
        setContentView(R.layout.activity_contractor);
        // Works before the toolbar field is set, because updateActionBar finds the title view
        // through the activity layout, not the toolbar.
        updateActionBar(getString(R.string.settings_item_messages),null);
        toolbar = findViewById(R.id.contractor_toolbar);
        Intent intent = getIntent();

        int selectedNotification = ContractorInvitationFragment.DEFAULT_NOTIFICATION;
        // The constant above is replaced by the extra; when the extra is missing the index is 0.
        selectedNotification = intent.getIntExtra("NotificationMessagesFragment.NotificationIndex", 0);

        ContractorInvitationFragment fragment = new ContractorInvitationFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("ContractorInvitationFragment.Notification", selectedNotification);
        fragment.setArguments(arguments);
        contractorFragment = fragment;
        setSupportActionBar(toolbar);
        updateDetailPane(contractorFragment);
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Throws on a null item.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        // The up arrow that setupToolbar enables arrives with this id and is handled exactly like
        // a back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void updateActionBar(String title, String subtitle) {
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
    }
    @Override
    public final void setupToolbar() {
        // The action bar exists only after setSupportActionBar in onCreate; each step is
        // null-checked so nothing happens without one.
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }
}
