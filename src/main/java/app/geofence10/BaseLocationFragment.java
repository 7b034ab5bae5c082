/*
 * Base fragment for the location screens: it wraps runtime permission checks, the
 * location-services and permission-denied dialogs, finishing or refreshing the host activity, and
 * moving posted event data onto the UI thread. Subclasses call checkAndRequestPermission and get
 * the outcome in their own onRequestPermissionsResult under the code they passed. The three dialog
 * methods share the mDialog slot, dismissing any dialog it holds before showing the next one. Two
 * of them route button clicks to PermissionDialogListener, with type 0 to open location settings
 * and type 1 to open the app's details page. Helpers such as finishActivity, close and refresh
 * first check that an activity is still attached.
 */
package app.geofence10;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.geofence.model.FenceViewValues;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;

import app.dispatch.DispatchTask;

import events.EventSubscriber;

import ui.dialog.DialogListener;

import app.tormerex.SplitConfirmationFragment;

import dialog.DialogParams;

import dial.PermissionUtils;

import java.util.List;

/**
 * Abstract base that subclasses extend. As an EventSubscriber it receives event bus data through
 * onPostData.
 */
public abstract class BaseLocationFragment extends Fragment implements EventSubscriber {

    /**
     * Request code used when PermissionDialogListener starts the location source settings screen
     * with startActivityForResult on the host activity, so the result goes to that activity rather
     * than to this fragment.
     */
    public static final int REQUEST_CHECK_SETTINGS = 1000;

    /**
     * The dialog this fragment last showed. Each show method dismisses it before creating a new
     * one, so two of these dialogs never stack.
     */
    private MessageDialogFragment mDialog;

    /**
     * A fragment with no attached activity counts as destroyed. The finish, close and refresh
     * helpers test this before calling requireActivity, which would throw when detached.
     */
    public boolean isActivityDestroyed() {
        return getActivity() == null;
    }

