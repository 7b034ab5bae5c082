/*
 * A single HandlerCompleteListener shared by many timers. type selects which action runs when a
 * timer completes, and target is the object that action works on, cast to the class that type
 * expects. Each owner builds one with its type and itself, then schedules tags on its own timer.
 * onHandlerUtilitComplete receives the tag; several cases act only on their own tag and cancel it
 * before acting. A target of the wrong class throws ClassCastException at expiry, and any type
 * without a case, such as 15, runs the WifiConnectStep default branch.
 */
package activitylog;

import android.widget.Toast;

import app.context.AppContext;
import app.device.action.DeviceActionPresenter;
import app.devicestate2.DeviceStateManager;
import app.diy.setup.SetupState;
import app.diy.wifi6.RegisterSuccessFragment;
import app.diy.wifi6.VerifySuccessFragment;
import app.diagnostics.SignalStrengthTestFragment;
import app.editor.ActionDispatcher;
import app.event.rebate.CommonResponse;
import app.event.rebate.DeviceLocationEvent;
import app.flow4.TccImportHandler;
import app.zallator.MegaGetController;
import app.provisioning4.DiyProvisioningLogic;
import app.provisioning6.CameraPairingController;
import app.provisioning6.ProvisioningState;
import app.registration.RegistrationResult;
import app.setup.WifiConnectStep;
import app.setup.model2.DeviceImportResult;
import app.signalr3.SignalRClient;
import app.signalr3.SignalRLogic;
import app.ui.progress.ProgressDialogs;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import diy.connect.ui.ConnectToDeviceFragment;
import ex.CloudConnectionFragment;
import events.EventBus;
import activitylog.ClearTroubleListener;
import app.crash.report.DeviceHelper;
import lifecycle.LifecycleEvent;
import lifecycle.LifecycleState;
import statusenum.PanelStatus;
import tcc.TccImportSuccessFragment;
import logging.Logger2;

