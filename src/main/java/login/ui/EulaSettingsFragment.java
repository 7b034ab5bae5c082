/*
 * Shows the EULA screen, during login or from settings, listing one entry per country code passed
 * in the arguments. The reAccept argument picks the welcome and subtitle texts and makes back ask
 * for logout; the list size picks between the accept and re-accept button labels. Accept, decline
 * and the acknowledgement text share one click handler, while the list adapter gets a separate
 * listener. Every load callback dismisses the progress dialog, and a finished load moves from the
 * login activity to the dashboard. The fragment is registered on the event bus for LyricError only
 * while its view exists.
 */
package login.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import java.util.ArrayList;

import app.adapter2.MultiTypeAdapter;
import app.context.AppContext;
import app.ui.widget.ClickHandler;
import colors.ColorResolver;
import compat.ColorResources;
import app.devicesetup.CountrySelectionFragment;
import events.EventBus;
import app.geofence10.BaseLocationFragment;
import app.provisioning5.DialogClickListener;
import app.auth.AppLogger;
import fensadex.LoadListener;
import app.ui.progress.ProgressDialogs;
import app.integration.LocalyticsTracker;

public class EulaSettingsFragment extends BaseLocationFragment implements LoadListener {
    public LyricButton acceptButton;
    public LyricButton declineButton;
    /**
     * Read from the "countrycode" argument in onCreateView, which reads its size without a null
     * check, so the argument must be supplied.
     */
    public ArrayList countryCodes;
    public LyricTextView subTitleView;
    public RecyclerView eulaListView;
    public LyricTextView acceptMessageView;
    public LyricTextView welcomeView;
    /**
     * From the "reacept" argument; when true, back asks to log out instead of leaving the screen.
     */
    public boolean reAccept;
    public Toolbar eulaToolbar;
    public final com.google.firebase.crashlytics.TaggedCallback logoutClickListener = new com.google.firebase.crashlytics.TaggedCallback(11, this);
    public final EulaActions negativeClickListener = new EulaActions(0, this);
    public final ClickHandler eulaClickListener = new ClickHandler(9, this);

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public final void showLogoutDialog() {
        // Cancel has no listener and only closes the dialog; just the logout button runs
        // DialogClickListener with this fragment.
        final AlertDialog create = new AlertDialog.Builder(getActivity()).setTitle(R.string.global_alert_title_log_out).setMessage(R.string.re_accept_eula_logout_dialog_title).setNegativeButton(R.string.str_cancel, null).setPositiveButton(R.string.settings_item_logout, new DialogClickListener(5, this)).create();
        create.show();
    }

    public EulaSettingsFragment() {
    }

    /**
     * b is stored under "reacept"; AccountActivationFragment passes its fromLogin flag here.
     */
    public static EulaSettingsFragment newInstance(final ArrayList list, final boolean b) {
        final EulaSettingsFragment eulaSettingsFragment = new EulaSettingsFragment();
        final Bundle arguments = new Bundle();
        arguments.putBoolean("reacept", b);
        arguments.putStringArrayList("countrycode", list);
        eulaSettingsFragment.setArguments(arguments);
        return eulaSettingsFragment;
    }

    @Override
    public final void onLoadStarted() {
        // Only clears the progress dialog and logs a warning; nothing on screen changes.
        ProgressDialogs.dismiss();
        AppLogger.warn("Activation pending should ideally not come here");
    }

    @Override
    public final void onListLoaded(final ArrayList list) {
        AppLogger.info("Eula not updated");
        ProgressDialogs.dismiss();
    }

    @Override
    public final void onLoadError(final LyricError lyricError) {
        AppLogger.info("Auth Error");
        ProgressDialogs.dismiss();
    }

