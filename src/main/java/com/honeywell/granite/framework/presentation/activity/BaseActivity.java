/*
 * Base class for the app's screens. It shows one BaseLocationFragment at a time in a single detail
 * container, where it can be replaced, refreshed, popped, or covered by an action sheet. It keeps
 * the toolbar that subclasses supply wired up as the support action bar with up navigation. It
 * turns LyricError data delivered to onPostData into one of several message dialogs. The isVisible
 * flag is set in onCreate, onResume and onNewIntent and cleared in onPause, and it gates
 * closeCurrentFragmentIfVisible. onCreate starts an asynchronous security-provider install; a
 * later result for request 1001 arms one retry in onPostResume, and onDestroy releases the
 * listener.
 */
package com.honeywell.granite.framework.presentation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import analytics.AnalyticsSession;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.DispatchingClickListener;
import com.honeywell.granite.framework.model.PostModelsCleared;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.model.settings.PostRetryLogin;
import com.honeywell.granite.framework.presentation.adapter.OptionValue;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import dialog.DialogParams;
import colors.ColorResolver;
import compat.ColorResources;
import app.context.ActivityRef;
import app.context.AppContext;
import app.camera.overlay.DialogButton;
import app.camera.overlay.ErrorDialogParams;
import app.camera.overlay.MessageDialogFragment;
import app.error.PlatformErrorCode;
import events.EventBus;
import events.EventSubscriber;
import app.errors.ErrorException;
import app.errors.ErrorType;
import app.geofence10.ActionSheetSelectionFragment;
import app.geofence10.BaseLocationFragment;
import logging.Logger2;
import network.reachability.NetworkStatusListener;
import app.ui.progress.ProgressDialogs;
import com.google.android.gms.security.ProviderInstaller;
import support.Preconditions;
import app.tasks2.TaskRunnable;
import app.integration.LocalyticsTracker;
import app.model.TransitionAnim;
import ui.dialog.DialogListener;

