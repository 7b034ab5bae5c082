/*
 * Reacts to two pro-related switches, picked by the action code given at construction. Code 0
 * serves the data-sharing switch: turning it on opens a consent dialog, and turning it off opens a
 * confirmation prompt whose clicks go back to the fragment through a dispatcher. Any other code
 * serves the sub-branding switch. It asks each of the pro's branding devices to show or hide the
 * logo, updates each card at once and tracks an event per device. It may then open the
 * sub-branding screen, and it always rebinds the pro details.
 */
package app.geofence10;

import android.text.TextUtils;
import android.widget.CompoundButton;

import app.analytics.device.AmplitudeEventBase;

import app.api.HomeApiFacade;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.profeatures.ProSubBrandingFragment;
import com.honeywell.granite.restclient.titan.ProDetails.request.ShowSubBrandingRequestModel;


import app.card.SortableCard;

import dialog.DialogParams;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;

import zwave3.DialogClickDispatcher;

import app.model.LocationManager2;

import app.deviceflow.LogUtils;

import app.dratemex.ProDataConsentResponseModel;

import app.event.rebate.ConsentState;
import app.event.rebate.EnabledState;
import app.event.rebate.ProInfoKey;
import app.event.rebate.SubBrandingToggleEvent;

import app.support.AppUtils;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Toggle listener on enable share data with pro
 */
public final class ProSharingToggleListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * 0 selects the data-sharing branch and any other value selects the sub-branding branch.
     */
    public final int action;

    /**
     * the fragment
     */
    public final ProDetailsFragment fragment;

    /**
     * Constructor
     *
     * @param fragment {@link ProDetailsFragment}
     * @param action how to perform
     */
    public ProSharingToggleListener(ProDetailsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (action) {
            case 0: {
                int defaultSource = ProDetailsFragment.DEFAULT_SOURCE;
                // checked is the switch's new state, which it already holds when this callback
                // runs.
                if (checked) {
                    String source = ProDetailsFragment.SOURCE;
                    // The consent dialog gets the fragment's consentRequestId, the pro key and
                    // USER_UPDATE as its consent state; this branch sends no request itself.
                    AppUtils.createDataSharingFragment(fragment.consentRequestId, fragment.proDetails.key, ConsentState.USER_UPDATE.toString())
                            .show(fragment.getActivity().getSupportFragmentManager(), "dataSharing");
                } else {
                    String title = fragment.getString(R.string.pro_later_sharing_prompt_title);
                    // The pro's title fills the placeholder in the prompt message.
                    String message = fragment.getString(R.string.pro_later_sharing_prompt_message, fragment.proDetails.title);
                    DialogParams messageParams = new DialogParams();
                    messageParams.title = title;
                    messageParams.message = message;
                    DialogButton dialogButton = new DialogButton(fragment.getString(R.string.action_button_cancel), fragment.getString(R.string.action_button_reject), null);
                    messageParams.buttons = dialogButton;
                    MessageDialogFragment stopSharingDialogFragment = MessageDialogFragment.newInstance(messageParams);
                    // Not cancelable, so back presses and outside taps don't dismiss it and only
                    // its buttons close it.
                    stopSharingDialogFragment.setCancelable(false);
                    // The dispatcher routes the dialog's button clicks to the fragment, tagged
                    // with 21 and holding the dialog itself.
                    DialogClickDispatcher listener = new DialogClickDispatcher(fragment, 21, stopSharingDialogFragment);
                    stopSharingDialogFragment.dialogListener = listener;
                    stopSharingDialogFragment.show(fragment.getActivity().getSupportFragmentManager(), "displayErrorDialog", true);
                }

                break;
            }

            default: {
                int defaultSource = ProDetailsFragment.DEFAULT_SOURCE;
                //show or hide the sub-branding logo on the pro's devices
                ArrayList<SortableCard> devices = (ArrayList<SortableCard>) LocationManager2.INSTANCE.getSelectedLocation().findDevicesByLocation(fragment.proId, "BrandingPartnerDeviceService");

                for (SortableCard device : devices) {
                    ProDataConsentResponseModel response = new ProDataConsentResponseModel();
                    // The card's subtitle serves as the device id for the request.
                    String deviceId = device.subtitle;
                    HomeApiFacade facade = new HomeApiFacade();
                    ShowSubBrandingRequestModel requestModel = new ShowSubBrandingRequestModel(checked);
                    // The request goes through a fresh facade with an empty response model, and
                    // the card's logo flag is set right after without waiting for a reply.
                    facade.enableSubBrandingLogo(deviceId, requestModel, response);
                    device.largeImage.enabled = checked;

                    // One event is tracked per device, so three devices send three events; with no
                    // devices nothing is requested or tracked, but the screen below still opens
                    // and the details are still rebound.
                    SubBrandingToggleEvent proIdEvent = SubBrandingToggleEvent.getInstance();
                    String proId = fragment.proId;
                    if (!TextUtils.isEmpty(proId)) {
                        try {
                            proIdEvent.userProperties.put(ProInfoKey.PRO_ID.toString(), proId);
                            proIdEvent.userProperties.put(ProInfoKey.PRO_ID.toString(), proId);
                        } catch (JSONException e) {
                            LogUtils.logError(e, new StringBuilder("toJson():"), e);
                        }
                    }

                    AmplitudeEventBase statusEvent = SubBrandingToggleEvent.getInstance();
                    String companyName = fragment.proDetails.title;
                    try {
                        // The status is recorded as EnabledState text, ON when the switch was
                        // turned on.
                        statusEvent.userProperties.put(ProInfoKey.STATUS.toString(), (checked ? EnabledState.ON : EnabledState.OFF).toString());
                        statusEvent.userProperties.put(ProInfoKey.COMPANY_NAME.toString(), companyName);
                    } catch (JSONException e) {
                        LogUtils.logError(e, new StringBuilder("toJson():"), e);
                    }

                    SubBrandingToggleEvent trackedEvent = SubBrandingToggleEvent.getInstance();
                    trackedEvent.trackEventWithUser(trackedEvent.userProperties, trackedEvent.userProperties);
                }

                // The sub-branding screen opens only when the switch is turned on, and only after
                // every device request has been issued.
                if (checked) {
                    ProSubBrandingFragment subBrandingFragment = ProSubBrandingFragment.newInstance(
                            fragment.proDetails.title,
                            fragment.proDetails.path,
                            fragment.proDetails.fileName,
                            fragment.proDetails.summary
                    );
                    subBrandingFragment.show(fragment.getActivity().getSupportFragmentManager(), "subBranding");

                }
                // Rebinding runs for both the on and the off state, after the device loop.
                fragment.bindProDetails(fragment.proDetails);
            }
        }

    }
}
