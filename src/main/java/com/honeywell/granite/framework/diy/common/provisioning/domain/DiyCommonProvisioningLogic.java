/*
 * Drives one setup step that provisions a device: station-mode discovery and a socket link to the
 * device, a cloud registration call, confirmation of its comm task, a data sync, a configuration
 * done message to the device and a final device lookup by location. REST results arrive in onData
 * and onError, bus events in onPostData, and socket and station-mode progress in the listener
 * methods, and each outcome is reported to mProvCallback as a DiyEvent. Each wait is a timer on
 * mProvisioningHandler keyed by a DiyMessage name, and the matching reply or success cancels it.
 * mRequestType routes responses to the registration or data sync path, mCommTaskId filters status
 * events, and the completion and need-confirmation flags pick the next step and the failure event.
 * onStart must run before switchToStationMode, and subclasses supply getMacId and
 * addTheNewDeviceToModel.
 */
package com.honeywell.granite.framework.diy.common.provisioning.domain;

import com.honeywell.granite.framework.diy.common.provisioning.presentation.ProvisioningFragment;
import com.honeywell.granite.framework.diy.common.provisioning.presentation.ProvisioningStatusCallback;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser;
import com.honeywell.granite.framework.diy.domain.network.socket.domain.StationModeCallback;
import com.honeywell.granite.framework.diy.domain.network.socket.domain.StationModeConnector;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.common.DeviceResponse;
import com.honeywell.granite.restclient.common.LocationResponse;
import com.honeywell.granite.restclient.signalr.thermostat.RegistrationStatusNotification;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.error.HasReadableName;
import app.error.PlatformErrorCode;
import app.api.stat.CreateDeviceStatResponse2;
import app.api.stat.CommTaskStateResponse;
import wifi.WifiNetworkMode;
import app.util.fan.CommonUtils;
import app.lyric.util.AppHelper;
import events.EventBus;
import events.Fss2EventListener;
import app.api2.ApiRequestType;
import json.elements.JsonParser;
import logformat.LogFormatter;
import logging.Logger2;
import app.deviceflow.LogUtils;
import app.response.parser.DevicesResponseParser;
import app.response.parser.LocationWithDevicesParser;
import app.device3.DeviceApi;
import app.zallator.MegaGetController;
import network.ErrorResponse;
import app.registration2.RegistrationStatusEvent;
import app.registration2.DiySignalRProperty;
import app.registration2.DiyMessage;
import app.registration2.DiyEvent;
import app.registration2.RegistrationResult;
import diy.device.session.ConnectionState2;
import diy.device.session.DeviceDescriptor;
import diy.device.session.DeviceListener;
import diy.CreateDeviceResponseParser;
import diy.GetTransactionDetailParser;
import diy.request.DiyApiType;
import socket.SocketError;

/**
 * Receives REST results through RequestCallback, station-mode progress through StationModeCallback
 * and bus events through Fss2EventListener, and turns each of them into a DiyEvent for the
 * provisioning callback.
 */
public abstract class DiyCommonProvisioningLogic extends DiyStepLogic implements RequestCallback, StationModeCallback, Fss2EventListener
{
    private static final String TAG = "DiyCommonProvisioningLogic";
    /**
     * A comm task state counts as success when it matches either this string or SUCCESS, ignoring
     * case. processRegCommTask, processDataSyncCommTask and tagEventLogs all test both.
     */
    private static final String API_SUCCESS = "Succeeded";
    private static final String SUCCESS = "Success";
    /**
     * Caps data sync attempts in total. mDataSyncRetryCount is incremented before each request,
     * and retryDataSync only resends while the count is below this value.
     */
    private static final int DATASYNC_RETRY_COUNT = 3;
    /**
     * 30000 ms, so 30 s, that waitingForSignalR allows for a registration status event before the
     * MSG_COMM_TASK_STATUS timer fires.
     */
    public static final int COMM_TASK_STATUS_REG_VERIFY_DELAY_MS = 30000;
    /**
     * 1000 * 60 * 3 = 180000 ms, so 3 minutes, to wait for the telemetry open reply after the
     * registration information is sent again to the device.
     */
    public static final int ASYNC_MSG_FROM_STAT_FOR_TELEMETRY_TIMEOUT_MS = 1000 * 60 * 3;
    /**
     * 90 s before MSG_SEND_DEVICE_REG_TO_CHIL fires. onDeviceCreatedInLCC and
     * handleTelemetryOpenResponse cancel it when the device answers first.
     */
    public static final int ASYNC_MSG_FROM_STAT_FOR_CHIL_REG_TIMEOUT_MS = 90000;
    /**
     * 5000 ms to wait for the device to acknowledge configuration done. Package-private, unlike
     * the public timeouts.
     */
    static final int ASYNC_MSG_FROM_STAT_FOR_CONFIG_DONE_RECEIVED_ACKW = 1000 * 5;

    /**
     * Delay before each registration retry after a no-internet or slow-internet error. With
     * REGISTRATION_RETRY_COUNT at 3, this gives at most three retries 5 s apart.
     */
    public static final int DEVICE_REGISTRATION_DELAY_MS = 5 * 1000;
    /**
     * 90 s service discovery timer. Every station-mode callback except onStationModeFailure's
     * disconnect path cancels it by the same message key, and that path cancels it as well.
     */
    public static final int SERVICE_DISCOVERY_TIMEOUT_MS = 90000;

