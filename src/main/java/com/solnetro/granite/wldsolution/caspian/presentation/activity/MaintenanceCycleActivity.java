/*
 * Hosts the maintenance cycle screen in the detail pane. onCreate reads the FROM_HERO extra into
 * fromHero and passes the same flag to MaintenanceCycleFragment. fromHero and
 * CaspianUtilsKt.hasLeakDetector() then decide whether the user may leave. The back press, and the
 * toolbar home item that routes into onBackPressed, close the screen only when the screen was not
 * opened from the hero flow or when a leak detector exists.
 */
package com.solnetro.granite.wldsolution.caspian.presentation.activity;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.caspian.settings.MaintenanceCycleFragment;
import app.caspian.util.CaspianUtilsKt;
import app.errors.ErrorException;
import app.errors.ErrorType;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import support.Preconditions;

import logging.Logger2;

public final class MaintenanceCycleActivity extends BaseActivity {
    /**
     * Stays false when onCreate stops early on ModelsCleared, which leaves back navigation
     * enabled.
     */
    public boolean fromHero;
    public Toolbar toolbar;

    @Override
    public final Toolbar getToolbar() {
        Toolbar toolbar = this.toolbar;
        Preconditions.checkNotNull(toolbar);
        return toolbar;
    }

    @Override
    public final boolean isDialogOnTablet() {
        return true;
    }

    @Override
    public final void onBackPressed() {
        // Example: fromHero true with no leak detector blocks back and only logs; fromHero false
        // always leaves with RESULT_CANCELED.
        if (!fromHero || CaspianUtilsKt.hasLeakDetector()) {
            super.onBackPressed();
            setResult(RESULT_CANCELED);
            finish();
        } else {
            Logger2.logInfo(MaintenanceCycleActivity.class.getSimpleName(), "Back button is disabled ");
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        ErrorException exception;
        try {
            super.onCreate(bundle);
        } catch (ErrorException exe) {
            exception = exe;
            // Only ModelsCleared aborts setup; any other error is logged and the screen is still
            // built.
            if (exception.reason == ErrorType.ModelsCleared) {
                Logger2.logErrorWithThrowable(MaintenanceCycleActivity.class.getSimpleName(), "Models got cleared, Unable to proceed", exception);
                return;
            }
            Logger2.logException(exception);
        }
        setContentView(R.layout.activity_leak_protection);
        this.toolbar = findViewById(R.id.schedule_toolbar);
        BaseBundle extras = getIntent().getExtras();
        Preconditions.checkNotNull(extras);
        // A missing FROM_HERO key reads as false through getBoolean's default, which selects the
        // back-enabled mode.
        fromHero = extras.getBoolean("FROM_HERO");
        MaintenanceCycleFragment fragment = new MaintenanceCycleFragment();
        MaintenanceCycleFragment fragment1 = new MaintenanceCycleFragment();
        Bundle args = new Bundle();
        args.putBoolean("FROM_HERO", fromHero);
        fragment1.setArguments(args);
        updateDetailPane(fragment1);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Preconditions.checkNotNullParameter(item, "item");
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The home item goes through onBackPressed, so the fromHero rule applies to it as
            // well.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void setupToolbar() {
        setSupportActionBar(this.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        androidx.appcompat.app.ActionBar actionBar2 = actionBar;
        if (actionBar == null) {
            return;
        }
        // The home arrow depends only on hasLeakDetector, not on fromHero.
        actionBar2.setDisplayHomeAsUpEnabled(CaspianUtilsKt.hasLeakDetector());
        actionBar2.setDisplayShowHomeEnabled(CaspianUtilsKt.hasLeakDetector());
    }
}
