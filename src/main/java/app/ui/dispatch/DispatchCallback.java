/*
 * Routes the success or failure of several unrelated requests to the right screen. kind picks the
 * branch, and payload holds the object that branch casts and works on. Kind 0 passes the result to
 * a ResultCallback. Kind 1 closes the onboarding consent screen and fetches locations. Kind 2
 * handles the settings consent screen. Any other kind logs an invite update failure, or on success
 * starts a plan purchase query. Each branch casts the payload without checking, so the payload
 * must match the kind.
 */
package app.ui.dispatch;

import androidx.fragment.app.Fragment;

import dialog.DialogParams;

import app.model.LocationManager2;
import app.model.MigrationInfo;
import app.model.DeviceType2;

import app.settings2.MyAccountSettingsFragment;

import app.caspian.util.CaspianUtilsKt;

import app.payment.PlanPresenter;

import app.callback3.ResultCallback;

import app.ui.progress.ProgressDialogs;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;

import consent.ConsentListener;

import diy2.DialogClickListener;

import onboarding.consent.DataConsentFragment;

import sharing.ResultHandler;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import logging.Logger2;

import java.util.ArrayList;

public final class DispatchCallback implements ResultHandler {
    /**
     * Selects the branch in both dispatch methods: 0, 1 and 2 have their own cases, and any other
     * value goes to default.
     */
    public final int kind;
    /**
     * The type depends on kind, for example a ResultCallback for 0 or a MyAccountSettingsFragment
     * for the default success path.
     */
    public final Object payload;

    public DispatchCallback(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    public final void dispatchFailure() {
        switch (this.kind) {
            case 0:
                Logger2.logMessage("ProAnalyticStatusLogic: setAnalyticsStatus success");
                ResultCallback resultCallback = (ResultCallback) this.payload;
                // A null callback is allowed and simply ignored.
                if (resultCallback != null) {
                    resultCallback.onFailure();
                    return;
                }
                return;
            case 1:
                Logger2.logTagged("HHDataConsentFragment", "onFailure");
                // The progress dialog closes before locations are fetched and the screen is
                // closed.
                ProgressDialogs.dismiss();
                DataConsentFragment dataConsentFragment = (DataConsentFragment) this.payload;
                ConsentListener listener = dataConsentFragment.listener;
                if (listener != null) {
                    // Any ConsentListener other than DashBoardActivity throws
                    // ClassCastException here.
                    DashBoardActivity activity = (DashBoardActivity) listener;
                    Logger2.logVerbose("https:// fetch getLocationsAfterLoggedIn()");
                    activity.fetchLocations();
                }
                // The consent screen closes whether or not a listener was set.
                dataConsentFragment.close();
                return;
            case 2:
                ProgressDialogs.dismiss();
                Logger2.logTaggedError("KTDataConsentSettingsFragment", "unable to get the data consent status.");
                // This is the settings DataConsentFragment, a separate class from the onboarding
                // one with the same simple name used in case 1.
                Fragment fragment = (app.settings2.DataConsentFragment) this.payload;
                DialogParams dialogParams = new DialogParams();
                dialogParams.title = fragment.getString(R.string.error);
                dialogParams.message = fragment.getString(R.string.platform_entity_not_found_msg);
                dialogParams.buttons = new DialogButton(fragment.getString(R.string.alert_button_ok), null, null);
                MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(dialogParams);
                // Back presses and outside taps cannot dismiss the error dialog, so only its
                // button closes it.
                messageDialogFragment.setCancelable(false);
                messageDialogFragment.dialogListener = new DialogClickListener(messageDialogFragment, 15, fragment);
                messageDialogFragment.show(fragment.requireActivity().getSupportFragmentManager(), "SHOW_ERROR_MESSAGE", true);
                return;
            default:
                ProgressDialogs.dismiss();
                Logger2.logFailure("updating the invite user list is failed");
                return;
        }
    }

    public final void dispatchSuccess() {
        switch (this.kind) {
            case 0:
                Logger2.logMessage("ProAnalyticStatusLogic: setAnalyticsStatus success");
                ResultCallback resultCallback = (ResultCallback) this.payload;
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                    return;
                }
                return;
            case 1:
                Logger2.logTagged("HHDataConsentFragment", "OnSuccess");
                ProgressDialogs.dismiss();
                DataConsentFragment consentFragment = (DataConsentFragment) this.payload;
                ConsentListener listener = consentFragment.listener;
                if (listener != null) {
                    DashBoardActivity activity = (DashBoardActivity) listener;
                    Logger2.logVerbose("https:// fetch getLocationsAfterLoggedIn()");
                    activity.fetchLocations();
                }
                consentFragment.close();
                return;
            case 2:
                ProgressDialogs.dismiss();
                Logger2.logTagged("KTDataConsentSettingsFragment", "onSuccess do nothing");
                app.settings2.DataConsentFragment dataConsentFragment = (app.settings2.DataConsentFragment) this.payload;
                // On success the settings screen closes only if back was pressed; otherwise it
                // stays open.
                if (dataConsentFragment.backPressed) {
                    dataConsentFragment.close();
                    return;
                }
                return;
            default:
                MyAccountSettingsFragment myAccountSettingsFragment = (MyAccountSettingsFragment) this.payload;
                // The query takes the camera-and-security child values, plus device types that are
                // added only when the Camera card's value equals its child value, ignoring case.
                ArrayList cameraAndSecurityChildValues = CaspianUtilsKt.getCameraAndSecurityChildValues();
                CardType cardType = CardType.Camera;
                String value = cardType.getValue();
                ArrayList<String> deviceTypes = new ArrayList<>();
                // When the two values differ, the device type list is sent empty.
                if (value.equalsIgnoreCase(cardType.getChilValue())) {
                    deviceTypes.add(DeviceType2.Camera.getDeviceTypeValue());
                    deviceTypes.add(DeviceType2.CameraC2.getDeviceTypeValue());
                    deviceTypes.add(DeviceType2.DAS.getDeviceTypeValue());
                }
                PlanPresenter planPresenter = new PlanPresenter();
                GraniteRestFacade graniteRestFacade = new GraniteRestFacade();
                // The presenter gets the fragment as its view before the request starts, and the
                // fragment keeps the presenter afterwards.
                planPresenter.view = myAccountSettingsFragment;
                // Uses the currently selected location's id, and the presenter is passed as the
                // last argument.
                graniteRestFacade.getPurchaseDetailsFromCHIL(MigrationInfo.INSTANCE.version, "SubscriptionStatus", cameraAndSecurityChildValues, deviceTypes, "Storage", LocationManager2.INSTANCE.getSelectedLocation().locationId, planPresenter);
                myAccountSettingsFragment.planPresenter = planPresenter;
                return;
        }
    }
}