    /**
     * 25 s wait for a data sync status event before the comm task status timer fires.
     */
    public static final int COMM_TASK_STATUS_DATA_SYNC_VERIFY_DELAY_MS = 25000;
    /**
     * ErrorResponse codes that, for ADD_JASPER_DEVICE in the new registration flow, lead to a
     * delayed retry instead of a registration failure.
     */
    private static final int NO_INTERNET_ERROR = 820;
    private static final int SLOW_INTERNET_ERROR = 804;
    /**
     * Shared limit for the no-internet retry counter and the registration comm task attempt
     * counter.
     */
    private static final int REGISTRATION_RETRY_COUNT = 3;
    /**
     * Reset to 0 after NO_INTERNET_ON_REGISTER_DEVICE is posted, so a later error starts a fresh
     * run of retries.
     */
    private int mRegistrationNoInternetRetryCount = 0;
    /**
     * Read from the shared setup state when the object is built, so DiySetupState.mSharedInstance
     * must already be set at construction.
     */
    protected CommonCommunicationLogic mCommunicationLogic = DiySetupState.mSharedInstance.getSocketCommLogic();
    /**
     * Created in onStart and set to null in onComplete. Every unInitStationMode call checks it for
     * null first.
     */
    protected StationModeConnector mStationModeLogic;
    /**
     * Matched ignoring case in isValidMacId, and as a case-sensitive substring in
     * checkIfDeviceFound for a device list.
     */
    protected String mMacId;
    protected ProvisioningStatusCallback mProvCallback;
    protected DelayedTaskScheduler mProvisioningHandler;
    /**
     * Routes REST responses and comm task states to the registration or data sync handling. In
     * this class only initiateDataSyncRequest assigns it, to DATA_SYNC.
     */
    protected ProvisioningPhase mRequestType;
    /**
     * Registration comm task attempt number. processRegistrationResponse sets it to 1, and
     * commtaskForRegFailed increments it until it reaches REGISTRATION_RETRY_COUNT.
     */
    protected int mRegistrationTransactionRetryCount;
    /**
     * Only ever incremented in this class, so the limit of three data sync requests covers the
     * whole step.
     */
    protected int mDataSyncRetryCount;
    /**
     * Set once a registration comm task id has arrived or the device is already registered. It
     * lets registration status events through, and it stops onDeviceCreatedInLCC and
     * handleTelemetryOpenResponse from calling registerDevice again.
     */
    boolean mRegistrationApiSuccessNeedConfirmation;
    /**
     * Data sync counterpart of the registration flag. It gates DataSyncStatus events and is
     * cleared by retryDataSync before a resend.
     */
    private boolean mDataSyncApiSuccessNeedConfirmation;
    /**
     * Once set, this flag is never cleared, so the telemetry request to the device is sent at most
     * once per instance.
     */
    private boolean mIsWaitingForTelemetryAsyncMsg;
    private boolean mTelemetryChannelOpened;
    /**
     * Together with mDataSyncCompleted, this decides which event sendSocketConnectionFailed and
     * sendMegaGetFailed post. Both true means the cloud side is done.
     */
    private boolean mRegistrationCompleted;
    private boolean mDataSyncCompleted;
    protected GraniteRestFacade mNetworkLayerImpl;
    protected String mDeviceId;
    /**
     * Id from the latest registration or data sync response. A status event that carries any other
     * id is only logged.
     */
    private String mCommTaskId;
    /**
     * One listener per instance, passed to the socket logic in onStart and again in
     * requestDeviceInfo.
     */
    private DeviceListener mSockCommListener = new ProvisioningSocketListener(this);
    /**
     * Set after station mode succeeds. A later disconnect is then reported as P2PconnectionError
     * instead of through sendSocketConnectionFailed.
     */
    boolean isP2Pcheck;

    /**
     * Uses a default REST facade and creates the scheduler, whose listener gets this instance. The
     * two-argument constructor leaves mProvisioningHandler null, so its callers must call
     * setHandler before any timer is scheduled.
     */
    public DiyCommonProvisioningLogic(DiySection aDiySection)
    {
        this(aDiySection, new GraniteRestFacade());
        mProvisioningHandler = new DelayedTaskScheduler(new HandlerUtilityListener(this));
    }

    /**
     * Lets the caller supply the REST facade used for data sync and comm task polling. It creates
     * no scheduler.
     */
    public DiyCommonProvisioningLogic(DiySection aDiySection, GraniteRestFacade aLocationServiceCall)
    {
        super(aDiySection);
        mNetworkLayerImpl = aLocationServiceCall;
    }

    /**
     * Starts the service discovery timer and initialises station mode.
     */
    public void switchToStationMode()
    {
        Logger2.info("[DIYREG-Registration]", String.format(Locale.getDefault(), "Starting a timer to wait for %d secs for service discovery", SERVICE_DISCOVERY_TIMEOUT_MS / 1000));

        mProvisioningHandler.schedule(SERVICE_DISCOVERY_TIMEOUT_MS, DiyMessage.MSG_START_TIMER_SERVICE_DISCOVERY.toString());
        mStationModeLogic.initStationMode();
    }

    @Override
    public void onStart()
    {
        mCommunicationLogic.setDiySocketCommunicationListener(mSockCommListener);
        super.onStart();
        mStationModeLogic = new StationModeConnector(this);
        registerObserver();
    }

    /**
     * Both event types are delivered to onPostData.
     */
    private void registerObserver()
    {
        EventBus.INSTANCE.register(LyricError.class, this);
	    EventBus.INSTANCE.register(RegistrationStatusEvent.class, this);
    }

    /**
     * Stops listening for error and SignalR events.
     */
    private void unRegisterObserver()
    {
        EventBus.INSTANCE.unregister(LyricError.class, this);
	    EventBus.INSTANCE.unregister(RegistrationStatusEvent.class, this);
    }

    @Override
    public void onComplete()
    {
        mProvisioningHandler.cancelAll();
        if (mStationModeLogic != null)
        {
            mStationModeLogic.unInitStationMode();
        }
        mStationModeLogic = null;
        super.onComplete();
    }

    @Override
    public DiyStepFragment getUIFragment()
    {
        return new ProvisioningFragment();
    }

    /*-------------------------------------------------------Socket Communication Listener starts here----------------------------------------------------------*/

    /**
     * Handles socket state changes reported for the device
     *
     * @param state device state
     */
    public void handleDeviceStatus(final ConnectionState2 state)
    {
        Logger2.info("[DIYREG-Registration]", "handle device status");

        if (isP2Pcheck && state == ConnectionState2.Disconnected)
        {
            Logger2.error("[DIYREG-Registration]", "isP2Pcheck, Device status callback, socket state: " + state);
            if (mProvCallback != null)
            {
                mProvCallback.onProvisioningStatusCallBack((DiyEvent.P2PconnectionError));
            }
            mCommunicationLogic.removeListener();
        }
	    else if (DiySetupState.mSharedInstance.mConnectedNetworkType == WifiNetworkMode.StationMode && state == ConnectionState2.Disconnected)
	    {
		    Logger2.error("[DIYREG-Registration]", "StationMode, Device status callback, socket state: " + state);
		    sendSocketConnectionFailed();
	    }
        else if (state == ConnectionState2.CertificateValidationFailed)
        {
            Logger2.error("[DIYREG-Registration]", "Certificate validate failed, socket state: " + state);
            if (mProvCallback != null)
            {
                mProvCallback.onProvisioningStatusCallBack(DiyEvent.CertificateValidationFailed);
            }
        }
    }

    /**
     * Schedules MSG_CANCEL_REQUEST with zero delay, so the scheduler's listener performs the
     * cancel, not this call. The callback is cleared, so any event that arrives later is only
     * logged.
     */
    public void removeAllCallbacks()
    {
        mProvisioningHandler.schedule(0, DiyMessage.MSG_CANCEL_REQUEST.toString());
        unRegisterObserver();
        mProvCallback = null;
        mCommunicationLogic.removeListener();
    }

    /*---------------------------------------------------------Socket Communication Listener ends here----------------------------------------*/

    /*---------------------------------------------------------Station mode Listener starts here----------------------------------------------*/

    @Override
    public void onAuthRequired()
    {
        Logger2.info("[DIYREG-Registration]", "Pin is required but not in memory");
        mProvisioningHandler.cancel(DiyMessage.MSG_START_TIMER_SERVICE_DISCOVERY.toString());
    }

    @Override
    public void onDiscoveryCompleted(List<DeviceDescriptor> devices)
    {
        Logger2.info("[DIYREG-Registration]", "Discovery completed");
        mProvisioningHandler.cancel(DiyMessage.MSG_START_TIMER_SERVICE_DISCOVERY.toString());
    }

    @Override
    public void onCertificateValidationFailure()
    {
        Logger2.error("[DIYREG-Registration]", "Certificate validation failure");
        disconnectFromStat();
        mProvisioningHandler.cancel(DiyMessage.MSG_START_TIMER_SERVICE_DISCOVERY.toString());
        if (mProvCallback != null)
        {
            mProvCallback.onProvisioningStatusCallBack(DiyEvent.CertificateValidationFailed);
        }
        else
        {
            Logger2.info(TAG, "mProvCallback is null do nothing.");
        }
    }

