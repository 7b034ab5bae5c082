/*
 * Setup step that connects the phone to a device over Wi-Fi and then runs a three-request exchange
 * with the device before moving the screen on. onStart registers the step with the shared Wi-Fi
 * reachability manager, creating the manager if it is absent, and passes its network-change, error
 * and scan callbacks on to connectionListener. The step unregisters on PostConnected and in
 * onComplete. initiateWapiCommunication starts a chain that onDeviceNetworkData drives: each reply
 * triggers the next request. The final device-info reply sets initStatus to success and, through
 * wapiListener's fragment, records stats, tracks an analytics event and navigates on. Any request
 * error resets initStatus, reports the failure and shows a non-cancelable error dialog.
 */
package wifi.connect;

import org.json.JSONException;
import app.deviceflow.LogUtils;
import app.analytics.device.AmplitudeEventBase;
import app.analytics5.ConnectedByApModeEvent;
import app.analytics5.ErrorStatusKey;
import app.ixvatec.ConnectStatKey;
import app.ixvatec.ConnectStatValue;
import app.ixvatec.InstallStatKey;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.device.setup.SetupState;
import app.device.setup.StatType;
import app.diy.model2.DiyScreenState;
import app.ixvatec.ConnectStepStats;
import app.event.rebate.CommonResponse;
import app.init.InitResult;
import app.network.DeviceNetworkListener;
import app.network.RequestTypeInterface;
import app.network.WifiDelegate;
import app.solratec.StateCallbackDispatcher;
import app.ui.progress.ProgressDialogs;
import app.wifi.model.WifiNetwork;

import android.os.Handler;
import android.os.Looper;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.wifi.wapi.WapiRequestType;
import com.honeywell.granite.framework.diy.domain.dorvitix.WifiConnectionCallback;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.restclient.base.EmptyResponse;

import diy.connect.ui.ConnectToDeviceFragment;

import java.util.ArrayList;
import java.util.List;

import wifi.WifiStateEvent;
import wifi.response.DeviceInfoResult;
import wifi.response.PhoneNameResult;
import wifi.response.WapiKeyResult;

import renmevex.DismissListener;

import network.ErrorResponse;

import logging.Logger2;

import logutil.LogHelper;

public final class ConnectToDeviceStep extends DiyStepLogic implements com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiNetworkListener, DeviceNetworkListener {
    private static final String TAG ="[DIYREG-ConnectToDevice]";
    
    /**
     * Holds the latest Wi-Fi scan results and is replaced wholesale each time a scan completes.
     */
    public final ArrayList scanResults;
    
    /**
     * Receives the connected, connection-failed, mobile-Wi-Fi-disabled and scan-completed notices;
     * each notice is skipped while this is null.
     */
    public WifiConnectionCallback connectionListener;
    
    /**
     * Its target must be a ConnectToDeviceFragment. The device callbacks cast it and only reach
     * the UI when this listener is non-null.
     */
    public StateCallbackDispatcher wapiListener;
    
    /**
     * Outcome of the device exchange. It starts as InitError, becomes InitSuccess only on a
     * device-info reply, and goes back to InitError on any request error.
     */
    public InitResult initStatus;
    
    public Handler mainHandler;
    
    /**
     * Sends the phone-name, wapi-key and device-info requests, each reporting back to this step as
     * its DeviceNetworkListener.
     */
    public final WifiDelegate deviceRequester;
    
    public ConnectToDeviceStep(DiySection section) {
        super(section);
        scanResults = new ArrayList<>();
        initStatus = InitResult.InitError;
        mainHandler = new Handler(Looper.getMainLooper());
        Logger2.log("[DIYREG-ConnectToDevice]", "<<<<<<<<<<<<   Start of [DIYREG-ConnectToDevice] >>>>>>>>>>>>");
        WifiStateEvent initialEvent = WifiStateEvent.PostMobileWifiDisabled;
        deviceRequester = new WifiDelegate();
    }

    @Override
	public final DiyStepFragment getUIFragment() {
        // Each call builds a new fragment.
        return new ConnectToDeviceFragment();
    }

    @Override
    public final void onComplete() {
        Logger2.log("[DIYREG-ConnectToDevice]", "onComplete");
        DiySetupState sharedState = DiySetupState.mSharedInstance;
        com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiReachabilityManager networkManager = sharedState.mWifiNetworkLogic;
        // Stops network-change callbacks before the base completion runs. This assumes onStart has
        // already created the shared manager; otherwise the field is null.
        networkManager.unregisterForNetworkChangeReciever();

        super.onComplete();
    }

    /** Starts the device exchange: phone name first, then (onDeviceNetworkData) wapi key and device info. */
    public final void initiateWapiCommunication() {
        deviceRequester.sendPhoneName(this);
    }

