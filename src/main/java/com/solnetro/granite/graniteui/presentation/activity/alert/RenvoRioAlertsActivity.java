/*
 * Shows an alert list, presented as a dialog on tablets. onCreate sets the layout, titles the
 * toolbar, hides the clear-all button and keeps the toolbar for getToolbar. It then passes a new
 * PagingPresenter to updateDetailPane, which fills the screen. A positive click simply closes the
 * activity.
 */
package com.solnetro.granite.graniteui.presentation.activity.alert;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.errors.ErrorException;
import app.errors.ErrorType;

import app.alerts.presenter.PagingPresenter;

import logging.Logger2;

/**
 *
 *  This activity represents the SmartCueAlert activity.  It is represented by an
 *  android Dialog, at least on tablets.
 */
public final class RenvoRioAlertsActivity extends BaseActivity {

    private static final String TAG = "RenvoRioAlertsActivity";
    public ImageButton clearAllButton;
    public Toolbar alertToolbar;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException exception) {
            // When the models were cleared, setup stops here with no layout set; any other
            // ErrorException is logged and setup goes on.
            if (exception.reason == ErrorType.ModelsCleared) {
                Logger2.error(TAG, "Models got cleared", exception);
                return;
            }

            Logger2.logException(exception);
        }

        this.setContentView(R.layout.activity_smart_cue_alerts);

        final TextView toolbarTitle = (TextView) this.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.fragment_smart_cue_alert_tittle);

        this.clearAllButton = (ImageButton)this.findViewById(R.id.toolbar_activity_log_clear_all);

        // The layout may lack this button, hence the null check; INVISIBLE rather than GONE keeps
        // the button's space in the toolbar.
        if (this.clearAllButton != null) {
            this.clearAllButton.setVisibility(View.INVISIBLE);
        }

        this.alertToolbar = (Toolbar) this.findViewById(R.id.smart_cue_alert_toolbar);

        this.updateDetailPane(new PagingPresenter());
    }

    @Override
    public final boolean isDialogOnTablet() {
        return true;
    }

    @Override
    public final Toolbar getToolbar() {
        // Null until onCreate finds the toolbar, and it stays null if onCreate returned early.
        return this.alertToolbar;
    }

    @Override
    public final void doPositiveClick() {
        this.finish();
    }

    @Override
    public final void updateActionBar(final String title, final String subTitle) {
        // subTitle is ignored; a null title hides the title view, and a missing view leaves
        // nothing to change.
        final LyricTextView titleView = (LyricTextView) this.findViewById(R.id.toolbar_title);

        if (titleView != null) {
            if (title != null) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
    }
}