    @Override
    public void onStationModeSucceeded()
    {
        Logger2.info("[DIYREG-Registration]", "Station mode success");

        mProvisioningHandler.cancel(DiyMessage.MSG_START_TIMER_SERVICE_DISCOVERY.toString());
        if (mProvCallback != null)
        {
            Logger2.info("[DIYREG-Registration]", "Post service discovery successful");
            mProvCallback.onProvisioningStatusCallBack(DiyEvent.PostServiceDiscoverySuccess);
        }
        else
        {
            Logger2.info("[DIYREG-Registration]", "mProvCallback is null do nothing.");
        }

        isP2Pcheck = true;
        requestDeviceInfo();
    }

    @Override
    public void onStationModeFailure(int errorCode)
    {
        Logger2.error("[DIYREG-Registration]", "Station mode failure, error: " + errorCode);
        if (errorCode == 106)
        {
            mProvisioningHandler.schedule(0, DiyMessage.MSG_CANCEL_REQUEST.toString());
            if (mStationModeLogic != null)
            {
                mStationModeLogic.unInitStationMode();
            }
        }
        else
        {
            disconnectFromStat();
        }

        mProvisioningHandler.cancel(DiyMessage.MSG_START_TIMER_SERVICE_DISCOVERY.toString());
        if (mProvCallback != null)
        {
            DiyEvent status = getProvisioningStatusCode(errorCode);
            mProvCallback.onProvisioningStatusCallBack((status));
        }
        else
        {
            Logger2.error("[DIYREG-Registration]", "mProvCallback is null do nothing.");
        }
    }

    @Override
    public void onDeviceFound(DeviceDescriptor device)
    {
        Logger2.info("[DIYREG-Registration]", "Station mode, New device found");
        mProvisioningHandler.cancel(DiyMessage.MSG_START_TIMER_SERVICE_DISCOVERY.toString());
    }

	@Override
	public void onPostData(Object error)
	{
		Logger2.debug(TAG, "onPostData called");
		if(error instanceof RegistrationStatusEvent)
		{
			RegistrationStatusEvent event = (RegistrationStatusEvent) error;
			Logger2.debug(TAG,"SignalREvent is received :" + event.getDiySignalRProperty());
			processSignalREvent(event);
		}
		else if(error instanceof LyricError)
		{
			StringBuilder builder = new StringBuilder("onPostData, Error: ");
			LyricError lyricError = (LyricError) error;
			LogUtils.appendAndLog(builder.append(lyricError.mCode).append(", message: "), lyricError.mMessage, "[DIYREG-Registration]");
			sendMegaGetFailed();
		}
	}

    public void onDataSendFail(SocketError error)
	{
	}

	/*---------------------------------------------------------Station mode Listener ends here----------------------------------------------------------*/

    /*---------------------------------------------------------HTTP Network interface starts here----------------------------------------------*/

    @Override
    public void onError(HasReadableName apiType, ErrorResponse apiError)
    {
        LyricError error = AppHelper.buildLyricError(apiError,isTitanSupportedDevice());
        Logger2.error("[DIYREG-Registration]", "onError() Api  Message: " + error.mMessage + " : errorCode :  " + error.mCode + " apiType : " + apiType);
        if (ApiRequestType.ADD_JASPER_DEVICE == apiType && (NO_INTERNET_ERROR == apiError.code || SLOW_INTERNET_ERROR == apiError.code) && isNewRegistrationFlow())
        {
            handleDeviceRegistration();
        }
        else if ((apiType == ApiRequestType.ADD_JASPER_DEVICE || apiType == DiyApiType.ADD_DEVICE))
        {
            onRegFailed(error.mCode);
        }
        else if (apiType == ApiRequestType.TRIGGER_DATA_SYNC)
        {
            CommonUtils.getErrorMessageOrOffline("DataSync is Failed");
            onDataSyncFailed();
        }
        else if ((apiType == ApiRequestType.GET_COMM_TASK_STATE || apiType == DiyApiType.GET_TRANSACTION_DETAILS))
        {
            handleTransactionApiErrors();
        }
    }

    /**
     * The two checks are independent. A registration failure counts toward the retry limit through
     * commtaskForRegFailed, and a data sync failure uses the data sync retry count.
     */
    private void handleTransactionApiErrors()
    {
        if (mRegistrationApiSuccessNeedConfirmation && mRequestType == ProvisioningPhase.REGISTRATION)
        {
            if (mRegistrationTransactionRetryCount >= REGISTRATION_RETRY_COUNT)
            {
                CommonUtils.getErrorMessageOrOffline("Commtask for registration failed");
            }
            commtaskForRegFailed();
        }

        if (mDataSyncApiSuccessNeedConfirmation && mRequestType == ProvisioningPhase.DATA_SYNC)
        {
            onDataSyncFailed();
        }
    }

    /**
     * Does nothing when there is no callback. Trace: errors with counts 0, 1 and 2 each schedule a
     * retry 5 s later and raise the count to 3. The fourth error posts
     * NO_INTERNET_ON_REGISTER_DEVICE and resets the count to 0.
     */
    private void handleDeviceRegistration()
    {
        if (mProvCallback != null)
        {
            Logger2.error("[DIYREG-Registration]", "onError() NO_INTERNET_ON_REGISTER_DEVICE, retrying");

            if (mRegistrationNoInternetRetryCount < REGISTRATION_RETRY_COUNT)
            {
                mRegistrationNoInternetRetryCount++;
                Logger2.error("[DIYREG-Registration]", "Registration error retry count:" + mRegistrationNoInternetRetryCount);
                mProvisioningHandler.schedule(DEVICE_REGISTRATION_DELAY_MS, DiyMessage.MSG_SEND_DEVICE_REG_TO_CHIL.toString());
            }
            else
            {
                Logger2.error("[DIYREG-Registration]", "Registration send-callback, retry count:" +
                        mRegistrationNoInternetRetryCount);
                mProvCallback.onProvisioningStatusCallBack(DiyEvent.NO_INTERNET_ON_REGISTER_DEVICE);
                mRegistrationNoInternetRetryCount = 0;
            }
        }
    }

    @Override
    public void onSuccess(HasReadableName apitype)
    {
        Logger2.debug(TAG, "OnSuccess: " + apitype.toString());
    }

