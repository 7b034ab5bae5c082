/*
 * Hosts the account migration flow: it sets up the toolbar, then picks the first detail pane from
 * the launch intent. With the ForceMigrate extra it shows the migration-initiated screen when
 * MigrationInfo's getMigrationUrl reads Initiated or Completed, and the migration intro otherwise.
 * Without that extra it starts at country selection.
 */
package com.honeywell.granite.graniteui.presentation.activity.login;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.errors.ErrorException;
import app.errors.ErrorType;
import app.model.MigrationInfo;
import app.login.CountrySelectionFragment;
import app.migration.AppMigrationInitiatedFragment;
import app.migration.AppMigrationIntroFragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import logging.Logger2;

public class AccountMigrationActivity extends BaseActivity {

    public Toolbar toolbar;

    @Override
    public final Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // An ErrorException from the base setup is caught so the screen is still built; only
        // ModelsCleared gets a log line.
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException workflowException) {
            if (workflowException.reason == ErrorType.ModelsCleared)
                Logger2.warn("AccountMigrationActivity", "Models got cleared");
        }

        Logger2.debug("AccountMigrationActivity", "onCreate(); Start");

        setContentView(R.layout.activity_contractor_migration);

        // The field must be assigned here, since getToolbar returns it and stays null until
        // onCreate reaches this point.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.login_fragment_create_account);
        setSupportActionBar(toolbar);

        if (getIntent().getBooleanExtra("ForceMigrate", false)) {
            MigrationInfo migrationInfo = MigrationInfo.INSTANCE;
            // The status comparison ignores case.
            if ("Initiated".equalsIgnoreCase(migrationInfo.getMigrationUrl()) || "Completed".equalsIgnoreCase(migrationInfo.getMigrationUrl()))
                updateDetailPane(new AppMigrationInitiatedFragment());
            else
                updateDetailPane(new AppMigrationIntroFragment());
        } else
            updateDetailPane(new CountrySelectionFragment());
    }
}