    /**
     * checks for permissions, if not provided requests them
     * @param permission The permission to request
     *
     * return true if already present false if requested
     */
    public boolean checkAndRequestPermission(String permission, int permissionRequestCode) {
        // Fine location is always requested together with coarse in one system request. The array
        // overload returns false as soon as either of the two is missing.
        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
            String perms[] = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            return checkAndRequestPermission(perms, permissionRequestCode);
        } else {
            // Any other permission is checked and requested on its own. A false return means a
            // request was sent, not that it was denied; the answer arrives later in
            // onRequestPermissionsResult with permissionRequestCode.
            boolean hasPermission = PermissionUtils.hasPermission(requireContext(), permission);
            if (!hasPermission) {
                //regular permission request
                requestPermissions(new String[]{permission}, permissionRequestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * checks for permissions, if not provided requests them
     *
     * @param permissions The permissions to request
     *                    <p>
     *                    return true if already present false if requested
     */
    public boolean checkAndRequestPermission(String[] permissions, int permissionRequestCode) {
        // Stops at the first missing permission and then requests the whole array again, including
        // entries already granted. An empty array requests nothing and returns true.
        for (String permission : permissions) {
            boolean hasPermission = PermissionUtils.hasPermission(requireContext(), permission);
            if (!hasPermission) {
                //regular permission request
                requestPermissions(permissions, permissionRequestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * Presents a dialog telling the user that location services are unavailable.
     * The positive button opens the location source settings.
     */
    public void checkLocationServiceEnabled() {
        // Builds the location-services dialog with a positive and a cancel button. A
        // PermissionDialogListener of type 0 then opens location settings on positive, and on
        // negative it lets GeofenceSettingsFragment redraw.
        DialogParams params = new DialogParams();
        params.message = getString(R.string.location_services_unavailable_dialog_message);
        DialogButton dialogButton = new DialogButton(getString(R.string.location_services_dialog_positive_button),
                getString(R.string.fragment_alert_dialog_cancel_button), null);
        params.buttons = dialogButton;
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = MessageDialogFragment.newInstance(params);
        mDialog.dialogListener = new PermissionDialogListener(this, 0);
        // Not cancelable, so back or an outside tap cannot close it without one of the button
        // callbacks running.
        mDialog.setCancelable(false);
        mDialog.show(getActivity().getSupportFragmentManager(), "checkLocationServiceEnabled", true);
    }

    /**
     * Same dialog as the no-argument version, but the caller's listener handles the buttons and it
     * is shown under a different tag.
     */
    public void checkLocationServiceEnabled(DialogListener listener) {
        DialogParams params = new DialogParams();
        params.message = getString(R.string.location_services_unavailable_dialog_message);
        DialogButton dialogButton = new DialogButton(getString(R.string.location_services_dialog_positive_button),
                getString(R.string.fragment_alert_dialog_cancel_button), null);
        params.buttons = dialogButton;
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = MessageDialogFragment.newInstance(params);
        mDialog.dialogListener = listener;
        mDialog.setCancelable(false);
        mDialog.show(getActivity().getSupportFragmentManager(), "SHOW_CONTRACTOR_MODE", true);
    }

    /**
     * Closes current activity if Activity is alive
     */
    public void finishActivity() {
        if (!isActivityDestroyed()) {
            requireActivity().finish();
        }
    }

    /**
     * The result is set before finish so the activity that started this one receives resultCode
     * and intent.
     */
    public void finishActivity(int resultCode, Intent intent) {
        if (!isActivityDestroyed()) {
            requireActivity().setResult(resultCode, intent);
            requireActivity().finish();
        }
    }


    /**
     * Returns true only if at least one activity resolves the intent with MATCH_DEFAULT_ONLY. It
     * returns false while detached, because the package manager is reached through the activity.
     */
    public boolean isIntentActionSafe(Intent intent) {
        if (getActivity() == null || !isAdded()) {
            return false;
        }
        final List<ResolveInfo> activities = requireActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return !activities.isEmpty();
    }

    /**
     * Delegates to close, which asks the host BaseActivity to finish this fragment.
     */
    public void setFenceValues(FenceViewValues values) {
        close();
    }

    @Override
    public void onPostData(Object data) {
        if (!isActivityDestroyed()) {
            // Hands the data on to a DispatchTask tagged 16 on the UI thread. runOnUiThread runs
            // it at once when already on that thread and posts it otherwise.
            getActivity().runOnUiThread(new DispatchTask(this, 16, data));
        }
    }

    public void onClick(View v) {
        finishActivity();
    }

    /**
     * The default tag is the simple class name, so two instances of one class share a tag.
     */
    public String getFragmentTag() {
        return getClass().getSimpleName();
    }

    public boolean updateToolbar() {
        return true;
    }

    public boolean isAddToBackStack() {
        return true;
    }

    /**
     * The host must be a BaseActivity; the cast throws ClassCastException for any other activity.
     */
    public void close() {
        if (!((isActivityDestroyed()))) {
            ((BaseActivity) requireActivity()).onFragmentFinish();
        }
    }

    public void dismissFragment() {
        close();
    }

    /**
     * Detaching and then attaching in one transaction rebuilds this fragment's view through
     * onDestroyView and onCreateView while keeping the same instance and its fields.
     * commitAllowingStateLoss lets this run even after state was saved.
     */
    public void refresh() {
        if (!((isActivityDestroyed()))) {
            final FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.detach(this);
            transaction.attach(
                    this);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Returns true only when this object is a SplitConfirmationFragment. Subclasses override it to
     * give their own answer.
     */
    public boolean onBackPressed() {
        return this instanceof SplitConfirmationFragment;
    }

    /**
     * For fine location the message embeds the location permission title. For POST_NOTIFICATIONS
     * it joins the consent description and action strings. Type 1 makes the positive button open
     * this app's details settings page.
     */
    public void permissionDeniedAlert(String permission) {
        DialogParams params = new DialogParams();
        final Context context = requireContext();
        String title = "";
        if(Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)){
            title = context.getString(R.string.location_permission);
        }
        if(Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permission)) {
            params.message = getString(R.string.permission_denied_alert_message, title);
        }else if(Manifest.permission.POST_NOTIFICATIONS.equalsIgnoreCase(permission)) {
            params.message = getString(R.string.notification_consent_desc) + getString(R.string.notification_consent_action);
        }
        DialogButton dialogButton = new DialogButton(getString(R.string.location_services_dialog_positive_button), getString(R.string.fragment_alert_dialog_cancel_button), null);
        params.buttons = dialogButton;
        if (mDialog != null) {
            mDialog.dismiss();
        }

        mDialog = MessageDialogFragment.newInstance(params);
        mDialog.dialogListener = new PermissionDialogListener(this, 1);
        mDialog.setCancelable(false);
        mDialog.show(getActivity().getSupportFragmentManager(), "permissionDeniedDialog", true);
    }
}