	@Override
	public void onData(EmptyResponse response)
    {
		// Dispatch is by runtime type. CreateDeviceStatResponse2 and CreateDeviceResponseParser are routed by
		// mRequestType, so with any other phase they are ignored.
		Logger2.debug("[DIYREG-Registration]", "Common provisioning logic onData: "+new JsonParser().toJson(response));
        if (response instanceof CreateDeviceStatResponse2)
        {
            CreateDeviceStatResponse2 event = (CreateDeviceStatResponse2)response;
            if (mRequestType == ProvisioningPhase.REGISTRATION)
            {
                processRegistrationResponse(event.response.mCommTaskId);
            }
            else if (mRequestType == ProvisioningPhase.DATA_SYNC)
            {
                processDataSyncResponse(event.response.mCommTaskId);
            }
        }
	    else if (response instanceof CreateDeviceResponseParser)
	    {
		    processCreateDeviceResponseModel((CreateDeviceResponseParser)response);
	    }
	    else if (response instanceof CommTaskStateResponse)
	    {
		    processCommTaskResponseModel((CommTaskStateResponse)response);
	    }
	    else if (response instanceof GetTransactionDetailParser)
	    {
		    GetTransactionDetailParser event = (GetTransactionDetailParser)response;
		    processTransactionDetailsModel(event);
	    }
        else if (response instanceof LocationWithDevicesParser)
        {
            final LocationWithDevicesParser event = (LocationWithDevicesParser)response;
            // Pending requests are cancelled before the result is evaluated. The socket is stopped
            // only after the success or already-registered event has been posted.
            mProvisioningHandler.schedule(0,DiyMessage.MSG_CANCEL_REQUEST.toString());
            processMegaGetResponse(event);
	        DiySetupState.mSharedInstance.getSocketCommLogic().stopSocketCommunication();

        }
        else if (response instanceof DevicesResponseParser)
        {
            final DevicesResponseParser event = (DevicesResponseParser)response;
            mProvisioningHandler.schedule(0,DiyMessage.MSG_CANCEL_REQUEST.toString());
            processMegaGetResponse(event);
            DiySetupState.mSharedInstance.getSocketCommLogic().stopSocketCommunication();
        }

    }

    /**
     * A null location, or no device whose MAC matches, posts PostDeviceAlreadyRegistered, but only
     * when a callback is set.
     */
    private void processMegaGetResponse(LocationWithDevicesParser event)
    {
        LocationResponse locations = event.location;

        if (locations != null && checkIfDeviceFound(locations))
        {
            Logger2.info("[DIYREG-Registration]", "Post final registration success");
            if (mProvCallback != null)
            {
                mProvCallback.onProvisioningStatusCallBack(DiyEvent.PostFinalRegSuccess);
            }
            else
            {
                Logger2.info(TAG, "mProvCallback is null do nothing.");
            }
        }
        else if (mProvCallback != null)
        {
            mProvCallback.onProvisioningStatusCallBack(DiyEvent.PostDeviceAlreadyRegistered);
        }

    }

    /**
     * Same outcome rule as the location-based overload, but the match is made on id substrings,
     * and a match also adds the device to the model.
     */
    private void processMegaGetResponse(DevicesResponseParser event)
    {
        if (checkIfDeviceFound(event))
        {
            if (mProvCallback != null)
            {
                mProvCallback.onProvisioningStatusCallBack(DiyEvent.PostFinalRegSuccess);
            }
            else
            {
                Logger2.info(TAG, "mProvCallback is null do nothing.");
            }
        }
        else if (mProvCallback != null)
        {
            mProvCallback.onProvisioningStatusCallBack(DiyEvent.PostDeviceAlreadyRegistered);
        }
    }

    /**
     * @param locations
     * @return true if device is found else false
     */
	private boolean checkIfDeviceFound(LocationResponse locations)
	{
		boolean deviceFound = false;

		if (locations.devices != null)
		{
			for (DeviceResponse entry : locations.devices)
			{
                String macId;
                if(entry instanceof DeviceResponse)
                {
                    macId = getMacId(entry);
                    if(isValidMacId(macId))
                    {
                        deviceFound = true;
                        MegaGetController.startAfter(0);
                        Logger2.info("[DIYREG-Registration]", "Device added Successfully at Cloud");
                        SharedPrefManager.getInstance().addDiyDrDevice(entry.deviceID);
                        DiySetupState.mSharedInstance.mDeviceID = entry.deviceID;
                        break;
                    }
                }
			}
		}

		return deviceFound;
	}

    /**
     * @param deviceListEvent
     * @return true if device is found else false
     */
    private boolean checkIfDeviceFound(DevicesResponseParser deviceListEvent)
    {
        boolean deviceFound = false;

        for (DeviceResponse deviceResponse : deviceListEvent.devices)
        {
            if(deviceResponse.deviceID.contains(mMacId) || deviceResponse.deviceInternalID.contains(mMacId) || deviceResponse.deviceID.contains(mDeviceId) || deviceResponse.deviceInternalID.contains(mDeviceId))
            {
                deviceFound = true;
                MegaGetController.startAfter(0);
                Logger2.info("[DIYREG-Registration]", "Device added Successfully at Cloud");
                SharedPrefManager.getInstance().addDiyDrDevice(deviceResponse.deviceID);
                DiySetupState.mSharedInstance.mDeviceID = deviceResponse.deviceID;
                addTheNewDeviceToModel(deviceResponse);
                break;
            }
        }

        return deviceFound;
    }

    /*---------------------------------------------------------HTTP Network interface ends here----------------------------------------*/

    public abstract void addTheNewDeviceToModel(DeviceResponse aDeviceInfo);

    /**
     * Used only by the location-based match. A null result never matches.
     */
    public abstract String getMacId(DeviceResponse device);

    /**
     * onStart overwrites this with a new connector, so a value set before onStart is lost.
     */
    public void setStationModeLogic(StationModeConnector logic)
    {
        mStationModeLogic = logic;
    }

    public void setMacId(String aMacId)
    {
        mMacId = aMacId;
    }

    public void setDeviceId(String aDeviceId)
    {
        mDeviceId = aDeviceId;
    }

    /**
     * Reinstalls the socket listener first, because sendSocketConnectionFailed and
     * removeAllCallbacks remove it.
     */
    public void requestDeviceInfo()
    {
        mCommunicationLogic.setDiySocketCommunicationListener(mSockCommListener);
        Logger2.debug(TAG, "Requesting Device information from stat");
        mCommunicationLogic.requestJasperDeviceInfo();
    }

    /**
     * Used after device info arrives, and again to ask the device to open telemetry.
     */
    public void sendDeviceRegistrationInformationRequest()
    {
        Logger2.debug(TAG, "Send device registration information request to stat.");
        mCommunicationLogic.sendDeviceRegistrationInformationRequest();
    }

    public void setProvisioningCallBack(ProvisioningStatusCallback callback)
    {
        mProvCallback = callback;
    }

    /**
     * Always sends configuration done. Only on success does it start the 5 s acknowledgement
     * timer, which onConfigurationDoneReceived cancels. The failure path in disconnectFromStat
     * does not wait.
     */
    public void sendConfigurationCompleteCommand(boolean success)
    {
        mCommunicationLogic.sendConfigurationDone();
        if (success)
        {
            Logger2.info("[DIYREG-Registration]", String.format(Locale.getDefault(), "Starting a timer to wait %d secs for Configuration Done message from stat ", ASYNC_MSG_FROM_STAT_FOR_CONFIG_DONE_RECEIVED_ACKW / 1000));
            mProvisioningHandler.schedule(ASYNC_MSG_FROM_STAT_FOR_CONFIG_DONE_RECEIVED_ACKW, DiyMessage.MSG_CONFIG_DONE_ACK_WAITING.toString());
        }
        else
        {
            Logger2.info("[DIYREG-Registration]", "Send configuration done - since it failed");
        }
    }