	@Override
    public final void onDeviceNetworkData(EmptyResponse response) {
        // The type of each reply selects the next request, so the order is phone name, wapi key,
        // then device info. A reply of any other type ends the chain with no callback.
        if (response instanceof PhoneNameResult) {
            Logger2.log(TAG, "Callback -> Phone response model");
            deviceRequester.getWapiKey(this);
        } else if (response instanceof WapiKeyResult) {
            Logger2.log(TAG, "Callback -> Wapi response model");
            // The wapi-key reply is stored in the shared screen state as deviceInfo; the
            // device-info reply below is stored as secondaryConfig.
            DiyScreenState.INSTANCE.deviceInfo = (WapiKeyResult) response;
            deviceRequester.getDeviceInfo(this);
        } else if (response instanceof DeviceInfoResult) {
            DiyScreenState.INSTANCE.secondaryConfig = (DeviceInfoResult) response;
            // Success is set before the listener check, so initStatus records it even when no
            // listener is attached.
            initStatus = InitResult.InitSuccess;
            DeviceInfoResult deviceInfoResult = DiyScreenState.INSTANCE.secondaryConfig;
            Logger2.log(
                    TAG, 
                    "Callback -> Device network data, mid: " + deviceInfoResult.getDeviceInfoResponse().getMacId()
            );
            deviceInfoResult.getDeviceInfoResponse().getMacId();
			final StateCallbackDispatcher connectListener = this.wapiListener;
            if (connectListener != null) {
                Logger2.log(TAG, "Callback -> Wapi init success");
                ConnectStepStats stats = ConnectStepStats.getInstance();
                String successStatus = ConnectStatValue.SUCCESS.toString();
                stats.tags.put(ConnectStatKey.WAPI_STATUS, successStatus);
                final StateCallbackDispatcher connectListener2 = connectListener;
                // The listener's target is cast to the fragment. A target of another type throws
                // ClassCastException here.
                final ConnectToDeviceFragment fragment = (ConnectToDeviceFragment)connectListener2.target;
                ProgressDialogs.dismiss();
                // Reads initStatus back through the fragment's view logic, which must be a
                // ConnectToDeviceStep. When that view logic is this step, the check passes because
                // initStatus was just set; otherwise a mismatch is reported instead of navigating.
                if (((ConnectToDeviceStep) fragment.mViewLogic).initStatus == InitResult.InitSuccess) {
					ConnectStepStats stats2 = ConnectStepStats.getInstance();
                    long duration = System.currentTimeMillis() - stats2.timestamp;
                    // Elapsed time since the stats timestamp, in whole seconds and truncated:
                    // 12,750 ms gives 12.
                    int i = (int) (duration / 1000);
                    stats2.tags.put(InstallStatKey.DURATION, String.valueOf(i));
                    stats2.tagEvent();
                    
                    Logger2.log(TAG, "Callback -> Auto Next, Completed Wapi communication");
                    AmplitudeEventBase event = ConnectedByApModeEvent.INSTANCE;
                    String responseStatus = CommonResponse.SUCCESS.toString();
                    if (responseStatus != null) {
                        String key = ErrorStatusKey.STATUS.toString();
                        // A JSON failure is only logged. The event is still tracked with whatever
                        // properties it already holds.
                        try {
                            event.userProperties.put(key, responseStatus);
                        } catch (JSONException ex) {
                            LogUtils.logJsonError(ex, new StringBuilder("toJson():"), ex);
                        }
                    }
                    event.setDeviceProperties();
                    event.trackEventWithProperties(event.userProperties);
                    // Navigation comes last, after the stats and the analytics event have been
                    // sent.
                    fragment.navigateToNext();
                } else {
					String initResult = String.valueOf(((ConnectToDeviceStep) fragment.mViewLogic).initStatus);
                    Logger2.log(
                            TAG, 
                            "Callback Error-> Wapi CommunicationStatus mismatch: " + initResult
                    );
                    ConnectToDeviceFragment.reportError(fragment, "Error-> Wapi CommunicationStatus mismatch: ");
                }
            }
        }
    }

