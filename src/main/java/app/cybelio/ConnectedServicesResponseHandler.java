package app.cybelio;

import androidx.fragment.app.DialogFragment;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.events.ConnectedServicesKey;
import app.analytics.events.ViewedConnectedServicesEvent2;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.solralia.ConnectedServicesPartnersFragment;
import app.deviceflow.LogUtils;
import app.error.HasReadableName;
import app.analytics6.TaggedEvent;
import app.ui.progress.ProgressDialogs;

import analytics.events.ConnectedServicesEvent;
import analytics.events.PartnersCountKey;

import connected.services.ConnectedServiceDevice;
import connected.services.ConnectedServicePartner;
import connected.services.ConnectedServices;
import connected.services.ConnectedServicesView;

import dialog.DialogParams;
import contractor2.DialogClickHandler;
import logging.Logger2;
import network.ErrorResponse;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.solnetro.granite.restclient.solralia.response.KTConnectedServicesDevice;
import com.solnetro.granite.restclient.solralia.response.KTConnectedServicesPartnerResponse;
import com.solnetro.granite.restclient.solralia.response.KTConnectedServicesResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Callback for the connected-services fetch. It maps the response into ConnectedServices and
 * passes it to the ConnectedServicesPartnersFragment held in view.
 */
public final class ConnectedServicesResponseHandler implements RequestCallback {

    /**
     * Must be set before a callback arrives. While it is null, onData does nothing past logging
     * and onError only logs.
     */
    public ConnectedServicesView view;

    @Override
    public void onData(EmptyResponse data) {
        Logger2.info("KTSolraLiaLogic", "onData : ");
        ConnectedServicesView connectedServicesView = this.view;
        // Only KTConnectedServicesResponse is handled. Any other EmptyResponse leaves the UI and
        // the progress dialog untouched.
        if (connectedServicesView != null && data instanceof KTConnectedServicesResponse) {

            KTConnectedServicesResponse response = (KTConnectedServicesResponse) data;
            ConnectedServices connectedServices = null;
            List<ConnectedServicePartner> partnerList = new ArrayList();
             // When partners is null, connectedServices stays null. The fragment still receives
             // that null, and no analytics are sent. An empty partner list gives a non-null object
             // that reports a count of 0.
             if (response != null && response.getPartners() != null) {
                connectedServices = new ConnectedServices(response.getUserId(), (ArrayList<ConnectedServicePartner>) partnerList);
                List<KTConnectedServicesPartnerResponse> partnerResponse = response.getPartners();
                 if (partnerResponse != null) {
                    for (KTConnectedServicesPartnerResponse partnerData : partnerResponse) {
                        List<ConnectedServiceDevice> deviceList = new ArrayList();
                         // A partner with null devices is still added, with an empty device list.
                         if (partnerData.getDevices() != null) {
                            List<KTConnectedServicesDevice> devices = partnerData.getDevices();
                             if (devices != null) {
                                for (KTConnectedServicesDevice deviceData : devices) {
                                    ConnectedServiceDevice connectedServiceDevice =
                                            new ConnectedServiceDevice(
                                                    deviceData.getDeviceId(), deviceData.getDeviceName(), deviceData.getDeviceMac(), deviceData.getDeviceClass(), deviceData.getLocationId(), deviceData.getLocationName());
                                    deviceList.add(connectedServiceDevice);
                                }
                            }
                        }
                        partnerList.add(
                                new ConnectedServicePartner(
                                        partnerData.getPartnerId(), partnerData.getPartnerApplicationId(),partnerData.getPartnerName(),(ArrayList<ConnectedServiceDevice>) deviceList));
                    }
                }
            }

            // The cast requires the view to be a ConnectedServicesPartnersFragment. Any other
            // implementation throws ClassCastException.
            ConnectedServicesPartnersFragment fragment = (ConnectedServicesPartnersFragment) connectedServicesView;
            // When the fragment is detached or has no activity, the result is dropped and the
            // progress dialog is left as it is.
            if (fragment.getActivity() != null && fragment.isAdded()) {
                // Assigned before updateUI so the refresh reads the new data.
                fragment.partnersData = connectedServices;
                fragment.updateUI();
                ProgressDialogs.dismiss();
                if (connectedServices != null) {
                    List partners = connectedServices.partners;
                    if (partners != null) {
                        // Report the number of partners to both analytics trackers
                        AmplitudeEventBase viewedEvent = ViewedConnectedServicesEvent2.INSTANCE;
                        // The partner count goes to two trackers: the Amplitude properties and the
                        // tagged ConnectedServicesEvent.
                        int size = partners.size();
                        // A JSONException while saving the Amplitude properties is only logged and
                        // does not stop the tagged event below.
                        try {
                            viewedEvent.userProperties.put(ConnectedServicesKey.PARTNER_COUNT.toString(), String.valueOf(size));
                            viewedEvent.trackEventWithProperties(viewedEvent.userProperties);
                        } catch (JSONException e) {
                            LogUtils.logException(e, new StringBuilder("toJson():"), e);
                        }
                        int partnerCount = partners.size();
                        TaggedEvent event;
                        // Lazily creates the shared event under its class lock, so concurrent
                        // callers tag the same instance.
                        synchronized (ConnectedServicesEvent.class) {
                            if (ConnectedServicesEvent.instance == null) {
                                ConnectedServicesEvent.instance = new ConnectedServicesEvent();
                            }
                            event = ConnectedServicesEvent.instance;
                        }
                        event.tags.put(PartnersCountKey.PARTNERS_COUNT, String.valueOf(partnerCount));
                        event.tagEvent();
                    }
                }
            }
        }
    }