    /**
     * The listener is removed only when a callback is set. Otherwise the call only logs.
     */
    public void sendSocketConnectionFailed()
    {
        Logger2.error("[DIYREG-Registration]", "Send socket connection failed, RegistrationCompleted : " + mRegistrationCompleted + "  DataSyncCompleted : " + mDataSyncCompleted);

        if (mProvCallback != null)
        {
            if (mRegistrationCompleted && mDataSyncCompleted)
            {
                Logger2.info("[DIYREG-Registration]", "SocketConnectionClosed: DIYJasperProvisioningFragmentDIY completed , moving for personlaization");
                mProvCallback.onProvisioningStatusCallBack(DiyEvent.SocketConnectionClosedFetchLoc);
            }
            else
            {
                mProvCallback.onProvisioningStatusCallBack(DiyEvent.SocketConnectionClosed);
            }
            mCommunicationLogic.removeListener();
        }
        else
        {
            Logger2.info(TAG, "sendSocketConnectionFailed " + " : " + "mProvCallback is null do nothing.");
        }
    }

    /**
     * The default already equals the result for codes 100 to 103, so any unlisted code, such as
     * 999, also gives PostServiceDiscoveryFailure. Code 105 gives SocketConnectionClosed, like
     * 106.
     */
    private DiyEvent getProvisioningStatusCode(int errorCode)
    {
        DiyEvent statusCode = DiyEvent.PostServiceDiscoveryFailure;

        switch (errorCode)
        {
            case 107:
                statusCode = DiyEvent.PinFailed;
                break;

            case 106:
            case 105:
                statusCode = DiyEvent.SocketConnectionClosed;
                break;

            case 100:
            case 101:
            case 102:
            case 103:
                statusCode = DiyEvent.PostServiceDiscoveryFailure;
                break;

            case 104:
                statusCode = DiyEvent.PostServiceResolutionFailure;
                break;
        }

        return statusCode;
    }

    /**
     * Stores the device's reported MAC as both the MAC and the device id. The id matching in
     * checkIfDeviceFound and the data sync request therefore use the same value.
     */
    final void onDeviceInfoResponse(String macId)
    {
        mDeviceId = macId;
        mMacId = macId;
        sendDeviceRegistrationInformationRequest();
    }

    /**
     * Mega-get call made to check the registration of the device at cloud
     */
    final void doMegaGetCall()
    {
        DeviceApi megaGetCall = new DeviceApi();

        megaGetCall.fetchDevicesByLocation(DiySetupState.mSharedInstance.mLocation.locationId, this);
    }

    public void onRemoteConfigReceived(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration remoteConfig)
    {
    }

    /**
     * Cancels pending requests, sends configuration done and stops station mode
     */
    final void disconnectFromStat()
    {
        mProvisioningHandler.schedule(0,DiyMessage.MSG_CANCEL_REQUEST.toString());
        sendConfigurationCompleteCommand(false);
        if (mStationModeLogic != null)
        {
            mStationModeLogic.unInitStationMode();
        }
    }

    /**
     * When true, comm task success skips data sync and goes straight to configuration done, and
     * no-internet or slow-internet registration errors are retried.
     */
    public boolean isNewRegistrationFlow()
    {
        return false;
    }

    /**
     * Cancels the acknowledgement timer. The device lookup is scheduled with zero delay only after
     * data sync has completed, or after registration in the new flow, which also sets that flag.
     * Otherwise it only logs.
     */
    public void onConfigurationDoneReceived()
    {
       mProvisioningHandler.cancel(DiyMessage.MSG_CONFIG_DONE_ACK_WAITING.toString());
        if (mDataSyncCompleted)
        {
            mProvisioningHandler.schedule(0, DiyMessage.MSG_DELAY_MEGA_GET.toString());
        }else
        {
            Logger2.warn("[DIYREG-Registration]","Data sync is not completed");
        }
    }

    /**
     * Cancels the 90 s wait. Registration is sent only if no registration comm task is already
     * awaiting confirmation. PostCreateDeviceAtLCCSuccess is posted either way when a callback
     * exists.
     */
    public void onDeviceCreatedInLCC()
    {
        Logger2.debug("[DIYREG-Registration]", "Device created in LCC");
        mProvisioningHandler.cancel(DiyMessage.MSG_SEND_DEVICE_REG_TO_CHIL.toString());
        if (!mRegistrationApiSuccessNeedConfirmation)
        {
            registerDevice();
        }

        if (mProvCallback!= null)
        {
            mProvCallback.onProvisioningStatusCallBack(DiyEvent.PostCreateDeviceAtLCCSuccess);
        }else
        {
            Logger2.warn("[DIYREG-Registration]", "mProvCallback is null do nothing.");
        }
    }

    public String getCommTaskId()
    {
        return this.mCommTaskId;
    }

    /**
     * Posts PostZallaTorFailure when both registration and data sync had completed, and
     * PostRegistrationFailed otherwise.
     */
    private void sendMegaGetFailed()
    {
        Logger2.error("[DIYREG-Registration]", "sendZallaTorFailed, mRegistrationCompleted : " + mRegistrationCompleted + " mDataSyncCompleted : " + mDataSyncCompleted);
        if (mProvCallback != null)
        {
            if (mRegistrationCompleted && mDataSyncCompleted)
            {
                mProvCallback.onProvisioningStatusCallBack(DiyEvent.PostZallaTorFailure);
            }
            else
            {
                mProvCallback.onProvisioningStatusCallBack(DiyEvent.PostRegistrationFailed);
            }
        }
        else
        {
            Logger2.info("[DIYREG-Registration]", "sendZallaTorFailed, mProvCallback is null do nothing.");
        }
    }

    /**
     * Delegates to registerDevice, so any override of that method changes this method too.
     */
    public void retryRegisterDevice()
    {
        registerDevice();
    }

    /**
     * Reached from onDeviceCreatedInLCC and handleTelemetryOpenResponse only while
     * mRegistrationApiSuccessNeedConfirmation is false, and from retryRegisterDevice. Reading the
     * location id requires a location in the shared setup state.
     */
    public void registerDevice()
    {
        Logger2.debug("[DIYREG-Registration]", "Sending registration request to cloud");
        String currentLocationId = DiySetupState.mSharedInstance.mLocation.locationId;
    }

    public void getCommTaskStatus(String commTaskId)
    {
        // This method will be overridden
    }

    /**
     * The result comes back to onData as a CommTaskStateResponse, routed by mRequestType.
     */
    private void getCommTaskStatusAfterDataSyncApi(String commTaskId)
    {
        mNetworkLayerImpl.getCommTaskState(commTaskId, this);
    }

    /**
     * Chooses the status poll by phase. DATA_SYNC uses the facade's getCommTaskState, and any
     * other phase, including null, uses the overridable getCommTaskStatus.
     */
    final void handleCommTaskStatus()
    {
        if (mRequestType == ProvisioningPhase.DATA_SYNC)
        {
            getCommTaskStatusAfterDataSyncApi(mCommTaskId);
        }
        else
        {
            getCommTaskStatus(mCommTaskId);
        }
    }

    /**
     * A null MAC never matches. Case is ignored.
     */
    private boolean isValidMacId(String macId)
    {
        return macId != null && macId.equalsIgnoreCase(mMacId);
    }

