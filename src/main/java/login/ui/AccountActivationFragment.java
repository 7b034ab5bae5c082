/*
 * Shows the account activation screen after registration: it displays the address the activation
 * mail went to, wires the resend and go-to-mail actions, and reacts to load and error callbacks. A
 * two-second timeoutTask is posted on one shared Handler whenever loading starts, a resend
 * succeeds or the fragment resumes, and it is cancelled on pause or when loading finishes. A
 * shared AccountActivationEvent instance is stamped when the view is created and read again on
 * success to report how many seconds activation took. On success the fragment either opens the
 * common setup flow or returns RESULT_OK to it, depending on fromDiy, and then finishes the
 * activity.
 */
package login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.RunnableHub;
import androidx.appcompat.widget.Toolbar;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.DispatchingClickListener;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;
import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity;

import accessibility.AccessibilityHelper;
import dialog.DialogParams;
import analytics.events.AccountActivationEvent;
import analytics.events.DurationKey;
import app.context.AppContext;
import app.editor.ActionDispatcher;
import app.ui.widget.ClickHandler;
import colors.ColorResolver;
import compat.ColorResources;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import diy.DiyFlow;
import app.error.PlatformErrorCode;
import events.EventBus;
import app.geofence10.BaseLocationFragment;
import app.analytics7.LocationStepKey;
import app.analytics7.LocationStepValue;
import app.analytics7.ThermostatLocationState;
import app.auth.AppLogger;
import fensadex.ErrorListener;
import fensadex.LoadListener;
import app.tormerex.SplitConfirmationFragment;
import app.model.FlagWrapper;
import app.ui.progress.ProgressDialogs;
import app.analytics6.TaggedEvent;

import java.util.ArrayList;
import android.app.Activity;

public class AccountActivationFragment extends BaseLocationFragment implements LoadListener, ErrorListener {
    /**
     * Activation address shown in the email label; stays null when the fragment is created without
     * arguments.
     */
    public String email;
    public String password;
    /**
     * Read in onCreate from "DiyActivity.FromDiy"; onLoadFinished uses it to choose between
     * reporting back to the setup flow and launching it.
     */
    public boolean fromDiy = false;
    /**
     * Read from "EXTRA_FROM_LOGIN", which newInstance always sets to true; onListLoaded passes it
     * on as the re-accept flag of EulaSettingsFragment.
     */
    public boolean fromLogin = false;
    public static final int DEFAULT_VALUE;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment; every schedule and cancel of timeoutTask goes through this one instance.
     */
    public final Handler handler = new Handler();
    /**
     * Always posted with a 2000 ms delay, and callers remove it first so that at most one copy is
     * pending.
     */
    public final RunnableHub timeoutTask = new RunnableHub(26, this);
    public final ClickHandler resendClickListener = new ClickHandler(8, this);
    public final DispatchingClickListener goToMailClickListener = new DispatchingClickListener(15, this);

    public AccountActivationFragment() {
    }

    /**
     * Stores the values under the keys onCreate reads back. EXTRA_FROM_LOGIN is fixed to true
     * whatever the arguments, so a fragment built here later opens the EULA screen in re-accept
     * mode.
     */
    public static AccountActivationFragment newInstance(final String email, final boolean fromDiy, final String password) {
        final AccountActivationFragment accountActivationFragment = new AccountActivationFragment();
        final Bundle arguments = new Bundle();
        arguments.putBoolean("DiyActivity.FromDiy", fromDiy);
        arguments.putString("EXTRA_ACCOUNT_EMAIL", email);
        arguments.putString("EXTRA_ACCOUNT_PASS", password);
        arguments.putBoolean("EXTRA_FROM_LOGIN", true);
        accountActivationFragment.setArguments(arguments);
        return accountActivationFragment;
    }

    @Override
    public final void onLoadStarted() {
        // Removing before posting restarts the countdown: two calls 500 ms apart leave one task
        // due 2000 ms after the second call, not two tasks.
        if (this.handler != null) {
            this.handler.removeCallbacks(this.timeoutTask);
        }
        this.handler.postDelayed(this.timeoutTask, 2000L);
    }