import java.io.Serializable;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements DialogListener, EventSubscriber {

    public static final int NO_FLAGS = 0;

    /**
     * Intrinsic width of the navigation icon, captured by hideNavigationView. It stays -1 until an
     * icon has been hidden once, and showNavigationView does not reset it.
     */
    protected int mNavigationIconWidth = -1;
    /**
     * Read by onCreate before setContentView, so a subclass must call setPortraitMode(false)
     * before super.onCreate to avoid being locked to portrait.
     */
    private boolean isPortraitMode = true;
    /**
     * Only while this is true and the activity is not finishing does closeCurrentFragmentIfVisible
     * pop anything; after onPause it just logs a warning.
     */
    private boolean isVisible;
    /**
     * Last dialog shown by any show*Dialog helper. Each helper compares against its title to avoid
     * showing a duplicate while it is still added, and doPositiveClick reads that title.
     */
    MessageDialogFragment mLyricGenericDialog;
    /**
     * Listener handed to ProviderInstaller. It is created in onCreate, reused for the retry in
     * onPostResume, and its activityRef is cleared and the field nulled in onDestroy.
     */
    private ActivityRef mLyricProviderInstallListener;
    /**
     * Set only by onActivityResult for request 1001. The next onPostResume consumes it and resets
     * it to false, so each result triggers at most one retry.
     */
    private boolean mRetryProviderInstall;
    /**
     * Shared by the retry/logout and no-internet dialogs. The user-deleted dialog builds its own
     * listener with a different argument, and the generic dialog uses this activity.
     */
    private final DialogListener mDialogListener = new DialogClickListener(this, 0);
    private static final String TAG = "com.honeywell.granite.framework.presentation.activity.b";
    /**
     * Icon removed by hideNavigationView, kept so showNavigationView can restore it; null while
     * nothing is hidden.
     */
    private Drawable mNavigationIcon;

    /**
     * Sheet most recently created by showActionSheet, used by closeActionSheet; it is not cleared
     * after closing.
     */
    private ActionSheetSelectionFragment actionSheetFragment;

    /**
     * Shows the selected fragment in the detail pane with no transition animation.
     */
    public void onFragmentSelected(BaseLocationFragment baseLocationFragment) {
        updateDetailPane(baseLocationFragment);
    }

    public abstract Toolbar getToolbar();

    public boolean isDialogOnTablet() {
        return false;
    }

    public void removeToolbarView(View v) {
        // Null views are ignored.
        if (v != null)
            getToolbar().removeView(v);
    }

    public void addToolbarView(View v) {
        // addView throws when v already has a parent; removing it from this toolbar first means
        // repeated calls leave a single copy.
        getToolbar().removeView(v);
        getToolbar().addView(v);
    }

    public boolean isPortraitMode() {
        return isPortraitMode;
    }

    public void setPortraitMode(boolean isPortraitMode) {
        this.isPortraitMode = isPortraitMode;
    }

    /**
     * The value goes straight to setBackgroundColor, so it must be a resolved color int, not a
     * resource id. A value of 0 is skipped, so fully transparent cannot be set through this
     * method.
     */
    public void changeToolBarColor(int colorResource) {
        if (getToolbar() != null) {
            if (colorResource != 0) {
                getToolbar().setBackgroundColor(colorResource);
            }
        }
    }

    public void onFragmentFinish() {
        // The close is deferred through closeCurrentFragment's posted task.
        closeCurrentFragment();
    }

    public void updateDetailPane(BaseLocationFragment baseLocationFragment) {
        updateDetailPane(baseLocationFragment, TransitionAnim.NONE);
    }

    /**
     * Pops the current detail fragment if the activity is visible and not finishing.
     * @param activity The parent activity
     */
    public static void closeCurrentFragmentIfVisible(BaseActivity activity) {
    	// Pops the current detail fragment's back-stack entry by tag with
    	// POP_BACK_STACK_INCLUSIVE, which removes that entry and every entry above it at once. An
    	// IllegalStateException, such as one thrown after state has been saved, is logged instead
    	// of thrown.
    	try {
    		boolean isCurrentActivityVisible = (activity.isVisible && !activity.isFinishing());
            if (isCurrentActivityVisible) {
                activity.getSupportFragmentManager().popBackStackImmediate(activity.getCurrentDetailFragment().getFragmentTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                Logger2.warn("Activity is Finished or Paused");
            }
        } catch (IllegalStateException e) {
            Logger2.error("closeCurrentFragment(): " + e.getMessage(), e);
        }
    }

    public void closeCurrentFragment() {
            Logger2.debug("Closing current fragment.");
            // Posting to the main looper runs the work after the current message finishes, even
            // when called on the main thread. This also makes the call usable from other threads;
            // the posted work is whatever TaskRunnable does with 11 and this activity.
            new Handler(Looper.getMainLooper()).post(new TaskRunnable(11, this ));
    }

    /**
     * Does nothing while finishing or when given null. If the same instance is already shown, it
     * only calls refresh(). Otherwise it replaces the container contents and adds a back-stack
     * entry under the fragment's tag when isAddToBackStack() is true.
     */
    public void updateDetailPane(BaseLocationFragment baseLocationFragment, TransitionAnim anim) {
        if (!isFinishing() && baseLocationFragment != null) {
            try {
                // Reapplied before each change so the toolbar stays bound as the action bar with
                // up navigation.
                setupToolbar();
                BaseLocationFragment detailFragment = getCurrentDetailFragment();
                // Fragment.equals is final and compares identity, so a new instance of the same
                // class is swapped in rather than refreshed.
                if(detailFragment != null && detailFragment.equals(baseLocationFragment)) {
                    detailFragment.refresh();
                    return;
                } else {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fm.beginTransaction();
                    // setCustomAnimations applies only to operations added after it, so it must
                    // come before replace.
                    int enterAnim = anim.getEnter();
                    int exitAnim = anim.getExit();
                    int popEnter = anim.getPopEnter();
                    int popExit = anim.getPopExit();
                    fragmentTransaction.setCustomAnimations(enterAnim, exitAnim, popEnter, popExit);

                    if (baseLocationFragment.isAddToBackStack()) {
                        // The null tag means findFragmentByTag cannot find this fragment; the
                        // back-stack name added below is what the pops elsewhere match on.
                        fragmentTransaction.replace(R.id.activity_detail_container, baseLocationFragment, null);
                        // add the transaction to the back stack under the fragment's tag
                        String fragmentTag = baseLocationFragment.getFragmentTag();
                        // The throw is caught below and only logged, so in that case the
                        // transaction is never committed and the old fragment stays.
                        if (!fragmentTransaction.isAddToBackStackAllowed()) {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        }
                        fragmentTransaction.addToBackStack(fragmentTag);
                        // Allowing state loss lets the change go through after
                        // onSaveInstanceState; it is dropped if the activity is later restored
                        // from saved state.
                        fragmentTransaction.commitAllowingStateLoss();
                    } else {
                        // With no back-stack entry, the replaced fragment is discarded, and back
                        // does not return to it.
                        fragmentTransaction.replace(R.id.activity_detail_container, baseLocationFragment, null);
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                }
            } catch (IllegalStateException e) {
                Logger2.error("updateDetailPane(): " + e.getMessage(), e);
            }
        }
    }

    /**
     * title and substrings each drive one toolbar text view. Null hides that view instead of
     * clearing its text, and a view missing from the layout is skipped.
     */
    public void updateActionBar(String title, String substrings) {

        if(getToolbar() == null)
            return;
        LyricTextView toolbarTitle = getToolbar().findViewById(R.id.toolbar_title);
        if(toolbarTitle != null) {
            if(title != null) {
                toolbarTitle.setText(title);
                toolbarTitle.setVisibility(View.VISIBLE);
            }else {
                toolbarTitle.setVisibility(View.GONE);
            }

        }

        LyricTextView toolbarDeviceNameTitle = getToolbar().findViewById(R.id.toolbar_device_name);
        if(toolbarDeviceNameTitle != null) {
            if(substrings != null) {
                toolbarDeviceNameTitle.setText(substrings);
                toolbarDeviceNameTitle.setVisibility(View.VISIBLE);
            }
            else {
                toolbarDeviceNameTitle.setVisibility(View.GONE);
            }

        }

    }

    public BaseLocationFragment getCurrentDetailFragment() {
        // Returns null when the container is empty. Anything other than a BaseLocationFragment in
        // the container causes a ClassCastException.
        return (BaseLocationFragment) getSupportFragmentManager().findFragmentById(R.id.activity_detail_container);
    }

    /**
     * Returns the pixel height of the first cutout rectangle, or 0 when there are no insets (the
     * view is not attached), no cutout, or no rectangles. For example, one notch 80 px tall gives
     * 80; with two cutouts, only the first counts.
     */
    public int getNotchHeight(){
        int notchHeight = 0;
        WindowInsets rootWindowInsets = getWindow().getDecorView().getRootWindowInsets();
        if (rootWindowInsets!= null) {
            DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
            if (displayCutout != null) {
                if (!displayCutout.getBoundingRects ().isEmpty()) {
                    notchHeight = displayCutout.getBoundingRects().get(0).height();
                }
            }
        }
        return notchHeight;
    }

    /**
     * Final, so every toolbar passes through this null check to the delegate.
     */
    public final void setSupportActionBar(Toolbar toolbar) {
        if (toolbar != null) {
            // Only an Activity host gets the toolbar; the delegate refuses it when the window decor
            // already supplies an action bar.
            getDelegate().setSupportActionBar(toolbar);
        }

    }

    /**
     * Runs on every resume and before each detail-pane change. Each call sets the navigation
     * content description, re-registers the toolbar as action bar, and installs a fresh navigation
     * listener.
     */
    public void setupToolbar() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setNavigationContentDescription(getString(R.string.accessibility_text_navigate_up));
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
            }

            // Set after setSupportActionBar, because binding a toolbar as action bar installs its
            // own navigation click handler, which this call then replaces.
            toolbar.setNavigationOnClickListener(new DispatchingClickListener(2, this));

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // This runs only for changes the activity handles itself rather than by being recreated,
        // so the current fragment is told to refresh its layout.
        super.onConfigurationChanged(newConfig);

        if (getCurrentDetailFragment() != null) {
            getCurrentDetailFragment().refresh();
        }
    }

    /**
     * Calls to show action sheet option items
     *
     * @param items    List of option and value
     * @param callback callback to handle selected option value on click
     */
    public void showActionSheet(List<OptionValue> items, AdapterView.OnItemClickListener callback) {
        // The list is cast to Serializable, so a list type that is not Serializable throws
        // ClassCastException here, before any check.
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_ACTIONS", (Serializable) items);
        Fragment fragmentVisible =getCurrentDetailFragment();
        // Returns early when a sheet is already the current fragment, so repeated taps do not
        // stack sheets, and actionSheetFragment keeps pointing at the visible one.
        if(fragmentVisible instanceof ActionSheetSelectionFragment ) return;
        actionSheetFragment = new ActionSheetSelectionFragment();
        actionSheetFragment.itemClickListener = callback;
        actionSheetFragment.setArguments(args);
        BaseLocationFragment sheetFragment = actionSheetFragment;
        try {
            if (!isFinishing()) {
                setupToolbar();
                if (sheetFragment != null) {
                    BaseLocationFragment detailFragment = getCurrentDetailFragment();
                    if (detailFragment != null && detailFragment.getClass().toString().equals(sheetFragment.getClass().toString())) {
                        detailFragment.refresh();
                    } else {
                        TransitionAnim anim = TransitionAnim.NONE;
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fm.beginTransaction();
                        int enterAnim = anim.getEnter();
                        int exitAnim = anim.getExit();
                        int popEnter = anim.getPopEnter();
                        int popExit = anim.getPopExit();
                        fragmentTransaction.setCustomAnimations(enterAnim, exitAnim, popEnter, popExit);
                        // the sheet is added on top of the current detail fragment
                        fragmentTransaction.add(R.id.activity_detail_container, sheetFragment, null);
                        // Because add is used instead of replace, the fragment beneath stays
                        // attached. When the sheet has a back-stack entry, popping that entry
                        // removes only the sheet.
                        if (sheetFragment.isAddToBackStack()) {
                            String fragmentTag = sheetFragment.getFragmentTag();
                            if (!fragmentTransaction.isAddToBackStackAllowed()) {
                                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                            }
                            fragmentTransaction.addToBackStack(fragmentTag);
                        }
                        // Committed with state loss allowed, for the same reason as in
                        // updateDetailPane.
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                }
            }
        } catch (IllegalStateException e) {
            Logger2.error("addToDetailPane(): " + e.getMessage(), e);
        }
    }

    /**
     * Passes View.GONE to the sheet, then queues an asynchronous pop of whatever back-stack entry
     * is on top. requireActivity throws IllegalStateException once the sheet is no longer
     * attached.
     */
    public void closeActionSheet() {
        if (actionSheetFragment != null) {
            actionSheetFragment.setSheetVisible(View.GONE);
            actionSheetFragment.requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    public void closeAndUpdateDetailPane(BaseLocationFragment baseLocationFragment) {
        // Synchronously pops the current fragment's entry and everything above it before the new
        // fragment is shown, so the old one is not left under it. If no entry has that name,
        // nothing is popped; a null current fragment throws NullPointerException.
        getSupportFragmentManager().popBackStackImmediate(getCurrentDetailFragment().getFragmentTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        updateDetailPane(baseLocationFragment, TransitionAnim.NONE);
    }

    @Override
    public void onCreate(Bundle bundle) {

        // The status bar colour only takes effect because FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // also set on the window.
        Window window = getWindow();
        Object colorLock = ColorResources.LOCK;
        window.setStatusBarColor(ColorResolver.getColor(this, R.color.black3));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Set before the first onResume, so closeCurrentFragmentIfVisible already works during
        // creation.
        isVisible = true;
        super.onCreate(bundle);
        if(isPortraitMode()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_base);
        Logger2.log(TAG, "SecurityProvider, installIfNeededAsync");
        // Kept in a field so onPostResume can reuse it and onDestroy can release it. The install
        // reports back to it asynchronously.
        mLyricProviderInstallListener = new ActivityRef (this);
        ProviderInstaller.installIfNeededAsync(this, mLyricProviderInstallListener);
        // Leave the screen if the models were cleared
        Logger2.debug( "Models are cleared ?");
        // When models are inactive, onModelCleared posts PostModelsCleared and calls finish(). The
        // exception then aborts the rest of onCreate, including any subclass code after
        // super.onCreate, and callers must handle it.
        if (!AppContext.INSTANCE.modelsActive) {
            onModelCleared();
            throw new ErrorException("Models are cleared", ErrorType.ModelsCleared);
        }
        Preconditions.verify(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLyricProviderInstallListener != null) {
            // Releases what the listener refers to, since the pending asynchronous install may
            // outlive this activity.
            mLyricProviderInstallListener.activityRef.clear();
            mLyricProviderInstallListener = null;
        }
    }

    /**
     * Also reached from onCreate just before it throws.
     */
    public void onModelCleared() {
        Logger2.debug("OnModelCleared");
        EventBus.EventBus.post(new PostModelsCleared());
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reaches an already running instance, so it is marked visible again. Only
        // while the tracker is active is the intent then passed through the analytics calls in
        // this order.
        isVisible = true;
        if (LocalyticsTracker.INSTANCE.isActive()) {
            AnalyticsSession.createEventRegulatorySessionLoad();
            AnalyticsSession.closeSession();
            AnalyticsSession.addPushHandle(this);
            AnalyticsSession.registerPush(intent);
            AnalyticsSession.registerSession(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	/**
         * Handles the home button behavior
         */
        if (item.getItemId() == android.R.id.home) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * PostData callback
     *
     * @param data posted data
     */
    @Override
    public void onPostData(Object data) {
        // Only LyricError payloads are handled, and any progress dialog is dismissed before the
        // error dialog opens; other data is ignored.
        if (data instanceof LyricError) {
            ProgressDialogs.dismiss();
            LyricError error = (LyricError) data;
            openErrorDialog(error);
        }
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause, so any posted close that runs from this point on is
        // skipped.
        isVisible = false;
        super.onPause();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

        // Retry armed by onActivityResult reuses the onCreate listener, which must still exist.
        // The flag is reset below whether or not the retry ran.
        if (mRetryProviderInstall) {
            Logger2.log(TAG, "SecurityProvider, onPostResume(); onProviderInstalled");
            ActivityRef providerInstallListener = mLyricProviderInstallListener;
            if (providerInstallListener == null) {
                throw new NullPointerException("Listener must not be null");
            }
            ProviderInstaller.installIfNeededAsync(this, providerInstallListener);
        }
        mRetryProviderInstall = false;
    }

    @Override
    public void onResume() {

        super.onResume();

        if (Preconditions.shouldClearTitle(this)) {
            setTitle("");
        }

        isVisible = true;
        // Rebinding on every resume reapplies the up button and navigation listener.
        setupToolbar();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The analytics session is closed on stop only while the tracker is active.
        if (LocalyticsTracker.INSTANCE.isActive()) AnalyticsSession.closeSession();
    }

    /**
     * Function that opens Error dialog
     *
     * @param error object with attached error title and message
     */
    public void openErrorDialog(LyricError error) {
        // error must be non-null, since it is dereferenced before any check. No dialog opens while
        // finishing or unless isWifiInternetConnected() returns true.
        Logger2.info("openErrorDialog mCode : " + error.mCode + " message :" + error.mMessage);
        if (!isFinishing()) {
            if (NetworkStatusListener.INSTANCE.isWifiInternetConnected()) {
                try {
                    // Codes are compared ignoring case, in this order: session failed; three
                    // refresh-type codes sharing one dialog; no internet; user deleted, matched on
                    // code or message; anything else falls back to generic. For example, a
                    // temporarily-unavailable code opens showRefreshExceptionDialog.
                    if (PlatformErrorCode.ERROR_IDAAS_SESSION_FAILED.getCode().equalsIgnoreCase(error.mCode)) {
                        showSessionFailedDialog(error);
                    } else if (PlatformErrorCode.ERROR_IDAAS_REFRESH_EXCEPTION.getCode().equalsIgnoreCase(error.mCode) ||
                                PlatformErrorCode.ERROR_IDAAS_INVALID_RESOURCE_EXCEPTION.getCode().equalsIgnoreCase(error.mCode) ||
                                    PlatformErrorCode.ERROR_IDAAS_TEMPORARILY_UNAVAILABLE_EXCEPTION.getCode().equalsIgnoreCase(error.mCode)) {
                        showRefreshExceptionDialog(error);
                    } else if (PlatformErrorCode.ERROR_IDAAS_NO_INTERNET.getCode().equalsIgnoreCase(error.mCode)) {
                        showNoInternetDialog(error);
                    } else if ((PlatformErrorCode.PLATFORM_USER_DELETED_ERROR.getCode().equalsIgnoreCase(error.mCode)) || (PlatformErrorCode.PLATFORM_USER_DELETED_ERROR.getCode().equalsIgnoreCase(error.mMessage))) {
                        showUserDeletedDialog(error);
                    } else {
                        showGenericErrorDialog(error);
                    }
                } catch (IllegalStateException e) {
                    // Showing a dialog fragment after state is saved throws IllegalStateException;
                    // it is logged, and no dialog appears.
                    Logger2.error("openErrorDialog(): " + e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Rewrites the error's code to the refresh title and its message to the refresh text, so all
     * three refresh-type codes show identical dialogs with Retry and Logout. An invalid-resource
     * error arriving while a refresh dialog is still added finds the same title and is dropped.
     */
    public final void showRefreshExceptionDialog(LyricError error) {
        error.mCode = PlatformErrorCode.ERROR_IDAAS_REFRESH_EXCEPTION.getTitle();
        error.mMessage = PlatformErrorCode.ERROR_IDAAS_REFRESH_EXCEPTION.getMessage();
        DialogParams params = new ErrorDialogParams(error);
        params.buttons = new DialogButton(getString(R.string.dialog_retry_text), getString(R.string.dialog_logout_text), null);
        boolean showDialog;
        // A new dialog is shown when none exists, when the previous one is no longer added, or
        // when its title differs; otherwise the request is ignored.
        if (mLyricGenericDialog == null || !mLyricGenericDialog.isAdded() || !mLyricGenericDialog.getTitle().equalsIgnoreCase(error.mCode)) {
            showDialog = true;
        } else {
            showDialog = false;
        }

        if (showDialog) {
            mLyricGenericDialog = MessageDialogFragment.newInstance (params);
            mLyricGenericDialog.dialogListener = mDialogListener;
            mLyricGenericDialog.show(getSupportFragmentManager(), "alert_dialog", false);
        }
    }

    /**
     * Same pattern as the refresh dialog, with the session-failed title and message, and Retry and
     * Logout buttons.
     */
    public final void showSessionFailedDialog(LyricError error) {
        error.mCode = PlatformErrorCode.ERROR_IDAAS_SESSION_FAILED.getTitle();
        error.mMessage = PlatformErrorCode.ERROR_IDAAS_SESSION_FAILED.getMessage();
        DialogParams params = new ErrorDialogParams(error);
        params.buttons = new DialogButton(getString(R.string.dialog_retry_text), getString(R.string.dialog_logout_text), null);
        boolean showDialog;
        if (mLyricGenericDialog == null || !mLyricGenericDialog.isAdded() || !mLyricGenericDialog.getTitle().equalsIgnoreCase(error.mCode)) {
            showDialog = true;
        } else {
            showDialog = false;
        }

        if (showDialog) {
            mLyricGenericDialog = MessageDialogFragment.newInstance (params);
            mLyricGenericDialog.dialogListener = mDialogListener;
            mLyricGenericDialog.show(getSupportFragmentManager(), "alert_dialog", false);
        }
    }

    /**
     * Stores the title in displayMessage instead of mCode, and the duplicate check below compares
     * against that field. There is a single Logout button and a listener of its own.
     */
    public final void showUserDeletedDialog(LyricError error) {
        error.displayMessage = PlatformErrorCode.PLATFORM_USER_DELETED_ERROR.getTitle();
        error.mMessage = PlatformErrorCode.PLATFORM_USER_DELETED_ERROR.getMessage();
        DialogParams params = new ErrorDialogParams(error);
        params.buttons = new DialogButton(getString(R.string.dialog_logout_text), null, null);
        boolean showDialog;
        if (mLyricGenericDialog == null || !mLyricGenericDialog.isAdded() || !mLyricGenericDialog.getTitle().equalsIgnoreCase(error.displayMessage)) {
            showDialog = true;
        } else {
            showDialog = false;
        }

        if (showDialog) {
            mLyricGenericDialog = MessageDialogFragment.newInstance(params);
            // Back and outside taps cannot dismiss it, so the user must press Logout.
            mLyricGenericDialog.setCancelable(false);
            mLyricGenericDialog.dialogListener = new DialogClickListener(this, 1);
            mLyricGenericDialog.show(getSupportFragmentManager(), "alert_dialog", false);
        }
    }

    /**
     * Same pattern with the no-internet title and message and a single Retry button.
     */
    public final void showNoInternetDialog(LyricError error) {
        error.mCode = PlatformErrorCode.ERROR_IDAAS_NO_INTERNET.getTitle();
        error.mMessage = PlatformErrorCode.ERROR_IDAAS_NO_INTERNET.getMessage();
        DialogParams params = new ErrorDialogParams(error);
        params.buttons = new DialogButton(getString(R.string.dialog_retry_text), null, null);
        boolean showDialog;
        if (mLyricGenericDialog == null || !mLyricGenericDialog.isAdded() || !mLyricGenericDialog.getTitle().equalsIgnoreCase(error.mCode)) {
            showDialog = true;
        } else {
            showDialog = false;
        }

        if (showDialog) {
            mLyricGenericDialog = MessageDialogFragment.newInstance (params);
            mLyricGenericDialog.dialogListener = mDialogListener;
            mLyricGenericDialog.show(getSupportFragmentManager(), "alert_dialog", false);
        }
    }

    public final void showGenericErrorDialog(LyricError error) {

        // A service-unavailable code is replaced by the localized server error title and message
        // before the parameters are built.
        if (PlatformErrorCode.PLATFORM_SERVICE_UNAVAILABLE.getCode().equalsIgnoreCase(error.mCode)) {
            error.mCode = getString(R.string.server_error_title);
            error.mMessage = getString(R.string.server_error_msg);
        }
        DialogParams params = new ErrorDialogParams(error);
        // When no title no msg to be displayed to user, dialog will not be displayed
        if (TextUtils.isEmpty(params.title) && TextUtils.isEmpty(params.message)) {
            // Returns early when both the title and message are empty.
            Logger2.info("handleError title and msg are empty:");
            return;
        }
        // Compared against error.mCode, which still holds the incoming code here unless the
        // service-unavailable branch replaced it. Only the auth-retry code gets Retry; every other
        // code gets OK.
        if(PlatformErrorCode.PLATFORM_AUTH_ERROR_WITH_RETRY.getCode().equalsIgnoreCase(error.mCode)){
            params.buttons = new DialogButton(getString(R.string.dialog_retry_text), null, null);
        }else{
            params.buttons = new DialogButton(getString(R.string.dialog_ok_button), null, null);
        }

        boolean showDialog;
        if (mLyricGenericDialog == null || !mLyricGenericDialog.isAdded() || !mLyricGenericDialog.getTitle().equalsIgnoreCase(error.mCode)) {
            showDialog = true;
        } else {
            showDialog = false;
        }

        if (showDialog) {
            mLyricGenericDialog = MessageDialogFragment.newInstance (params);
            // With this activity as listener, button taps arrive at doPositiveClick,
            // doNegativeClick and doNeutralClick below.
            mLyricGenericDialog.dialogListener = this;
            mLyricGenericDialog.show(getSupportFragmentManager(), "alert_dialog", false);
        }
    }

    @Override
    public void doPositiveClick() {
        // PostRetryLogin is posted only when the current dialog's title equals the auth-retry
        // code, compared case-sensitively. Taps on any other dialog's button do nothing here, and
        // mLyricGenericDialog must be non-null.
        if (PlatformErrorCode.PLATFORM_AUTH_ERROR_WITH_RETRY.getCode().equals(mLyricGenericDialog.getTitle())) {
            EventBus.EventBus.post(new PostRetryLogin());
        }
    }

    @Override
    public void doNegativeClick() {

    }

    @Override
    public void doNeutralClick() {
    }

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    public void hideToolbar() {
        if(getToolbar() != null) {
            getToolbar().setVisibility(View.GONE);
        }

    }

    public void showToolbar() {
        if(getToolbar() != null) {
            getToolbar().setVisibility(View.VISIBLE);
        }

    }

    /**
     * INVISIBLE keeps the toolbar's space in the layout, unlike GONE in hideToolbar.
     */
    public void hideToolbarWithInvisible() {
        if(getToolbar() != null) {
            getToolbar().setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Function to set the title of the action bar.
     * Subclasses may override it.
     *
     * @param text title to set
     */
    public void setActionBarTitle(String text) {
        //Do nothing unless it has to be implemented explicitly
    }

    /**
     * Removes the navigation icon from the toolbar and keeps it for showNavigationView.
     */
    public void hideNavigationView(){

        if(getToolbar() != null ) {

            // The icon is saved only when one is present, so a second call does not overwrite the
            // saved icon with null.
            if (getToolbar().getNavigationIcon() != null) {
                mNavigationIcon = getToolbar().getNavigationIcon();
                mNavigationIconWidth = mNavigationIcon.getIntrinsicWidth();
                getToolbar().setNavigationIcon(null);
            }
        }

    }

    public void showNavigationView(){
        // Restores only a saved icon and then forgets it, so a second call does nothing.
        if(getToolbar() != null  && mNavigationIcon != null)
        {
            getToolbar().setNavigationIcon(mNavigationIcon);
            mNavigationIcon = null;
        }

    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // Returning true marks the event as already populated, which skips Activity's default step
        // of adding the activity title to window-state events.
        return true;
    }

    @Override
    public void onBackPressed() {
        try {
            BaseLocationFragment f = getCurrentDetailFragment();
            // The fragment gets the first chance. Only when it returns false does default handling
            // pop the back stack or finish.
            if (f != null && f.onBackPressed()) { // The fragment handled the back press
                return;
            }
            super.onBackPressed();
        } catch (IllegalStateException e) {
            // An IllegalStateException, such as a pop after state is saved, is logged instead of
            // crashing.
            Logger2.error("onBackPressed(): " + e.getMessage(), e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so a cancelled or failed result for 1001 arms the retry as
        // well.
        super.onActivityResult(requestCode, resultCode, data);
        // retry the security provider install on the next resume
        if (requestCode == 1001) {
            mRetryProviderInstall = true;
        }
    }
}