public final class HandlerUtilityCallback
implements HandlerCompleteListener {
    /**
     * Chooses the case in onHandlerUtilitComplete; values outside 0 to 14 fall to the default
     * branch.
     */
    public int type;
    /**
     * The timer's owner; its class must match the class that the case for type casts it to.
     */
    public final Object target;

    public HandlerUtilityCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Type 7: the IMPORT_TIMEOUT case.
     */
    public HandlerUtilityCallback(TccImportHandler tccImportHandler) {
        this(7, tccImportHandler);
    }

    /**
     * Type 15 has no case of its own and is handled by the default branch.
     */
    public HandlerUtilityCallback(WifiConnectStep wifiConnectStep) {
        this(15, wifiConnectStep);
    }

    /**
     * Type 14: any tag moves the controller to TIMEOUT_QRCODE.
     */
    public HandlerUtilityCallback(CameraPairingController cameraPairingController) {
        this(14, cameraPairingController);
    }

    @Override
    public final void onHandlerUtilitComplete(String tag) {
        // Read once; only cases 12 and 11 use its paused flag.
        AppContext appContext = AppContext.instance;
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            // Cancels CameraTimeout before the state change, whatever tag arrived.
            case 14: {
                CameraPairingController controller = (CameraPairingController)obj;
                int defaultMode = CameraPairingController.DEFAULT_SETUP_TIMEOUT;
                controller.timeoutTimer.cancel("CameraTimeout");
                controller.setState(ProvisioningState.TIMEOUT_QRCODE);
                break;
            }
            // No tag check. The fragment navigates on, and the location event is marked SUCCESS
            // and filled from the session.
            case 13: {
                ((CloudConnectionFragment)obj).navigateToNext();
                DeviceLocationEvent.getInstance().setStatus(CommonResponse.SUCCESS.toString());
                DeviceLocationEvent.getInstance().populateFromSession();
                break;
            }
            case 12: {
                // Cases 12 and 11 act only while AppContext.paused is true and ignore the tag
                // otherwise. A connection-timeout tag resubscribes. A reconnection tag
                // unsubscribes with the state set to STOPPED, sets it back to STARTED and
                // schedules MSG_SIGNALR_CONNECTION_TIMEOUT 2000 ms later on reconnectTimer.
                if (!appContext.paused) break;
                if ("MSG_SIGNALR_CONNECTION_TIMEOUT".equalsIgnoreCase(tag)) {
                    Logger2.log("SignalR", "Time out happened restart SignalR subscription");
                    ((SignalRClient)obj).subscribe();
                    break;
                }
                if (!"MSG_SIGNALR_RECONNECTION".equalsIgnoreCase(tag)) break;
                Logger2.log("SignalR", "https:// Reconnect SignalR subscription");
                SignalRClient client = (SignalRClient)obj;
                client.connectionState = LifecycleState.STOPPED;
                client.unsubscribe();
                client.connectionState = LifecycleState.STARTED;
                client.reconnectTimer.schedule(2000, "MSG_SIGNALR_CONNECTION_TIMEOUT");
                break;
            }
            // Same flow as case 12 for SignalRLogic, whose unsubscribe goes through a new
            // GraniteRestFacade.
            case 11: {
                if (!appContext.paused) break;
                if ("MSG_SIGNALR_CONNECTION_TIMEOUT".equalsIgnoreCase(tag)) {
                    Logger2.log("SignalRLogic", "Time out happened restart SignalR subscription");
                    ((SignalRLogic)obj).subscribeForLiveUpdates();
                    break;
                }
                if (!"MSG_SIGNALR_RECONNECTION".equalsIgnoreCase(tag)) break;
                Logger2.log("SignalRLogic", "https:// Reconnect SignalR subscription");
                SignalRLogic logic = (SignalRLogic)obj;
                logic.state = LifecycleState.STOPPED;
                logic.unsubscribeFromLiveUpdates(new GraniteRestFacade());
                logic.state = LifecycleState.STARTED;
                logic.reconnectTimer.schedule(2000, "MSG_SIGNALR_CONNECTION_TIMEOUT");
                break;
            }
            case 10: {
                // Cases 10, 9, 8 and 7 ignore every tag but their own, and each cancels that tag
                // before acting.
                if (!tag.equals("VERIFY_CODES_SUCCESS_TIMEOUT")) break;
                VerifySuccessFragment fragment = (VerifySuccessFragment)obj;
                fragment.timeoutHandler.cancel("VERIFY_CODES_SUCCESS_TIMEOUT");
                fragment.navigateToNext();
                break;
            }
            case 9: {
                if (!tag.equals("VERIFY_REGISTER_SUCCESS_TIMEOUT")) break;
                RegisterSuccessFragment fragment = (RegisterSuccessFragment)obj;
                int zero = RegisterSuccessFragment.zero;
                fragment.timeoutHandler.cancel("VERIFY_REGISTER_SUCCESS_TIMEOUT");
                ((DiyBaseActivity)fragment.getActivity()).finishDIY();
                break;
            }
            case 8: {
                if (!tag.equals("IMPORT_SUCCESS_TIMEOUT")) break;
                TccImportSuccessFragment fragment = (TccImportSuccessFragment)obj;
                fragment.timeoutTimer.cancel("IMPORT_SUCCESS_TIMEOUT");
                ((DiyBaseActivity)fragment.getActivity()).finishDIY();
                break;
            }
            case 7: {
                if (!tag.equals("IMPORT_TIMEOUT")) break;
                TccImportHandler handler = (TccImportHandler)obj;
                handler.helper.cancel("IMPORT_TIMEOUT");
                ActionDispatcher view = handler.view;
                // TIMEOUT is reported only when a view is attached; with a null view the case only
                // cancels the tag.
                if (view == null) break;
                view.onImportError(DeviceImportResult.TIMEOUT);
                break;
            }
            case 6: {
                // Runs for any tag. lastStatusCheckTime is reset to 0 and COMM_TASK is cancelled
                // before the status retry.
                DiyProvisioningLogic logic = (DiyProvisioningLogic)obj;
                DiyProvisioningLogic.logMessage("handler complete");
                logic.lastStatusCheckTime = 0L;
                logic.retryHelper.cancel("COMM_TASK");
                logic.retryCommTaskStatus();
                break;
            }
            case 5: {
                // Only subscribeSignalRDelay posts a PAUSED lifecycle event, cancels the tag and
                // nulls the fragment's helper, which leaves the fragment without a timer.
                if (!"subscribeSignalRDelay".equals(tag)) break;
                EventBus.DEFAULT.post(new LifecycleEvent(LifecycleState.PAUSED));
                ConnectToDeviceFragment fragment = (ConnectToDeviceFragment)obj;
                fragment.helper.cancel("subscribeSignalRDelay");
                fragment.helper = null;
                break;
            }
            case 4: {
                // Stops listening for RegistrationResult posts and refreshes the device by id
                // instead, with the presenter as the callback.
                Logger2.debug("Registering for SignalR event");
                DeviceActionPresenter presenter = (DeviceActionPresenter)obj;
                EventBus.DEFAULT.unregister(RegistrationResult.class, presenter);
                DeviceHelper.refreshDevice(presenter.deviceId, presenter);
                break;
            }
            case 3: {
                int indexNone = ClearTroubleHandler.INDEX_NONE;
                // Expiry of ClearTroubleHandler's three-minute timer. The listener is told only if
                // one was stored.
                Logger2.log("a0", "Timeout while checking tamper for Base station");
                ClearTroubleListener callback = ((ClearTroubleHandler)obj).callback;
                if (callback == null) break;
                callback.onTamperCheckTimeout();
                break;
            }
            case 2: {
                // No tag check, and nothing happens once the fragment has no activity. Otherwise a
                // toast is shown, the listener unregistered and progress dismissed. testMode 0
                // calls showAllFailed; any other mode marks only the cellular result red and
                // failed, refreshes it and enables retry.
                Logger2.log("Signal strength test", "No response from Base station");
                SignalStrengthTestHandler handler = (SignalStrengthTestHandler)obj;
                Campaign2 view = handler.view;
                int testMode = handler.testMode;
                // The handler's view must be a SignalStrengthTestFragment.
                SignalStrengthTestFragment fragment = (SignalStrengthTestFragment)view;
                if (fragment.getActivity() == null) break;
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.signal_test_time_out_message), Toast.LENGTH_SHORT).show();
                fragment.unregisterListener();
                ProgressDialogs.dismiss();
                if (testMode == 0) {
                    Logger2.log("Signal strength test", "Timeout received Wifi Signal test");
                    fragment.showAllFailed();
                    break;
                }
                Logger2.log("Signal strength test", "Timeout received Cellular Signal test");
                fragment.cellularColor = R.color.red;
                fragment.cellularStatus = fragment.getString(R.string.signal_strength_test_fail);
                fragment.refreshResults();
                fragment.enableRetryButton();
                break;
            }
            case 1: {
                // Same as case 4, for the DeviceActionPresenter class in this package.
                Logger2.debug("Registering for SignalR event");
                activitylog.DeviceActionPresenter handler = (activitylog.DeviceActionPresenter)obj;
                EventBus.DEFAULT.unregister(RegistrationResult.class, handler);
                DeviceHelper.refreshDevice(handler.deviceId, handler);
                break;
            }
            case 0: {
                // Reacts only to the WifiChange tag scheduled by BleWifiCallback.onCancel. It
                // starts zallator with no delay, then listens for device state posts, and
                // PostDataListener unregisters that listener again.
                if (!tag.equalsIgnoreCase(PanelStatus.WifiChange.name())) break;
                Logger2.warn("SignalR Timeout happened - so start zallator");
                MegaGetController.startAfter(0);
                EventBus.DEFAULT.register(DeviceStateManager.class, ((ProvisionController)obj).wifiStatusListener);
                break;
            }
            default: {
                // Both paths call handleErrors2(false); outside the CloudConnected state, the
                // device first stops connecting to Wi-Fi.
                if (SetupState.instance.bleState == BleStatus2.CloudConnected) {
                    ((WifiConnectStep)obj).handleErrors2(false);
                    break;
                }
                WifiConnectStep step = (WifiConnectStep)obj;
                step.bleDevice.stopConnectingWifi();
                step.handleErrors2(false);
            }
        }
    }
}