    /**
     * Marks the telemetry channel as open and continues with data sync or registration
     */
    final void handleTelemetryOpenResponse()
    {
        Logger2.debug("[DIYREG-Registration]", "handleTelemetryOpenResponse()");
        mProvisioningHandler.cancel(DiyMessage.MSG_SEND_DEVICE_TELEMETRY_START_ERROR.toString());
        mTelemetryChannelOpened = true;
        if (mRegistrationCompleted)
        {
            Logger2.info("[DIYREG-Registration]", "INITIATING DATA SYNC past retry count " + mDataSyncRetryCount + "- mRegistrationCompleted : " + mRegistrationCompleted);
            initiateDataSyncRequest();
        }
        else
        {
            Logger2.info("[DIYREG-Registration]", "Registration is not yet complete but telemetry opened, so remove Registration API request wait timer & Trigger Registration API !!!");
            mProvisioningHandler.cancel(DiyMessage.MSG_SEND_DEVICE_REG_TO_CHIL.toString());
            if (!mRegistrationApiSuccessNeedConfirmation)
            {
                registerDevice();
            }
        }
    }

    /**
     * Starts the 90 s wait only when no registration comm task is awaiting confirmation. An
     * earlier answer from the device cancels it.
     */
    final void onDeviceRegRespReceived()
    {
        Logger2.info("[DIYREG-Registration]", "DeviceRegRespReceived() - Registration Api Success Need Confirmation :" + mRegistrationApiSuccessNeedConfirmation);
        if (this.mRegistrationApiSuccessNeedConfirmation == false)
        {
            Logger2.info("[DIYREG-Registration]", String.format(Locale.getDefault(), "Starting a timer to wait for %d secs to send device registration"
                    + " to CHIL", ASYNC_MSG_FROM_STAT_FOR_CHIL_REG_TIMEOUT_MS / 1000));
            final DiyMessage value = DiyMessage.MSG_SEND_DEVICE_REG_TO_CHIL;
            Logger2.info("[DIYREG-Registration]", "value:" + value.toString());
            mProvisioningHandler.schedule(ASYNC_MSG_FROM_STAT_FOR_CHIL_REG_TIMEOUT_MS, value.toString());
        }
    }

    /**
     * Sets the phase before sending, so that the create response and status events are routed as
     * data sync. The count is raised before the request: the first call makes it 1. It uses
     * mDeviceId and the shared location id.
     */
    public void initiateDataSyncRequest()
    {
        Logger2.info("[DIYREG-Registration]", "Sending data sync request to cloud");
        mRequestType = ProvisioningPhase.DATA_SYNC;
        mDataSyncRetryCount++;
	    DiySetupState singleton = DiySetupState.mSharedInstance;
	    mNetworkLayerImpl.triggerDataSync(mDeviceId, singleton.mLocation.locationId, this);
    }

    /**
     * Trace: the first request leaves the count at 1. A failure resends and makes it 2, and
     * another failure makes it 3. The next failure finds 3 not below 3, so this returns false and
     * the caller reports failure. That makes three requests in total.
     */
    private boolean retryDataSync()
    {
        if (mDataSyncRetryCount < DATASYNC_RETRY_COUNT)
        {
            Logger2.info("[DIYREG-Registration]", "Data sync retry count: " + mDataSyncRetryCount);
            mDataSyncApiSuccessNeedConfirmation = false;
            Logger2.info("[DIYREG-Registration]", "INITIATING DATA SYNC past retry count " + mDataSyncRetryCount + "- mRegistrationCompleted : " + mRegistrationCompleted);
            initiateDataSyncRequest();
            return true;
        }
        return false;
    }

    /**
     * Sends the registration information again, then starts the 180 s timer that
     * handleTelemetryOpenResponse cancels when telemetry opens.
     */
    private void sendDeviceRegisteredInformationToStatForTelemetry()
    {
        sendDeviceRegistrationInformationRequest();
        Logger2.info("[DIYREG-Registration]", String.format(Locale.getDefault(), "Starting a timer to wait for %d secs to show telemetry error ", ASYNC_MSG_FROM_STAT_FOR_TELEMETRY_TIMEOUT_MS / 1000));
        mProvisioningHandler.schedule(ASYNC_MSG_FROM_STAT_FOR_TELEMETRY_TIMEOUT_MS, DiyMessage.MSG_SEND_DEVICE_TELEMETRY_START_ERROR.toString());
    }

    /**
     * Events whose property is not awaiting confirmation are dropped first. A null notification
     * disconnects and posts PostCommTaskFailure. A notification whose id differs from mCommTaskId
     * is only logged. A match cancels the status poll timer and then processes the state for its
     * phase.
     */
    private void processSignalREvent(RegistrationStatusEvent event)
    {
        Logger2.info("[DIYREG-Registration]", "SignalREvent is received for" + event.getDiySignalRProperty());
        if (!isValidSignalR(event))
        {
            return;
        }

        RegistrationStatusNotification onSignalREvent = event.getRegistrationStatusNotification();
        if (onSignalREvent == null) {
            disconnectFromStat();
            if (mProvCallback != null)
            {
                Logger2.error("[DIYREG-Registration]", "SignalR registration notification is null, Post commtask failure");
                mProvCallback.onProvisioningStatusCallBack(DiyEvent.PostCommTaskFailure);
            }
            else
            {
                Logger2.info("[DIYREG-Registration]", "processSignalREvent" + " : " + "mProvCallback is null do nothing.");
            }
            return;
        }
        if(onSignalREvent.mCommTaskId.equals(mCommTaskId))
        {
            mProvisioningHandler.cancel(DiyMessage.MSG_COMM_TASK_STATUS.toString());

            switch (event.getDiySignalRProperty())
            {
                case RegistrationStatus:
                    processRegCommTask(onSignalREvent.mCommTaskState);
                    tagEventLogs(event, "CommTask Status - SignalR", onSignalREvent, "SignalR :Commtask for registration failed");
                    break;
                case DataSyncStatus:
                    tagEventLogs(event, "CommTask Status Data Sync - SignalR", onSignalREvent, "SignalR : Commtask for DataSync failed");
                    processDataSyncCommTask(onSignalREvent.mCommTaskState);
                    break;
                default:
                    break;
            }
        }
        else
        {
	        LogFormatter.logCommTaskId(new StringBuilder()
	        .append("CommTaskId is not matching SignalR: TransactionID ")
			        .append(onSignalREvent.mCommTaskId)
			        .append("CreateDevice: TransactionID "), this.mCommTaskId, "[DIYREG-Registration]");
        }
    }

	/**
	 * For a state that is neither success string, passes logType to
	 * CommonUtils.getErrorMessageOrOffline. A success state does nothing observable.
	 */
	private void tagEventLogs(RegistrationStatusEvent event, String event1, RegistrationStatusNotification onSignalREvent, String logType)
	{
		  if(!SUCCESS.equalsIgnoreCase(onSignalREvent.mCommTaskState) && ! API_SUCCESS.equalsIgnoreCase(onSignalREvent.mCommTaskState))
		   {
		       CommonUtils.getErrorMessageOrOffline(logType);
		   }
		   else
		   {
			   Objects.toString(event.getDiySignalRProperty());
		  }
	}

