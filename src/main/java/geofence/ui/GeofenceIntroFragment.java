/*
 * Runs the first screen of the geofence flow: a header message built from the session's radius, a
 * button that starts the flow, and a help link. Both click listeners are IntroClickListener
 * instances that call back into this fragment. Starting the flow needs location services first,
 * then fine and background location permissions; once they are granted it sets the session's
 * onboarding flow type and moves on. Permission results return through onRequestPermissionsResult,
 * which either goes on to the get-started screen or, after a denial that may not be prompted
 * again, opens the app's system settings page.
 */
package geofence.ui;

import logging.Logger;

import app.deviceflow.LogUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.TransitionAnim;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import dial.PermissionUtils;

import app.onboarding4.OnboardingFlowType;

import session.AppSession;

import app.context.AppContext;

public class GeofenceIntroFragment extends DiyStepFragment {
    public static final int defaultValue = 0;
    /**
     * IntroClickListener reads this to decide whether the location consent dialog still needs
     * showing.
     */
    public boolean consentShown;
    public LyricTextView headerMessage;
    public LyricTextView helpLinkText;
    public String message = "";
    /**
     * Set when a permission is refused and no rationale may be shown, which usually means further
     * prompts are blocked; it stays true for the fragment's life, so later results also open
     * settings.
     */
    public boolean permissionDenied;
    /**
     * Action 0 runs the consent check and starts the flow; action 1 opens the help screen.
     */
    public final IntroClickListener enableFenceListener = new IntroClickListener(this, 0);
    public final IntroClickListener helpLinkListener = new IntroClickListener(this, 1);

    /**
     * Checks run in order: location services, then fine location with request code 3, then
     * background location with code 15; && short-circuits, so the background call runs only when
     * the fine-location call returns true.
     */
    public final void startGeofenceFlow() {
        if (!PermissionUtils.isLocationServiceEnabled()) {
            // Hands off to the location-services check and requests no permission on this path.
            checkLocationServiceEnabled();
        } else if (checkAndRequestPermission("android.permission.ACCESS_FINE_LOCATION", 3) && checkAndRequestPermission("android.permission.ACCESS_BACKGROUND_LOCATION", 15)) {
            AppSession.current.onboardingFlowType = OnboardingFlowType.INTRO_FLOW_TYPE;
            navigateToNext();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The radius is read once here, so the message shows its value at creation and does not
        // follow later radius changes.
        this.message = getString(R.string.geofence_intro_message1, AppSession.current.radius.getValue());
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ((DiyBaseActivity) getActivity()).enableButtons(false, false);
        ((DiyBaseActivity) getActivity()).updateActionBar(getString(R.string.fragment_geofence_menu_title), "");
        View view = layoutInflater.inflate(R.layout.fragment_geofence_intro, viewGroup, false);
        this.headerMessage = (LyricTextView) view.findViewById(R.id.geofence_header_message);
        this.helpLinkText = (LyricTextView) view.findViewById(R.id.geofence_help_link_text);
        ((LyricButton) view.findViewById(R.id.btn_enable_fence)).setOnClickListener(this.enableFenceListener);
        this.helpLinkText.setOnClickListener(this.helpLinkListener);
        // onCreate has already built the message, since it runs before onCreateView.
        this.headerMessage.setText(this.message);
        return view;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.debug("zn.c", LogUtils.newBuilderWithInt("onRequestPermissionsResult ", requestCode, " grantResults ").append(grantResults.length).toString());
        // Only request codes 3 and 15 are handled here; any other code falls through to the
        // settings check below.
        if (requestCode == 3 || requestCode == 15) {
            int index = 0;
            boolean allGranted = false;
            // Stops at the first permission that was not granted.
            while (true) {
                if (index >= permissions.length) {
                    // Reached only after every result equals 0, which is
                    // PackageManager.PERMISSION_GRANTED.
                    allGranted = permissions.length > 0;
                    break;
                }
                String permission = permissions[index];
                if (grantResults[index] == 0) {
                    index++;
                } else {
                    // With no rationale to show after a refusal, the system will not prompt again,
                    // so the user must be sent to settings.
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        this.permissionDenied = true;
                    }
                    // Example: results [0, -1] stop at index 1 and leave allGranted false.
                    break;
                }
            }
            // An empty permissions array leaves allGranted false. Android delivers an empty
            // array when a request is interrupted.
            if (allGranted) {
                // Background location is a separate permission only from Android 10 (Q).
                if (requestCode == 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        && !checkAndRequestPermission("android.permission.ACCESS_BACKGROUND_LOCATION", 15)) {
                    // When the background-location call returns false, moving on is skipped here;
                    // for code 15 this branch is not taken at all.
                    return;
                }
                // Unlike startGeofenceFlow, which calls navigateToNext, this path replaces the
                // detail pane directly with the get-started screen.
                AppSession.current.onboardingFlowType = OnboardingFlowType.INTRO_FLOW_TYPE;
                ((BaseActivity) getActivity()).updateDetailPane(new GeofenceGetStartedFragment(), TransitionAnim.SUB_MENU);
                return;
            }
        }
        // Reached after a denial or an unhandled request code, but settings open only if
        // permissionDenied was set, now or on an earlier result.
        if (this.permissionDenied) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The package URI points the settings page at this app's own details.
            intent.setData(Uri.fromParts("package", AppContext.instance.getContext().getPackageName(), null));
            startActivity(intent);
        }
    }

    @Override
    public final void onStart() {
        // Adds nothing beyond the superclass call.
        super.onStart();
    }
}
