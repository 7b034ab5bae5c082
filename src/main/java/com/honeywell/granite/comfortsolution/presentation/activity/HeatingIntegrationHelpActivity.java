/*
 * Shows a help screen for heating integration with cancel and disable buttons. The toolbar has a
 * close icon, and the device-name slot is hidden. Each control gets its own
 * HeatingHelpClickListener. finishWithResult records the chosen action on the shared OptOutTracker
 * and tags the event. It then returns the result string to the caller under KEY_RESULT with
 * RESULT_OK and finishes.
 */
package com.honeywell.granite.comfortsolution.presentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.clicklisteners.HeatingHelpClickListener;
import app.analytics6.TaggedEvent;
import app.errors.ErrorException;
import app.errors.ErrorType;
import app.thermostat.events.OptOutTracker;
import app.thermostat.events.StatusOption;
import app.thermostat.events.UserActionKey;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import logging.Logger2;

public class HeatingIntegrationHelpActivity extends BaseActivity {
    public static final int resultCode = 0;
    public Toolbar toolbar;

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        Logger2.logDebug("IntegratedHeatingIntegrationHelpFragment", "onCreate");
        try {
            // Every ErrorException is logged, with an extra warning for ModelsCleared, and the
            // screen is still built afterwards.
            super.onCreate(savedInstanceState);
        } catch (final ErrorException e) {
            if (e.reason == ErrorType.ModelsCleared) {
                Logger2.logWarning("IntegratedHeatingIntegrationHelpFragment", "Models got cleared");
            }
            Logger2.logException(e);
        }
        // Inflate the layout
        setContentView(R.layout.activity_heating_integration);

        // The toolbar field is set here and later used by setupToolbar and getToolbar.
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The cast requires the title view in this layout to be a LyricTextView.
        View actionTitle = toolbar.findViewById(R.id.toolbar_title);
        ((LyricTextView) actionTitle).setText(R.string.heating_integration_title);

        View actionSubtitle = toolbar.findViewById(R.id.toolbar_device_name);
        // The device-name view is hidden on this screen.
        actionSubtitle.setVisibility(View.GONE);

        // Get references to the buttons and the header
        LyricButton btnCancel = (LyricButton) findViewById(R.id.horizontal_button_cancel);
        LyricButton btnDisable = (LyricButton) findViewById(R.id.horizontal_button_disable);
        HeaderLayout mHeaderLayout = (HeaderLayout) findViewById(R.id.device_header);
        mHeaderLayout.enableHeaderView(true, true, false);
        mHeaderLayout.setHeaderText(getString(R.string.heating_integration_header));
        mHeaderLayout.setSubHeaderText(getString(R.string.heating_integration_sub_header));

        // Each control gets its own listener instance with a distinct int: 0 for cancel, 1 for
        // disable, and 2 for the toolbar navigation set in setupToolbar.
        btnCancel.setOnClickListener(new HeatingHelpClickListener(this, 0));
        btnDisable.setOnClickListener(new HeatingHelpClickListener(this, 1));
    }


    @Override
    public final void setupToolbar() {
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        // Without an action bar, neither the close icon nor the navigation listener is installed.
        if (actionBar == null) {
            return;
        }

        actionBar.setHomeAsUpIndicator(R.drawable.close_action_sheet);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new HeatingHelpClickListener(this, 2));
    }

    @Override
    public final Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public final boolean isDialogOnTablet() {
        // Always true for this activity.
        return true;
    }

    public final void finishWithResult(String result) {
        TaggedEvent tracker;
        // Lazily create the shared tracker instance
        synchronized (OptOutTracker.class) {
            if (OptOutTracker.instance == null) {
                OptOutTracker.instance = new OptOutTracker();
            }
            tracker = OptOutTracker.instance;
        }
        tracker.tags.put(UserActionKey.USER_ACTION, result == "cancel" ? StatusOption.CANCEL.toString() : StatusOption.DISABLED.toString());
        tracker.tagEvent();
        // The caller receives the raw result string under KEY_RESULT, with RESULT_OK for either
        // choice.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("KEY_RESULT", result);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
