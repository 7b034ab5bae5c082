/*
 * Handles the intro screen's clicks, with the behaviour chosen by an action code fixed at
 * construction: 0 for the enable-fence button and any other value for the help link. For action 0
 * it shows a location consent dialog when consent is missing and the dialog has not been shown,
 * and otherwise starts the geofence flow. Any other value opens the solution help screen in the
 * detail pane.
 */
package geofence.ui;

import android.view.View;

import dialog.DialogParams;

import app.model.TransitionAnim;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;

import app.editor.ActionDispatcher;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;

import dial.PermissionUtils;

public final class IntroClickListener implements View.OnClickListener {
    public final int action;
    public final GeofenceIntroFragment fragment;

    public IntroClickListener(GeofenceIntroFragment geofenceIntroFragment, int i) {
        this.action = i;
        this.fragment = geofenceIntroFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                GeofenceIntroFragment geofenceIntroFragment = this.fragment;
                int i = GeofenceIntroFragment.defaultValue;
                if (!PermissionUtils.hasLocationConsent() && !geofenceIntroFragment.consentShown) {
                    DialogParams dialogParams = new DialogParams();
                    dialogParams.message = geofenceIntroFragment.getString(R.string.location_consent_desc);
                    dialogParams.buttons = new DialogButton(geofenceIntroFragment.getString(R.string.dialog_ok_button), null, null);
                    MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(dialogParams);
                    // Not cancelable, so the user has to press OK; the outcome goes to
                    // ActionDispatcher with code 2 and the intro fragment.
                    messageDialogFragment.setCancelable(false);
                    messageDialogFragment.dialogListener = new ActionDispatcher(2, geofenceIntroFragment);
                    messageDialogFragment.show(geofenceIntroFragment.getActivity().getSupportFragmentManager(), "SHOW_LOCATION_CONSENT", true);
                    // Returns without starting the flow, so continuing is left to the dialog's
                    // listener.
                    return;
                }
                geofenceIntroFragment.startGeofenceFlow();
                return;
            // Every action other than 0, including 1, opens the help screen.
            default:
                ((DiyBaseActivity) this.fragment.getActivity()).updateDetailPane(new GeofenceSolutionHelpFragment(), TransitionAnim.SUB_MENU);
                return;
        }
    }
}
