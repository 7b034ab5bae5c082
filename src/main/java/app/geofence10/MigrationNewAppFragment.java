/*
 * Full-screen prompt that points contractor users to a separate app. It hides the up and home
 * buttons on the action bar, shows only the skip menu item, and hands the download button and skip
 * action to dispatchers tagged 28 and 5 with this fragment. tagAppMigrationEvent records which
 * call-to-action was chosen, which app it concerns and what triggered the prompt, then starts the
 * analytics tagger.
 */
package app.geofence10;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.DispatchingClickListener;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.restclient.base.RestClientConfig;

import logging.Logger2;

import analytics2.AnalyticsTagger;
import analytics2.PromptValue;

import app.dispatch2.ClickDispatcher;

import java.util.Objects;

/**
 * Contractor Pro Migration fragment
 */

public class MigrationNewAppFragment extends BaseLocationFragment {

    public static final int DEFAULT_CODE = 0;

    /**
     * Always returns true, the answer the base class gives only for SplitConfirmationFragment.
     * Together with the disabled up button, the screen is left through its own actions.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_contractor_migration_new_app, container, false);
        BaseActivity baseActivity = (BaseActivity) requireActivity();
        baseActivity.updateActionBar(null, null);
        // Disabled here and again in onResume, so the buttons stay hidden after returning to this
        // screen.
        baseActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        baseActivity.getSupportActionBar().setHomeButtonEnabled(false);
        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to run for this fragment.
        this.setHasOptionsMenu(true);

        LyricButton downloadNewApp = rootView.findViewById(R.id.button_download_new_app);
        downloadNewApp.setOnClickListener(new ClickDispatcher(28, this));
        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The shared menu resource has skip, cancel and info items; this screen shows only skip.
        menu.findItem(R.id.fragment_diy_skip).setVisible(true);
        menu.findItem(R.id.fragment_diy_cancel).setVisible(false);
        menu.findItem(R.id.fragment_diy_info).setVisible(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_diy_menu, menu);
        MenuItem skipMenuItem = menu.findItem(R.id.fragment_diy_skip);
        // Fails fast with NullPointerException if the skip item has no action view, because the
        // click listener goes on that view rather than on the menu item.
        Objects.requireNonNull(skipMenuItem.getActionView());
        skipMenuItem.getActionView().setOnClickListener(new DispatchingClickListener(5, this));

    }

    public void tagAppMigrationEvent(PromptValue cta) {
        Logger2.debug("MigrationSolnetroProAppFragment", "tagAppMigrationEvent tagged, CTA: " + cta);
        AnalyticsTagger.INSTANCE.setCta(cta);
        AnalyticsTagger.INSTANCE.setAppName(PromptValue.APP_NAME_SOLNETRO_PRO);
        // The trigger depends on canLogin: true gives the contractor DIY trigger and false gives
        // the contractor login trigger. initialize runs after all three setters.
        AnalyticsTagger.INSTANCE.setTrigger(RestClientConfig.getInstance().canLogin() ? PromptValue.TRIGGER_CONTRACTOR_DIY : PromptValue.TRIGGER_CONTRACTOR_LOGIN);
        AnalyticsTagger.INSTANCE.initialize();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity) requireActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((BaseActivity) requireActivity()).getSupportActionBar().setHomeButtonEnabled(false);
    }
}