    @Override
    public final void onSuccess() {
        AppLogger.debug("AccountActivationFragment", "onPostData()::PostRegistrationSuccess::Email resend successful: " + this.getActivity());
        // Showing the dialog needs the activity's fragment manager, so nothing below runs once the
        // fragment is detached; the log line above still runs.
        if (this.getActivity() != null && this.isAdded()) {
            if (this.handler != null) {
                this.handler.removeCallbacks(this.timeoutTask);
            }
            this.handler.postDelayed(this.timeoutTask, 2000L);
            final DialogParams dialogParams = new DialogParams();
            dialogParams.title = this.getString(R.string.activation_success_alert_title);
            dialogParams.message = this.getString(R.string.activation_success_alert_msg);
            // The dialog has a single OK button; the ActionDispatcher assigned below receives its
            // clicks.
            dialogParams.buttons = new DialogButton(this.getString(R.string.alert_button_ok), null, null);
            final MessageDialogFragment instance = MessageDialogFragment.newInstance(dialogParams);
            instance.dialogListener = new ActionDispatcher(7, this);
            instance.show(this.getActivity().getSupportFragmentManager(), "RESENT_EMAIL_SUCCESS", true);
        }
    }

    @Override
    public final void onListLoaded(final ArrayList list) {
        // The EULA screen gets a fresh copy of the loaded list plus fromLogin as its re-accept
        // flag; the host must be a BaseActivity.
        ProgressDialogs.dismiss();
        ((BaseActivity) this.getActivity()).updateDetailPane(EulaSettingsFragment.newInstance(new ArrayList(list), this.fromLogin));
    }

    @Override
    public final void onLoadFinished() {
        AppLogger.debug("AccountActivationFragment", "Login success:" + this.getActivity());
        // The timeout is cancelled even when no activity is attached, so it cannot fire after
        // loading has finished.
        if (this.handler != null) {
            this.handler.removeCallbacks(this.timeoutTask);
        }
        if (this.getActivity() != null) {
            AppLogger.debug("AccountActivationFragment", "Login Successful");
            TaggedEvent activationEvent;
            // Creates the shared event lazily under the class lock; onCreateView uses the same
            // pattern, so the timestamp marked there is the one read here.
            synchronized (AccountActivationEvent.class) {
                if (AccountActivationEvent.instance == null) {
                    AccountActivationEvent.instance = new AccountActivationEvent();
                }
                activationEvent = AccountActivationEvent.instance;
            }
            // Elapsed whole seconds since markTimestamp: a stamp taken 45,300 ms earlier gives
            // 45300 / 1000 = 45, truncated toward zero.
            final int duration = (int) (System.currentTimeMillis() - activationEvent.timestamp) / 1000;
            activationEvent.tags.put(DurationKey.DURATION, String.valueOf(duration));
            activationEvent.tagEvent();
            // Outside the setup flow the host must be a LoginActivity, or the cast fails.
            if (!this.fromDiy) {
                final LoginActivity activity = (LoginActivity) this.getActivity();
                final Intent intent = new Intent(activity, DiyCommonFlowActivity.class);
                // SINGLE_TOP reuses the setup activity if it is already on top instead of stacking
                // a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            } else {
                DiyFlow.onAccountActivated();
                // RESULT_OK is set before finishActivity closes the activity, so the activity that
                // started it sees success.
                this.getActivity().setResult(Activity.RESULT_OK);
                final TaggedEvent taggedEvent = ThermostatLocationState.getInstance();
                final String string = LocationStepValue.AccountCreated.toString();
                taggedEvent.tags.put(LocationStepKey.PreviousStep, string);
            }
            // Runs for both branches, but only while an activity is attached.
            this.finishActivity();
        }
    }

    @Override
    public final void onError3(final LyricError lyricError) {
        // Only dismisses the progress dialog and logs; the user sees no message.
        ProgressDialogs.dismiss();
        AppLogger.debug("AccountActivationFragment", "onFailure: Couldnt send Activation mail" + this.getActivity());
    }

    @Override
    public final void onLoadError(final LyricError lyricError) {
        AppLogger.error("AccountActivationFragment", "Account Activation Mail Error: " + this.getActivity());
        // The code comparison ignores case, and a null mCode just fails the match; only the
        // PLATFORM_MOBILE_CLIENT_TIME code posts FlagWrapper(false), every other error is only
        // logged.
        if (this.getActivity() != null && PlatformErrorCode.PLATFORM_MOBILE_CLIENT_TIME.getCode().equalsIgnoreCase(lyricError.mCode)) {
            EventBus.instance.post(new FlagWrapper(false));
        }
    }

    @Override
    public final void onFatalError(final LyricError lyricError) {
    }

    @Override
    public final void onLoadCancelled() {
    }

    @Override
    public final void onWarning(final LyricError lyricError) {
    }

