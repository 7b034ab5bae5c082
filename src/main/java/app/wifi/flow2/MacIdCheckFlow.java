/*
 * Runs the cloud check of a device's MAC id while the device joins home Wi-Fi, and reports the
 * outcome as a ProvisionResultCode to the optional listener. A successful connect reply, or a 520
 * error on the connect request, leads to connectToHomeWifiNetwork on the shared reachability
 * manager. A later PostConnected network event stops network listening and schedules checkMacId
 * five seconds later. Errors and replies with no state retry the check for as long as isTimedOut
 * returns true, measured from startTime; after that, CHECK_MAC_ID_ERROR is reported.
 */
package app.wifi.flow2;

import android.os.Handler;
import android.os.Looper;

import network.ErrorResponse;
import app.api.stat.CheckMacResponse;
import app.diy.model2.DiyScreenState;
import app.diy.registration.ConnectToWifiFragment;
import app.error.HasReadableName;
import app.network.DeviceNetworkListener;
import app.network.RequestTypeInterface;
import app.provision.status.ProvisionResultCode;
import app.registration2.RegistrationResult;
import renmevex.DismissListener;
import logging.Logger2;
import calbero.SocketListener;
import wifi.WifiStateEvent;
import wifi.response.ConnectDeviceNetworkResult;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiReachabilityManager;
import com.honeywell.granite.framework.diy.domain.network.wifi.wapi.WapiRequestType;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.network.wifi.wapi.Response.ConnectDeviceNetworkResponse;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.util.WifiSecurityUtil;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.diy.request.CheckMacIDRequest;
import com.honeywell.granite.restclient.diy.response.stat.CheckMacResult;

public class MacIdCheckFlow extends DiyStepLogic implements DeviceNetworkListener, RequestCallback
{
    private static final String TAG_DIY_REGISTRATION = "[DIYREG-CloudConnection]";

    /**
     * Receives every ProvisionResultCode this step produces; while it is null, all reports are
     * skipped.
     */
    public SocketListener listener;
    /**
     * Epoch milliseconds that isTimedOut measures its retry window from, and it is not set in this
     * class. Left at 0, the window has long passed, so the first failure is reported at once.
     */
    public long startTime;

    public MacIdCheckFlow(final DiySection model)
    {
        super(model);
    }

    @Override
    public void onStart()
    {
        // Creates the shared reachability manager on first use, before the base start runs,
        // because onWifiNetworkChange and onDeviceNetworkData call it without a null check.
        DiySetupState state = DiySetupState.mSharedInstance;
        if (state.mWifiNetworkLogic == null)
        {
            state.mWifiNetworkLogic = new WifiReachabilityManager();
        }
        super.onStart();
    }

