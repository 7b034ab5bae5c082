/*
 * Hosts a PriorityFragment in the detail pane and builds its arguments from the launching intent.
 * If the intent carries a current-priority bundle, that bundle becomes the fragment's arguments,
 * with the device id added and the API-operation flag set to false. Otherwise a fresh bundle is
 * created with the flag set to true. The category and subtitle extras are copied in both cases.
 */
package com.honeywell.granite.comfortsolution.presentation.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.errors.ErrorException;
import app.errors.ErrorType;

import app.tasks2.PriorityFragment;

import logging.Logger2;

public class PrioritySelectionActivity extends BaseActivity {

    public Toolbar toolbar;

    @Override
    public final Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException e) {
            // When models were cleared, onCreate stops before any layout is set. Other
            // ErrorExceptions are logged, and setup continues.
            if (e.reason == ErrorType.ModelsCleared) {
                Logger2.error("PrioritySelectionActivity", "Models got cleared, Unable to proceed", e);
                return;
            }
            Logger2.logException(e);
        }
        setContentView(R.layout.activity_priority_selection);
        toolbar = findViewById(R.id.priority_toolbar);
        // The toolbar's navigation slot shows a close icon.
        toolbar.setNavigationIcon(R.drawable.close_activity);
        final Intent intent = getIntent();
        String subtitleText = intent.getStringExtra("com.honeywell.granite.comfortsolution.presentation.priority.ACTION_BAR_SUBTITLE");
        String deviceID = intent.getStringExtra("deviceID");
        PriorityFragment priorityFragment = new PriorityFragment();
        Bundle bundleFragment;
        if (getIntent() != null && getIntent().hasExtra("com.honeywell.granite.comfortsolution.presentation.priority.CURRENT_PRIORITY")) {
            bundleFragment = getIntent().getBundleExtra("com.honeywell.granite.comfortsolution.presentation.priority.CURRENT_PRIORITY");
            // The device id is added only in this branch, and it may be null if the intent lacks
            // it.
            bundleFragment.putString("deviceID", deviceID);
            bundleFragment.putBoolean("com.honeywell.granite.comfortsolution.presentation.priority.PERFORM_API_OPERATION", false);
        } else {
            bundleFragment = new Bundle();
            bundleFragment.putBoolean("com.honeywell.granite.comfortsolution.presentation.priority.PERFORM_API_OPERATION", true);
        }
        // Applies to both branches, so the fragment always receives a category and subtitle key,
        // possibly with null values.
        bundleFragment.putString("com.honeywell.granite.comfortsolution.presentation.priority.CURRENT_CATEGORY", getIntent().getStringExtra("com.honeywell.granite.comfortsolution.presentation.priority.CURRENT_CATEGORY"));
        bundleFragment.putString("com.honeywell.granite.comfortsolution.presentation.priority.ACTION_BAR_SUBTITLE", subtitleText);
        priorityFragment.setArguments(bundleFragment);
        // The fragment and its arguments are handed to the base class's updateDetailPane for
        // display.
        updateDetailPane(priorityFragment);
    }
}