	/**
	 * Example: a DataSyncStatus event while mDataSyncApiSuccessNeedConfirmation is false is
	 * rejected. A RegistrationStatus event passes only after a registration comm task id has been
	 * received.
	 */
	private boolean isValidSignalR(RegistrationStatusEvent aSignalREvent)
	{
    	return ((aSignalREvent.getDiySignalRProperty() == DiySignalRProperty.RegistrationStatus  && mRegistrationApiSuccessNeedConfirmation)
		    || (aSignalREvent.getDiySignalRProperty() == DiySignalRProperty.DataSyncStatus  && mDataSyncApiSuccessNeedConfirmation));
	}

	/*---------------------------------------------------------Registration response handler starts here----------------------------------------*/

    public void setP2pCheck(boolean p2pCheck)
    {
        isP2Pcheck = p2pCheck;
    }

    /**
     * Required after the two-argument constructor, which creates no scheduler.
     */
    public void setHandler(DelayedTaskScheduler aHandler)
    {
        mProvisioningHandler = aHandler;
    }

    public void setRetryCount(int retryCount)
    {
        mRegistrationTransactionRetryCount = retryCount;
    }

    /**
     * Passed to AppHelper.buildLyricError in onError when a REST error is converted.
     */
    public boolean isTitanSupportedDevice()
    {
        return false;
    }

    /**
     * Marks this as attempt 1, stores the id, and sets the confirmation flag, which blocks further
     * registerDevice calls. It then starts the 30 s wait for a status event.
     */
    private void processRegistrationResponse(String commTaskId0)
    {
        mRegistrationTransactionRetryCount = 1;
        this.mCommTaskId = commTaskId0;
        this.mRegistrationApiSuccessNeedConfirmation = true;
        LogFormatter.logRegistrationCommTaskId(new StringBuilder()
                .append("Received comm task ID for jasper registration api : "), mCommTaskId, "[DIYREG-Registration]");
        // Start the timer to wait for signalR
        waitingForSignalR(mRequestType, COMM_TASK_STATUS_REG_VERIFY_DELAY_MS);
    }

	/**
	 * The transaction status is handled by the current phase. With any other phase the response is
	 * ignored.
	 */
	private void processTransactionDetailsModel(GetTransactionDetailParser response)
	{
		Logger2.debug(TAG, String.format("%s's Comm Task status is '%s' for Comm Task Id: '%s'", mRequestType, response.transactionDetail.status, this.mCommTaskId));
		if (mRequestType == ProvisioningPhase.REGISTRATION)
		{
			String.format("%s's Comm Task status is '%s' for Comm Task Id: '%s'", mRequestType, response.transactionDetail.status, this.mCommTaskId);
			processRegCommTask(response.transactionDetail.status);
		}
		else if ((mRequestType == ProvisioningPhase.DATA_SYNC))
		{
			String.format("%s's Comm Task status is '%s' for Comm Task Id: '%s'", mRequestType, response.transactionDetail.status, this.mCommTaskId);
			processDataSyncCommTask(response.transactionDetail.status);
		}

	}

	/**
	 * Same routing as transaction details, using the polled comm task state.
	 */
	private void processCommTaskResponseModel(CommTaskStateResponse response)
	{
		Logger2.debug(TAG, String.format("%s's Comm Task status is '%s' for Comm Task Id: '%s'", mRequestType, response.result.mState, this.mCommTaskId));
		if (mRequestType == ProvisioningPhase.REGISTRATION)
		{
			processRegCommTask(response.result.mState);
			String.format("%s's Comm Task status is '%s' for Comm Task Id: '%s'", mRequestType, response.result.mState, this.mCommTaskId);
		}
		else if ((mRequestType == ProvisioningPhase.DATA_SYNC))
		{
			String.format("%s's Comm Task status is '%s' for Comm Task Id: '%s'", mRequestType, response.result.mState, this.mCommTaskId);
			processDataSyncCommTask(response.result.mState);
		}
	}

	/**
	 * A response without response or customInfo is ignored, with no event and no timer, so only an
	 * already pending timer can move the flow on.
	 */
	private void processCreateDeviceResponseModel(CreateDeviceResponseParser response)
	{
		if (response.response != null && response.response.customInfo != null)
		{
			if (mRequestType == ProvisioningPhase.REGISTRATION)
			{
				String.format("%s's Comm Task status is for Comm Task Id: '%s'", mRequestType, response.response.customInfo.transactionId);
				processRegistrationResponse(response.response.customInfo.transactionId);
			}
			else if ((mRequestType == ProvisioningPhase.DATA_SYNC))
			{
				processDataSyncResponse(response.response.customInfo.transactionId);
			}
		}
	}

	/**
	 * Same as the registration handling, but with the data sync flag, no attempt reset and the 25
	 * s wait.
	 */
	private void processDataSyncResponse(String commTaskId0)
    {
        Logger2.debug(TAG, "Datasync change");
        this.mCommTaskId = commTaskId0;
        this.mDataSyncApiSuccessNeedConfirmation = true;
	    LogFormatter.logCommTaskId(new StringBuilder()
            .append("Received comm task ID for jasper datasync api : "), mCommTaskId, "[DIYREG-Registration]");
        // Start the timer to wait for signalR
        waitingForSignalR(mRequestType, COMM_TASK_STATUS_DATA_SYNC_VERIFY_DELAY_MS);
    }

    /**
     *
     * @param status Comm task status
     */
    private void processRegCommTask(String status)
    {
        Logger2.debug(TAG, "processRegCommTask() : status : " + status);

        if(!SUCCESS.equalsIgnoreCase(status) && !API_SUCCESS.equalsIgnoreCase(status))
        {
            commtaskForRegFailed();
        }
        //if Success Device is registered
        else
        {
            if (mProvCallback != null)
            {
                mProvCallback.onProvisioningStatusCallBack(DiyEvent.PostRegistrationCommTaskID);
            }
            else
            {
                Logger2.info("[DIYREG-Registration]", "ProcessRegCommTask : mProvCallback is null do nothing.");
            }
            mRegistrationCompleted = true;

            if (isNewRegistrationFlow())
            {
                Logger2.debug("[DIYREG-Registration]", "Initiating mega get call after commtask success for new Registration flow ");
                mDataSyncCompleted = true;
                sendConfigurationCompleteCommand(true);
            }
            else
            {
                Logger2.info("[DIYREG-Registration]", "Device is registered, so trigger data sync request or send Device Registration Information Request to stat");
                onRegSuccessWithCommTask();
            }
        }
    }

    /**
     * Cancels any pending MSG_COMM_TASK_STATUS before scheduling, so each call restarts the wait
     * from aTimeout for the current comm task id.
     */
    private void waitingForSignalR(ProvisioningPhase aPhase, int aTimeout)
    {
    	Logger2.debug("[DIYREG-Registration]", String.format(aPhase + " success response received with commTaskId: %s. Wait for the "+aPhase+" status via Signal-R", mCommTaskId));
		mProvisioningHandler.cancel(DiyMessage.MSG_COMM_TASK_STATUS.toString());
		mProvisioningHandler.schedule(aTimeout, DiyMessage.MSG_COMM_TASK_STATUS.toString());
	}

