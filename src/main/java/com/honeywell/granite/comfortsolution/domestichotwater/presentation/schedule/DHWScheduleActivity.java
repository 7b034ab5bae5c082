/*
 * Shows the hot-water schedule screen for the DhwSettings held in SharedServiceHolder. After
 * inflating the layout it shows a progress dialog and sends two requests through the API chosen by
 * ApiSelector. One request uses the location and device ids, the other only the location id, and
 * both report to the same StateCallbackDispatcher. updateActionBar shows or hides the toolbar's
 * title and device-name views, and doPositiveClick finishes the activity.
 */
package com.honeywell.granite.comfortsolution.domestichotwater.presentation.schedule;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.callbacks.SharedServiceHolder;
import logutil.LogHelper;
import app.dhw.DhwSettings;
import app.errors.ErrorException;
import app.errors.ErrorType;
import app.geofence10.BaseLocationFragment;
import app.solratec.StateCallbackDispatcher;
import app.service.ApiSelector;
import app.ui.progress.ProgressDialogs;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import ui.navigation.PaneListener;

import logging.Logger2;

public class DHWScheduleActivity extends BaseActivity implements PaneListener {

    public BaseLocationFragment scheduleModel;
    public Toolbar toolbar;


    /**
     * Built with the activity itself when the instance is constructed, so one listener object
     * receives the callbacks of both requests.
     */
    public final StateCallbackDispatcher scheduleListener = new StateCallbackDispatcher(21, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // A ModelsCleared error ends onCreate before the layout, toolbar and requests are set up.
        // Any other ErrorException is logged and setup continues.
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException e) {
            if (e.reason == ErrorType.ModelsCleared) {
                Logger2.logError("DHWScheduleActivity", "Models got cleared, Unable to proceed", e);
                return;
            }
            Logger2.logException(e);
        }

        // The cast assumes the holder carries a DhwSettings; any other type throws
        // ClassCastException here.
        final DhwSettings card = (DhwSettings) SharedServiceHolder.instance.receiver;
        // The layout must be set before findViewById can return the toolbar.
        setContentView(R.layout.activity_dhw_schedule);
        toolbar = findViewById(R.id.schedule_toolbar);
        // The dialog appears before either request is sent.
        ProgressDialogs.show(this, this.getString(R.string.progress_fetch_schedule), true);
        // Logs the location id and device id used by the requests below.
        LogHelper.appendAndLog(new StringBuilder("Fetch Schedule::mLocationID = ").append(card.category.locationId).append(" mDeviceID = "), card.deviceId);
        // Both requests read the location id from the settings' category; the first also sends the
        // device id.
        ApiSelector.instance.getApi().sendRequestWithId(card.category.locationId, card.deviceId, scheduleListener);
        ApiSelector.instance.getApi().sendRequest(card.category.locationId, scheduleListener);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Always true for this activity.
     */
    @Override
    public final boolean isDialogOnTablet() {
        return true;
    }

    @Override
    public final void doPositiveClick() {
        finish();
    }

    /**
     * For each view: a null text hides it, a non-null text is set and made visible, and a view
     * missing from the toolbar is left alone. For example, ("Schedule", null) shows the title and
     * hides the device name.
     */
    @Override
    public final void updateActionBar(final String mainTitle, final String subTitle) {
        final LyricTextView actionTitle = toolbar.findViewById(R.id.toolbar_title);
        if (actionTitle != null) {
            if (mainTitle != null) {
                actionTitle.setText(mainTitle);
                actionTitle.setVisibility(View.VISIBLE);
            } else {
                actionTitle.setVisibility(View.GONE);
            }
        }

        final LyricTextView actionSubtitle = toolbar.findViewById(R.id.toolbar_device_name);
        if (actionSubtitle != null) {
            if (subTitle != null) {
                actionSubtitle.setText(subTitle);
                actionSubtitle.setVisibility(View.VISIBLE);
            } else {
                actionSubtitle.setVisibility(View.GONE);
            }
        }
    }
}
