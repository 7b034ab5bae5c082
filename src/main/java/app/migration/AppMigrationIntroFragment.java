/*
 * Shows the first screen of the forced migration flow, with a single get-started button wired to a
 * ClickHandler that holds this fragment. The action bar's up and home controls are turned off both
 * when the view is created and again on each resume. Back presses are swallowed, so the user can
 * only move on through the button.
 */
package app.migration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;

import java.util.Objects;

import app.geofence10.BaseLocationFragment;
import app.ui.widget.ClickHandler;

public class AppMigrationIntroFragment extends BaseLocationFragment {

    public AppMigrationIntroFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_app_force_migration_intro, container, false);

        ((BaseActivity)requireActivity()).updateActionBar(null, null);
        Objects.requireNonNull(((BaseActivity)requireActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(false);
        Objects.requireNonNull(((BaseActivity)requireActivity()).getSupportActionBar()).setHomeButtonEnabled(false);

        setHasOptionsMenu(true);

        view.<LyricButton>findViewById(R.id.button_get_started).setOnClickListener(new ClickHandler(7, this));

        return view;
    }


    @Override
    public final void onResume() {
        super.onResume();
        // This repeats the setup from onCreateView because the action bar is shared with the
        // activity and may have been changed while this fragment was paused.
        Objects.requireNonNull(((BaseActivity)requireActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(false);
        Objects.requireNonNull(((BaseActivity)requireActivity()).getSupportActionBar()).setHomeButtonEnabled(false);
    }

    @Override
    public final boolean onBackPressed() {
        // Returning true marks the back press as handled, which keeps the user on this screen.
        return true;
    }
}