    @Override
    public final void onLoadFinished() {
        ProgressDialogs.dismiss();
        // Requires a LoginActivity host, or the cast fails. setFlags below replaces rather than
        // adds, so NO_ANIMATION is the only flag, and the login activity finishes after starting
        // the dashboard.
        LoginActivity loginActivity = (LoginActivity) getActivity();
        Intent intent = new Intent((Context) loginActivity, (Class<?>) DashBoardActivity.class);
        intent.putExtra("FromLogin", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        loginActivity.startActivity(intent);
        loginActivity.finish();
    }

    @Override
    public final void onLoadCancelled() {
        ProgressDialogs.dismiss();
    }

    @Override
    public final boolean onBackPressed() {
        // Back is always consumed: re-accept asks to log out, a settings host closes this screen,
        // and any other host goes to country selection.
        if (this.reAccept) {
            showLogoutDialog();
        } else if (!this.reAccept && getActivity() instanceof SettingsActivity) {
            close();
        } else {
            ((BaseActivity) getActivity()).updateDetailPane(new CountrySelectionFragment());
        }
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_eula_settings, container, false);
        // In LoginActivity the fragment installs its own toolbar with an up arrow; other hosts get
        // their action bar retitled with the up arrow hidden, which onDestroyView turns back on.
        if (getActivity() instanceof LoginActivity) {
            Toolbar toolbar = (Toolbar) inflate.findViewById(R.id.new_eula_toolbar);
            this.eulaToolbar = toolbar;
            toolbar.setVisibility(View.VISIBLE);
            Toolbar toolbar2 = this.eulaToolbar;
            if (toolbar2 != null) {
                toolbar2.findViewById(R.id.toolbar_device_name).setVisibility(View.GONE);
                LyricTextView title = (LyricTextView) this.eulaToolbar.findViewById(R.id.toolbar_title);
                title.setText(R.string.fragment_new_eula_title);
            }
            ((BaseActivity) getActivity()).setSupportActionBar(this.eulaToolbar);
            ((BaseActivity) getActivity()).getSupportActionBar().show();
            ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.fragment_new_eula_title), null);
            ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        // Arguments are read here rather than in onCreate, so they are applied again each time the
        // view is recreated.
        if (getArguments() != null) {
            this.countryCodes = getArguments().getStringArrayList("countrycode");
            this.reAccept = getArguments().getBoolean("reacept");
        }
        Window window = getActivity().getWindow();
        Context context = AppContext.instance.getContext();
        // Read so the color helper's static state is initialized
        Object lock = ColorResources.lock;
        window.setStatusBarColor(ColorResolver.getColor(context, R.color.black));
        this.declineButton = (LyricButton) inflate.findViewById(R.id.fragment_new_eula_decline_button);
        this.acceptButton = (LyricButton) inflate.findViewById(R.id.fragment_new_eula_accept_button);
        this.eulaListView = (RecyclerView) inflate.findViewById(R.id.eula_list_view);
        this.acceptMessageView = (LyricTextView) inflate.findViewById(R.id.fragment_new_eula_accept_message);
        this.welcomeView = (LyricTextView) inflate.findViewById(R.id.fragment_new_eula_welcome);
        this.subTitleView = (LyricTextView) inflate.findViewById(R.id.fragment_new_eula_message_sub_tittle);
        this.acceptButton.setOnClickListener(this.eulaClickListener);
        this.declineButton.setOnClickListener(this.eulaClickListener);
        this.acceptMessageView.setOnClickListener(this.eulaClickListener);
        String format;
        // Zero or one country code gives the accept label, two or more the re-accept label; the
        // same label is also inserted into the acknowledgement message.
        if (this.countryCodes.size() <= 1) {
            format = getString(R.string.fragment_new_eula_ack_message, getString(R.string.eula_fragment_accept_button));
            this.acceptButton.setText(getString(R.string.eula_fragment_accept_button));
        } else {
            format = getString(R.string.fragment_new_eula_ack_message, getString(R.string.eula_fragment_reaccept_button));
            this.acceptButton.setText(getString(R.string.eula_fragment_reaccept_button));
        }
        if (!this.reAccept) {
            this.subTitleView.setText(getString(R.string.fragment_new_eula_message));
            this.welcomeView.setText(getString(R.string.fragment_new_eula_welcome_text));
        } else {
            this.subTitleView.setText(getString(R.string.fragment_new_re_accept_eula_message));
            this.welcomeView.setText(getString(R.string.fragment_new_re_accept_eula_welcome));
        }
        this.acceptMessageView.setText(format);
        MultiTypeAdapter myNewAdapter = new MultiTypeAdapter(this.countryCodes);
        myNewAdapter.listener = this.logoutClickListener;
        this.eulaListView.setAdapter(myNewAdapter);
        this.eulaListView.setLayoutManager(new LinearLayoutManager((Context) getActivity()));
        // Fixed size tells the RecyclerView that adapter changes do not alter its own dimensions,
        // so it can skip relayout of itself.
        this.eulaListView.setHasFixedSize(true);
        // Logs a "EULA" event every time the view is created.
        LocalyticsTracker.INSTANCE.trackEvent("EULA");
        // Registered per view; onDestroyView unregisters the same class and object, so
        // registrations do not pile up when the view is recreated.
        EventBus.instance.register(LyricError.class, this);
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        EventBus.instance.unregister(LyricError.class, this);
        // Restores the up arrow hidden in the non-login branch of onCreateView, skipped when the
        // activity has no action bar.
        if (((BaseActivity) getActivity()).getSupportActionBar() != null) {
            ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        super.onDestroyView();
    }
}