    @Override
    public final boolean onBackPressed() {
        this.close();
        return (Object) this instanceof SplitConfirmationFragment;
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments the fields keep their defaults: both flags false, email and password
        // null. A missing EXTRA_FROM_LOGIN also reads as false.
        if (this.getArguments() != null) {
            this.fromDiy = this.getArguments().getBoolean("DiyActivity.FromDiy", false);
            this.email = this.getArguments().getString("EXTRA_ACCOUNT_EMAIL", null);
            this.password = this.getArguments().getString("EXTRA_ACCOUNT_PASS", null);
            this.fromLogin = this.getArguments().getBoolean("EXTRA_FROM_LOGIN");
        }
        this.setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_account_activation, viewGroup, false);
        final Window window = this.requireActivity().getWindow();
        final Context context = AppContext.instance.getContext();
        // Read so the color helper's static state is initialized
        final Object lock = ColorResources.lock;
        // Paints the status bar black, resolving the color through the context held by AppContext
        // rather than the fragment's own.
        window.setStatusBarColor(ColorResolver.getColor(context, R.color.black));
        AppLogger.debug("AccountActivationFragment", "onCreateView called");
        final LyricTextView lyricTextView = (LyricTextView) inflate.findViewById(R.id.textView_resent);
        final LyricTextView lyricTextView2 = (LyricTextView) inflate.findViewById(R.id.activation_email_text_view);
        lyricTextView.setOnClickListener(this.resendClickListener);
        lyricTextView2.setText((CharSequence) this.email);
        ((LyricButton) inflate.findViewById(R.id.button_go_to_mail)).setOnClickListener(this.goToMailClickListener);
        final View viewById = inflate.findViewById(R.id.activation_text_view1);
        final View viewById2 = inflate.findViewById(R.id.activation_text_view2);
        final View viewById3 = inflate.findViewById(R.id.activation_text_view3);
        // With accessibility on, the views get spoken descriptions, including the email itself;
        // otherwise they get automation_* label strings, the three instruction views sharing one
        // label.
        if (AccessibilityHelper.isAccessibilityEnabled(this.getActivity())) {
            viewById.setContentDescription(this.getString(R.string.activation_done));
            viewById2.setContentDescription(this.getString(R.string.activation_desc_1));
            viewById3.setContentDescription(this.getString(R.string.activation_desc_2));
            lyricTextView.setContentDescription(this.getString(R.string.activation_resend_email));
            lyricTextView2.setContentDescription(this.email);
        } else {
            lyricTextView.setContentDescription(this.getString(R.string.automation_activate_account_resend_button));
            lyricTextView2.setContentDescription(this.getString(R.string.automation_activate_account_email_label));
            viewById.setContentDescription(this.getString(R.string.automation_activate_account_instructions_label));
            viewById2.setContentDescription(this.getString(R.string.automation_activate_account_instructions_label));
            viewById3.setContentDescription(this.getString(R.string.automation_activate_account_instructions_label));
        }
        final Toolbar toolbar = (Toolbar) inflate.findViewById(R.id.toolbar);
        final LyricTextView lyricTextView3 = (LyricTextView) toolbar.findViewById(R.id.toolbar_title);
        ((BaseActivity) this.requireActivity()).setSupportActionBar(toolbar);
        ((BaseActivity) this.getActivity()).getSupportActionBar().show();
        ((BaseActivity) this.getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title and the hidden device-name view are touched only when the toolbar layout
        // contains a title view.
        if (lyricTextView3 != null) {
            lyricTextView3.setText((CharSequence) this.getString(R.string.activation_account));
            toolbar.findViewById(R.id.toolbar_device_name).setVisibility(View.GONE);
        }
        TaggedEvent activationEvent;
        synchronized (AccountActivationEvent.class) {
            if (AccountActivationEvent.instance == null) {
                AccountActivationEvent.instance = new AccountActivationEvent();
            }
            activationEvent = AccountActivationEvent.instance;
        }
        // Starts the timer that onLoadFinished turns into a duration; each recreation of the view
        // restamps it.
        activationEvent.markTimestamp();
        this.setHasOptionsMenu(true);
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        AppLogger.debug("AccountActivationFragment", "onDestroyview called");
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancelling here keeps the timeout from firing while the fragment is paused; onResume
        // posts it again.
        if (this.handler != null) {
            this.handler.removeCallbacks(this.timeoutTask);
        }
        AppLogger.debug("AccountActivationFragment", "onPause called");
    }

    @Override
    public final void onResume() {
        super.onResume();
        AccessibilityHelper.announceTitle(this.requireActivity(), this.getString(R.string.activation_account));
        if (this.handler != null) {
            this.handler.removeCallbacks(this.timeoutTask);
        }
        // Each resume starts a fresh two-second timeout.
        this.handler.postDelayed(this.timeoutTask, 2000L);
        AppLogger.debug("AccountActivationFragment", "onResume called");
    }

    static {
        DEFAULT_VALUE = 0;
    }
}
