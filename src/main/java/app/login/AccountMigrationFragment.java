/*
 * Shows an account-migration screen with a download button and a skip action, while hiding the
 * action bar's home/up navigation. onCreateView clears the action bar, disables home/up and wires
 * the button. onResume disables home/up again, and the options-menu callbacks show only the skip
 * item and wire its action view. Both click listeners receive an integer and this fragment, and
 * the handling happens inside them. trackAppMigrationCta fills the shared AnalyticsTagger with a
 * CTA, app name and login trigger before initializing it.
 */
package app.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.DispatchingClickListener;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;

import analytics2.AnalyticsTagger;
import analytics2.PromptValue;
import app.geofence10.BaseLocationFragment;
import logging.Logger2;
import app.ui.widget.ClickHandler;

import java.util.Objects;

/**
 * This class introduces Migration Fragment for Account Migration feature
 */
public class AccountMigrationFragment extends BaseLocationFragment {

    public static final int NO_FLAGS = 0;
    /**
     * The three setters must run before initialize, because they write to the shared INSTANCE that
     * initialize then uses.
     */
    public void trackAppMigrationCta(PromptValue cta) {
        Logger2.log("tagAppMigrationEvent tagged, CTA: " + cta);
        AnalyticsTagger instance = AnalyticsTagger.INSTANCE;
        instance.setCta(cta);
        instance.setAppName(PromptValue.APP_NAME_FIRST_ALERT);
        instance.setTrigger(PromptValue.TRIGGER_LOGIN);
        instance.initialize();
    }

    /**
     * Creates View for Account Migration Fragment and initializes ActionBar
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_account_migration_new_app, container, false);
        ((BaseActivity) requireActivity()).updateActionBar(null, null);
        // requireNonNull makes a missing support action bar fail here with a NullPointerException
        // rather than later.
        Objects.requireNonNull(((BaseActivity) requireActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(false);
        Objects.requireNonNull(((BaseActivity) requireActivity()).getSupportActionBar()).setHomeButtonEnabled(false);
        setHasOptionsMenu(true);
        LyricButton downloadButton = view.findViewById(R.id.button_download_new_app);
        // Clicks are handed to ClickHandler with the id 5 and this fragment.
        downloadButton.setOnClickListener(new ClickHandler(5, this));

        return view;
    }


    /**
     * Always reports the back press as handled.
     * @return {@code true}
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapply the action bar settings made in onCreateView
        Objects.requireNonNull(((BaseActivity) requireActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(false);
        Objects.requireNonNull(((BaseActivity) requireActivity()).getSupportActionBar()).setHomeButtonEnabled(false);
        
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Relies on onCreateOptionsMenu having inflated fragment_diy_menu; if any of these ids is
        // absent, findItem returns null and the call throws.
        menu.findItem(R.id.fragment_diy_skip).setVisible(true);
        menu.findItem(R.id.fragment_diy_cancel).setVisible(false);
        menu.findItem(R.id.fragment_diy_info).setVisible(false);
    }

    /**
     * Inflates the action bar menu and sets the click listener of the skip action
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_diy_menu, menu);
        // The skip item uses a custom action view, whose clicks go to the view's own listener
        // rather than onOptionsItemSelected, so the listener is attached here.
        View actionView = menu.findItem(R.id.fragment_diy_skip).getActionView();
        // Throws if the skip item has no action view; otherwise clicks go to
        // DispatchingClickListener with the id 14.
        Objects.requireNonNull(actionView).setOnClickListener(new DispatchingClickListener(14, this));
    }
}