    @Override
    public final void onDeviceNetworkError(RequestTypeInterface apiType, ErrorResponse response) {
        // apiType and response are each optional; a null value only drops its own log line.
        if (apiType != null) {
			Logger2.log(
                TAG, 
                "Callback -> Device network error, apiType: " + apiType
            );
			if (apiType == WapiRequestType.REQUEST_DEVICE_INFO) {
                apiType.toString();
            }
        }
        if (response != null) {
			LogHelper.appendAndLog(
                new StringBuilder("Callback -> Device network error, code: ").append(response.code).append("message: "),
                response.message,
                TAG
            );
        }
        
        // A failure at any stage of the chain puts the step back to InitError, even when no
        // listener is attached.
        initStatus = InitResult.InitError;
		final StateCallbackDispatcher connectListener = this.wapiListener;
        if (connectListener != null) {
            Logger2.log(TAG, "Callback -> Wapi init failure");
            ConnectStepStats stats = ConnectStepStats.getInstance();
            String failureStatus = ConnectStatValue.FAILED.toString();
            stats.tags.put(ConnectStatKey.WAPI_STATUS, failureStatus);
			final StateCallbackDispatcher connectListener2 = connectListener;
            final ConnectToDeviceFragment fragment = (ConnectToDeviceFragment)connectListener2.target;
            // The failure is reported before the progress dialog is dismissed and the error dialog
            // is built.
            ConnectToDeviceFragment.reportError(fragment, "Error - Wapi init failure");
            ProgressDialogs.dismiss();
            final ConnectToDeviceFragment fragment2 = fragment;
            Logger2.log(TAG, "View -> showErrorDialog");
            // The dialog needs a fragment that is added and has an activity. Otherwise nothing is
            // shown, although the error has already been reported.
            if ((fragment2.getActivity() != null) && (fragment2.isAdded())) {
				DialogParams dialogParams = new DialogParams();
                String title = fragment2.getString(R.string.error);
                dialogParams.title = title;
                // The message text depends on the stat type held in SetupState.
                int msg = StatType.Jasper == SetupState.INSTANCE.statType ? R.string.thermostat_disconnected_new : R.string.thermostat_disconnected;
                String message = fragment2.getString(msg);
                dialogParams.message = message;
                String cancel = fragment2.getString(R.string.err_dialog_cancel_install);
                // The dialog offers a single cancel-install button.
                dialogParams.buttons = new DialogButton(cancel, null, null);
                MessageDialogFragment dialog = MessageDialogFragment.newInstance(dialogParams);
                // The dialog is not cancelable, so the user must press the button; dismissal goes
                // to a DismissListener built with code 2 and the fragment.
                dialog.setCancelable(false);
                dialog.dialogListener = new DismissListener(2, fragment2);
                dialog.show(fragment2.getActivity().getSupportFragmentManager(), "Socket_Error", true);
            }
        }
    }

	@Override
    public final void onDeviceNetworkSuccess(RequestTypeInterface apiType) {
        Logger2.log(TAG, "Callback -> on Device Network Success");
    }

    @Override
    public final void onStart() {
        DiySetupState sharedState = DiySetupState.mSharedInstance;
        // Creates the shared reachability manager on first use; later calls reuse the same
        // instance.
        if (sharedState.mWifiNetworkLogic == null) {
            sharedState.mWifiNetworkLogic = new com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiReachabilityManager();
        }
		// onComplete unregisters this step, and so does a PostConnected change.
		sharedState.mWifiNetworkLogic.registerForNetworkChangeReciever(this);

        super.onStart();
    }

	@Override
    public final void onWifiNetworkChange(WifiStateEvent event, WifiNetwork wifiNetwork) {
        // wifiNetwork must be non-null, because its SSID is read before any event is checked.
        String ssid = wifiNetwork.getSSID();
        Logger2.log(TAG, "Callback -> on Wifi Network Change: " + event.name() + "network details:" + ssid);
        // On PostConnected the step stops listening and records the SSID before telling the
        // listener, so later network events no longer reach this step.
        if (event == WifiStateEvent.PostConnected) {
            DiySetupState sharedState = DiySetupState.mSharedInstance;

            com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiReachabilityManager networkManager = sharedState.mWifiNetworkLogic;
            networkManager.unregisterForNetworkChangeReciever();
			Logger2.recordSsid(wifiNetwork.getSSID());
        }

        // Only PostConnected and PostConnectionFailed are passed to the listener; other events are
        // only logged.
        switch(event) {
            case PostConnected: {
                WifiConnectionCallback callback = this.connectionListener;
                if (callback != null) {
                    callback.onConnected();
                }
                break;
            }
            case PostConnectionFailed: {
                WifiConnectionCallback callback = this.connectionListener;
                if (callback != null) {
                    callback.onConnectionFailed();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public final void onWifiNetworkError(WifiStateEvent event, WifiNetwork wifiNetwork) {
        String ssid = wifiNetwork.getSSID();
		Logger2.log("[DIYREG-ConnectToDevice]", "Callback -> on Wifi Network Error: " + event.name() + "network details:" + ssid);
		Logger2.recordSsid(wifiNetwork.getSSID());
        WifiConnectionCallback callback;
		// PostConnectionFailed maps to onConnectionFailed and PostMobileWifiDisabled to
		// onMobileWifiDisabled; other events are only logged. Unlike a PostConnected change, an
		// error does not unregister the step.
		switch (event) {
            case PostConnectionFailed: {
			    callback = this.connectionListener;
                if (callback != null) {
                    callback.onConnectionFailed();
                }
                break;
            }
            case PostMobileWifiDisabled: {
                callback = this.connectionListener;
                if (callback != null) {
                    callback.onMobileWifiDisabled();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

	@Override
    public final void onWifiScanComplete(WifiStateEvent event, List results) {
        Logger2.log("[DIYREG-ConnectToDevice]", "Callback -> Wi-Fi scan completed");
        // Clearing before addAll leaves the list holding exactly the latest results; results must
        // be non-null.
        scanResults.clear();
		scanResults.addAll(results);
        WifiConnectionCallback callback = connectionListener;
        if (callback != null) {
            callback.onScanCompleted();
        }
    }
}