    public void onWifiNetworkChange(final WifiStateEvent wifiStateEvent, final app.wifi.model.WifiNetwork wifiNetwork)
    {
        Logger2.info(TAG_DIY_REGISTRATION, "Callback -> on wifi network change \n " +
                "SSID : " + wifiNetwork.getSSID() + "\n  Security : " + WifiSecurityUtil.getSecurityTypeServerValue(wifiNetwork.getSecurityType()));
        switch (wifiStateEvent)
        {
            case PostConnected:
            {
                // Stop listening and check the MAC id once the connection has settled
                DiySetupState state = DiySetupState.mSharedInstance;
                state.mWifiNetworkLogic.unregisterForNetworkChangeReciever();
                // The handler is bound to the main looper, so the delayed checkMacId runs on the
                // main thread 5000 ms after this event.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> checkMacId(), 5000L);
            }
            break;

            // Each of these three events ends the attempt with POST_WIFI_CONNECT_FAILURE; any
            // other event is only logged.
            case PostConnectionFailed:
            case PostMobileWifiDisabled:
            case PostNotADeviceNetwork:
                if (null != listener)
                {
                    listener.onSocketData(ProvisionResultCode.POST_WIFI_CONNECT_FAILURE);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public DiyStepFragment getUIFragment()
    {
        return new ConnectToWifiFragment();
    }

    public boolean isTimedOut()
    {
        // test_mode is absent or "false": returns true while under 120 s have passed since
        // startTime (startTime 0, now 90000 gives true). Any other value: returns true while under
        // 5 s have passed.
        String property = System.getProperty("test_mode", "false");
        return "false".equalsIgnoreCase(property) ?
                System.currentTimeMillis() < (startTime + 120000L) :
                System.currentTimeMillis() < (startTime + 5000L);
    }

    /**
     * Created once per step with this object as an argument, and handed to
     * connectToHomeWifiNetwork when the device reports a successful connect.
     */
    public final DismissListener wifiCallback = new DismissListener(2, this);

    @Override
    public void onError(final HasReadableName source, final ErrorResponse error)
    {
        Logger2.info(TAG_DIY_REGISTRATION, "onError() Api: : " + error.message + " : " + error.code);
        // Within the window the check is sent again straight away, with no delay between attempts;
        // once the window closes, the error is reported instead.
        if (isTimedOut())
        {
            Logger2.info(TAG_DIY_REGISTRATION, "check weather the Device is connect to internet or not");
            checkMacId();
        }
        else
        {
            Logger2.info(TAG_DIY_REGISTRATION, "Timeout happens show error message");
            if (null != listener)
            {
                listener.onSocketData(ProvisionResultCode.CHECK_MAC_ID_ERROR);
            }
        }
    }

    @Override
    public void onSuccess(final HasReadableName source)
    {
        // No-op
    }

    public void checkMacId()
    {
        final CheckMacIDRequest macIdRequest = new CheckMacIDRequest();
        // Both identifiers come from the device info held in the shared screen state, which must
        // already be filled in, since the chained getters are not null-checked.
        macIdRequest.mMacID = DiyScreenState.INSTANCE.secondaryConfig.getDeviceInfoResponse().getMacId();
        macIdRequest.mMacCRC = DiyScreenState.INSTANCE.secondaryConfig.getDeviceInfoResponse().getCrcId();
        // The current epoch time in whole seconds, cast to int; for example, 3,000,000 ms becomes
        // 3,000.
        macIdRequest.mDeltaTInSeconds = (int) (System.currentTimeMillis() / 1000);

        GraniteRestFacade facade = new GraniteRestFacade();
        // The reply comes back to this object's onData or onError callback.
        facade.checkMacIDForHB(macIdRequest, this);
    }

    @Override
    public void onData(final EmptyResponse response)
    {
        // Responses of any other type are ignored.
        if (response instanceof CheckMacResponse)
        {
            CheckMacResponse checkMacResponse = (CheckMacResponse) response;
            CheckMacResult result = checkMacResponse.result;

            if (result != null
                    && result.mState != null)
            {
                Logger2.info(TAG_DIY_REGISTRATION, "device mac id Status : " + result.mState);
                // The server state string is mapped to a RegistrationResult. The three known
                // results are forwarded as the matching ProvisionResultCode, and any other result
                // ends the check without a report.
                RegistrationResult registrationResult = RegistrationResult.fromServerValue(result.mState);

                switch (registrationResult)
                {
                    case ALREADY_REGISTERED:
                        if (null != listener)
                        {
                            listener.onSocketData(ProvisionResultCode.ALREADY_REGISTERED);
                        }
                        break;

                    case NOT_REGISTERED:
                        if (null != listener)
                        {
                            listener.onSocketData(ProvisionResultCode.NOT_REGISTERED);
                        }
                        break;

                    case REGISTERED_TO_DIFFERENT_USER:
                        if (null != listener)
                        {
                            listener.onSocketData(ProvisionResultCode.REGISTERED_TO_DIFFERENT_USER);
                        }
                        break;

                    default:
                        break;
                }
            }
            else
            {
                // A reply without a result or state counts as a failed attempt and follows the
                // same retry rule as onError.
                if (isTimedOut())
                {
                    Logger2.info(TAG_DIY_REGISTRATION, "check weather the Device is connect to internet or not");
                    checkMacId();
                }
                else
                {
                    Logger2.error(TAG_DIY_REGISTRATION, "Timeout happens show error message");
                    if (null != listener)
                    {
                        listener.onSocketData(ProvisionResultCode.CHECK_MAC_ID_ERROR);
                    }
                }
            }
        }
    }

    @Override
    public void onDeviceNetworkData(final EmptyResponse response)
    {
        if (response instanceof ConnectDeviceNetworkResult)
        {
            ConnectDeviceNetworkResult connectDeviceNetworkResult = (ConnectDeviceNetworkResult) response;
            ConnectDeviceNetworkResponse connectDeviceNetworkResponse = connectDeviceNetworkResult.getConnectDeviceNetworkResponse();

            // Only a successful connect reply moves on to joining the home network; a failed one
            // is dropped without a report.
            if (connectDeviceNetworkResponse.isSuccess())
            {
                Logger2.info(TAG_DIY_REGISTRATION, "Wait till the device is connected to the Home network");
                DiySetupState.mSharedInstance.mWifiNetworkLogic.connectToHomeWifiNetwork(wifiCallback);
            }
        }
    }

    @Override
    public void onDeviceNetworkError(final RequestTypeInterface type, final ErrorResponse error)
    {
        // A 520 error on the connect request is treated as success: a success response is built
        // and passed through onDeviceNetworkData, so the same path starts the home network join.
        // Errors with other codes or request types are ignored.
        if (error.code == 520
                && WapiRequestType.REQUEST_CONNECT.equals(type))
        {
            ConnectDeviceNetworkResponse connectDeviceNetworkResponse = new ConnectDeviceNetworkResponse(true);
            ConnectDeviceNetworkResult connectDeviceNetworkResult = new ConnectDeviceNetworkResult(connectDeviceNetworkResponse);

            Logger2.info(TAG_DIY_REGISTRATION, "provisionDeviceToConnectToHomeNetwork() Success" + "\n" +
                    "Message : " + connectDeviceNetworkResult.getConnectDeviceNetworkResponse().getMessage());

            onDeviceNetworkData(connectDeviceNetworkResult);
        }
    }

    @Override
    public void onDeviceNetworkSuccess(final RequestTypeInterface type)
    {
        // No-op
    }
}