    /**
     * If telemetry is already open, data sync starts at once. Otherwise the telemetry request is
     * sent once and the flow waits. A repeat call while that wait is pending does nothing.
     */
    private void onRegSuccessWithCommTask()
    {
        Logger2.info("[DIYREG-Registration]", "onRegSuccessWithCommTask()");
        if (mTelemetryChannelOpened)
        {
            Logger2.info("[DIYREG-Registration]", "The telemetry channel is open already, trigger data sync");
            Logger2.debug("[DIYREG-Registration]", "INITIATING DATA SYNC past retry count " + mDataSyncRetryCount + "- telemetry channel is open already");

            initiateDataSyncRequest();
        }
        else if (!mIsWaitingForTelemetryAsyncMsg)
        {
            Logger2.info("[DIYREG-Registration]", "Send Device Provisioning request to stat and Wait for TelemetryAsyncMsg");
            mIsWaitingForTelemetryAsyncMsg = true;
            sendDeviceRegisteredInformationToStatForTelemetry();
        }
    }

	/**
	 * Trace: the response sets the count to 1. A failure makes it 2 and waits 30 s, and another
	 * makes it 3 and waits again. The next failure finds 3 >= 3, disconnects and posts
	 * PostCommTaskFailure. That makes three attempts.
	 */
	private void commtaskForRegFailed()
	{
		Logger2.error("[DIYREG-Registration]", "Commtask for registration failed");
		if(mRegistrationTransactionRetryCount >= REGISTRATION_RETRY_COUNT)
		{
			Logger2.error("[DIYREG-Registration]", "Send commtask registration failure event to listener");
			disconnectFromStat();
			if (mProvCallback != null)
			{
				mProvCallback.onProvisioningStatusCallBack((DiyEvent.PostCommTaskFailure));
			}
			else
			{
				Logger2.info("[DIYREG-Registration]", "Commtask for registration failed, mProvCallback is null do nothing");
			}
		}
		else
		{
			mRegistrationTransactionRetryCount++;

			Logger2.error("[DIYREG-Registration]", "Failed for Registration request.  "+mCommTaskId);

				Logger2.error("[DIYREG-Registration]", "Retrying attempt : " +
						mRegistrationTransactionRetryCount + " after " +
						(COMM_TASK_STATUS_REG_VERIFY_DELAY_MS / 1000) + " sec");
				waitingForSignalR(mRequestType, COMM_TASK_STATUS_REG_VERIFY_DELAY_MS);
		}

	}

	/**
	 * A null status compares unequal to both strings, so it is treated as a failure and may
	 * trigger a retry.
	 */
	private void processDataSyncCommTask(String status)
	{
        Logger2.debug(TAG, "processDataSyncCommTask() + " + status);

        if(SUCCESS.equalsIgnoreCase(status) || API_SUCCESS.equalsIgnoreCase(status))
		{
            onDataSyncSuccessWithCommTask();
		}
		else
    	{
			onDataSyncFailed();
    	}
	}

	/**
	 * The device lookup follows once the device acknowledges configuration done in
	 * onConfigurationDoneReceived.
	 */
	private void onDataSyncSuccessWithCommTask()
    {
	    Logger2.info("[DIYREG-Registration]", "Data sync is complete, navigate next");
        mDataSyncCompleted = true;
        sendConfigurationCompleteCommand(true);
    }

	/**
	 * While retries remain, the request is sent again and nothing is posted. Once they are used
	 * up, the flow disconnects and posts PostCommTaskFailure.
	 */
	private void onDataSyncFailed()
	{
		Logger2.info("[DIYREG-Registration]", "DataSync failed");
		if(!retryDataSync())
		{
            disconnectFromStat();
		    if (mProvCallback != null)
		        {
                mProvCallback.onProvisioningStatusCallBack(DiyEvent.PostCommTaskFailure);
		     }
		     else
		     {
                Logger2.info("[DIYREG-Registration]", "DataSync failed : mProvCallback is null do nothing.");
	         }
		}else
        {
            Logger2.info("[DIYREG-Registration]", "Retrying data sync...");
        }
	}

    /**
     * Without a callback it returns before any state change or disconnect. Already-registered
     * codes are treated as success: the flags are set, the next step starts, and then
     * PostRegistrationSuccess is posted. Denied codes disconnect and post a denial. Any other
     * code, including null, disconnects and maps PLATFORM_INVALID_INPUT to
     * DEVICE_REGISTERED_IN_FA_APP, or else goes to sendMegaGetFailed.
     */
    private void onRegFailed(String errorCode)
	{

		LogFormatter.logPrefixed("Registration Failed, error: ", errorCode, "[DIYREG-Registration]");
		if (mProvCallback == null)
		{
			Logger2.info(TAG, "Registration Failed: mProvCallback is null do nothing.");
			return;
		}

		if (RegistrationResult.DEVICE_ALREADY_REGISTERED.getServerValue().equalsIgnoreCase(errorCode) ||
                RegistrationResult.ALREADY_REGISTERED.getServerValue().equalsIgnoreCase(errorCode) ||
                RegistrationResult.TITAN_DEVICE_ALREADY_REGISTERED.getServerValue().equalsIgnoreCase(errorCode)
           )
		{
			Logger2.info("[DIYREG-Registration]", "Device registration is already completed with the same account");
			// Setting the confirmation flag here stops onDeviceCreatedInLCC and
			// handleTelemetryOpenResponse from sending registration again.
			mRegistrationApiSuccessNeedConfirmation = true;
			mRegistrationCompleted = true;
			if (isNewRegistrationFlow())
			{
                Logger2.info("[DIYREG-Registration]", "Initiating mega-get call for new registration flow");
                mDataSyncCompleted = true;
                sendConfigurationCompleteCommand(true);
			}
			else
			{
			    Logger2.info("[DIYREG-Registration]", "Initiating data sync past retry count " + mDataSyncRetryCount + "- Already registered user");
			    initiateDataSyncRequest();
			}
			mProvCallback.onProvisioningStatusCallBack(DiyEvent.PostRegistrationSuccess);
		}
		else if(RegistrationResult.DEVICE_REGISTRATION_DENIED.getServerValue().equalsIgnoreCase(errorCode) ||
                RegistrationResult.TITAN_DEVICE_REGISTRATION_DENIED.getServerValue().equalsIgnoreCase(errorCode)
			)
		{
			Logger2.info("[DIYREG-Registration]", "Disconnect from device, post device registration denied");
			CommonUtils.getErrorMessageOrOffline("Disconnect from device, post device registration denied reason :" + errorCode);
			disconnectFromStat();
			mProvCallback.onProvisioningStatusCallBack(DiyEvent.PostDeviceRegistrationDenied);
		}
		else
		{
			Logger2.info("[DIYREG-Registration]", "Disconnect from device, post zallator failed event");
			disconnectFromStat();
			if(PlatformErrorCode.PLATFORM_INVALID_INPUT.getCode().equalsIgnoreCase(errorCode))
			{
				mProvCallback.onProvisioningStatusCallBack(DiyEvent.DEVICE_REGISTERED_IN_FA_APP);
			}
			else
			{
				sendMegaGetFailed();
			}
		}

	}
}