    @Override
    public void onError(HasReadableName creatureType, ErrorResponse errorResponse) {
        // Logs the message and code, which print as "null" when errorResponse is null.
        Logger2.error("KTSolraLiaLogic", "fetchConnServicePartners Error : " +
                ((errorResponse != null) ? errorResponse.message
                        : null) + ", code: " + ((errorResponse != null) ? errorResponse.code
                : null));
        ConnectedServicesView connectedServicesView = this.view;
        if (connectedServicesView == null) return;
        ConnectedServicesPartnersFragment fragment = (ConnectedServicesPartnersFragment) connectedServicesView;
        Logger2.error("KTConnectedServicePartnersFragment",
                "ConServicePartnersFragment failed to fetch connected services : ");
        // Same guard as onData. A detached fragment gets no dialog, and the progress dialog is
        // left as it is.
        if (fragment.getActivity() != null && fragment.isAdded()) {
            ProgressDialogs.dismiss();
            DialogFragment previousDialog = fragment.logic;
            // Any earlier error dialog is passed to U3 and its reference cleared before a new one
            // is built.
            if (previousDialog != null) {
                previousDialog.dismiss();
                fragment.logic = null;
            }
            DialogParams params = new DialogParams();
            params.message = fragment.getString(R.string.error_message_conn_services);
            params.title = fragment.getString(R.string.location_validation_title);
            params.buttons = new DialogButton(fragment.getString(R.string.err_dialog_ok), null, null);
            fragment.logic = MessageDialogFragment.newInstance(params);
            fragment.logic.setCancelable(false);
            MessageDialogFragment errorDialog = fragment.logic;
            if (errorDialog != null) {
                errorDialog.dialogListener = new DialogClickHandler(fragment, 8);
            }
            if (errorDialog != null) {
                // Shown through the activity's fragment manager under the tag
                // "connected_service_error".
                errorDialog.show(fragment.requireActivity().getSupportFragmentManager(),
                        "connected_service_error", true);
            }
        }
    }

    @Override
    public void onSuccess(HasReadableName creatureType) {
        // Only logs. No UI or analytics change happens here.
        Logger2.info("KTSolraLiaLogic", "On API Success");
    }
}
