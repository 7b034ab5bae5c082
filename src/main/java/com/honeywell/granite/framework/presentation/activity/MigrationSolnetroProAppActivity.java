/*
 * Hosts a MigrationNewAppFragment under a toolbar. onCreate sets the contractor migration layout,
 * installs its toolbar as the support action bar and passes a new fragment to updateDetailPane.
 * getToolbar returns that toolbar, which stays null until onCreate has set the layout.
 */
package com.honeywell.granite.framework.presentation.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.errors.ErrorException;
import app.errors.ErrorType;
import app.geofence10.MigrationNewAppFragment;

import com.honeywell.android.lyric.R;

import logging.Logger2;

public class MigrationSolnetroProAppActivity extends BaseActivity {
    public Toolbar toolbar;

    @Override
    public final Toolbar getToolbar() {
        return toolbar;
    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // A base setup failure is logged only when models were cleared, and it never stops the
        // screen from being built.
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException ex) {
            if (ex.reason == ErrorType.ModelsCleared) {
                Logger2.warn(MigrationSolnetroProAppActivity.class.getSimpleName(), "Models got cleared");
            }
        }

        Logger2.info(MigrationSolnetroProAppActivity.class.getSimpleName(), "onCreate(); Start");

        setContentView(R.layout.activity_contractor_migration);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        MigrationNewAppFragment mMigrationNewAppFragment = new MigrationNewAppFragment();
        updateDetailPane(mMigrationNewAppFragment);
    }
}
