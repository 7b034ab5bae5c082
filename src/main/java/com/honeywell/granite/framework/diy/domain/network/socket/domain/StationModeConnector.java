/*
 * Drives station-mode setup of a DIY device: it runs network service discovery, scoped either to a
 * given device id (discoverStat) or to the SSID of the shared device network (initStationMode),
 * then opens a socket to a chosen address and port and reports results through a
 * StationModeCallback. It shares state with the DiySetupState singleton, which holds the socket
 * logic, the pin, the network type and the discovery-stop flag. connectStat starts the socket one
 * second later on the main thread and arms a 15-second timeout; timeouts and disconnects both go
 * to onSocketDisconnected, which retries before reporting failure. When the auth handshake ends,
 * mState returns to NA, and unInitStationMode drops the callback and discovery manager.
 */
package com.honeywell.granite.framework.diy.domain.network.socket.domain;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.net.InetAddress;
import java.util.Map;

import app.context.AppContext;
import app.discovery.DiscoveryError;
import app.discovery.NsdListener;
import app.discovery.ServiceDiscoverer;
import app.discovery.StopDiscoveryTask;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import nsdlog.DiscoveryLog;
import diy.device.session.AuthRequiredPayload;
import diy.device.session.DeviceDescriptor;
import diy.device.session.DeviceListener;
import diy.device.session.PinResult;
import diy.device.session.WifiSsidUtil;
import wifi.WifiNetworkMode;
import logging.Logger2;

/**
 * Class for handling logic for discovery and socket communication in station mode
 * <p>
 */
public final class StationModeConnector {

    /**
     * Codes 100 to 107 are the values handed to onStationModeFailure; getStationModeFailure maps
     * discovery errors onto 100 to 104.
     */
    public static final int RESOLVE_FAILED = 104;

    /**
     * Because onSocketDisconnected tests mAttempts++ > 1, the first two disconnects (mAttempts 0
     * and 1) retry and the third (mAttempts 2) reports SOCKET_DISCONNECTED.
     */
    private static final int RETRY_SOCKET_INIT_ATTEMPTS = 1;
    public static final int SOCKET_SEND_FAILED = 105;
    public static final int SERVICE_LOST = 103;
    public static final int PIN_FAILED = 107;
    public static final int DISCOVERY_STOPPED = 100;
    public static final int START_DISCOVERY_FAILED = 101;
    public static final int SOCKET_DISCONNECTED = 106;
    public static final int STOP_DISCOVERY_FAILED = 102;
    /**
     * Milliseconds mTimeoutInitSocket waits after initSocketConnection before the attempt is
     * handled as a disconnection.
     */
    private static final int SOCKET_TIMEOUT = 15000;
    private static final String SOCKET_INIT_TIMEOUT = "SocketTimeout";
    /**
     * One listener per connector, holding this connector; it is registered on the shared socket
     * logic by connectStatInternal and by both test hooks.
     */
    private final DeviceListener mDiySocketCommunicationListener = new StationModeSocketListener(this);
    /**
     * With the post-increment test in canRetryDiscovery, counter values 0 and 1 allow a retry and
     * 2 stops it, so at most two retries until clearData resets it.
     */
    private static final int MAX_SERVICE_DISCOVERY_RETRIES = 2;
    private static final int DELAY_IN_INITIAING_SOCKET_CONNECTION_MILLI = 1000;
    /**
     * Reset only by clearData; initStationMode and discoverStat leave it as it is.
     */
    int mServiceDiscoveryCounter = 0;
    ConnectionState2 mState;
    StationModeCallback mStModeCommIntf;
    private ServiceDiscoverer mNsdMgr;
    private InetAddress mSocketAddress;
    private int mPort;
    private int mSocketConnectRetrialCounter = 0;

    /**
     * Device id stored by discoverStat for the scoped all-device discovery.
     */
    String mDevIDForDiscoverAllStat;

    /**
     * Starts as null; canRetryDiscovery treats null the same as an empty map, meaning no device
     * found.
     */
    Map<InetAddress, DeviceDescriptor> mDiscoveredDevices = null;
    int mDiscoverTimeout;
    static final String TAG = "com.honeywell.granite.framework.diy.domain.network.socket.domain.l";

    /**
     * When the scheduled job fires, its name is passed to handleSocketTimeoutInternal, which
     * ignores it and treats the timeout as a disconnect.
     */
    DelayedTaskScheduler mTimeoutInitSocket = new DelayedTaskScheduler(name -> handleSocketTimeoutInternal(name));
    private int mAttempts = 0;
    /**
     * Passed to each ServiceDiscoverer this class creates and exposed through getNsdListner.
     */
    private NsdListener mNSDListener = new ServiceDiscoveryListener(this);

    /**
     * Constructor
     *
     * @param callback station mode callback
     */
    public StationModeConnector(final StationModeCallback callback) {
        mStModeCommIntf = callback;
    }

    /**
     * Method to check the retry for discovery
     *
     * @return true if retry is required else false
     */
    final boolean canRetryDiscovery() {
        Logger2.debug(TAG, "canRetryDiscovery() Retry Discovery attempt : " + mServiceDiscoveryCounter
                                + " mState : " + mState + " isDiscoverStopRequested : "
                                + DiySetupState.mSharedInstance.isDiscoverStopRequested);
        // The && short-circuits, so once a stop is requested the counter is not incremented.
        boolean bRetry = !DiySetupState.mSharedInstance.isDiscoverStopRequested &&
                                 mServiceDiscoveryCounter++ < MAX_SERVICE_DISCOVERY_RETRIES;
        // The counter has already advanced, even when this returns false because devices were
        // found or the state is not DiscoverAllStat.
        return (null == mDiscoveredDevices || mDiscoveredDevices.isEmpty()) &&
                       mState == ConnectionState2.DiscoverAllStat && bRetry;
    }

    /**
     * This method resets all the data
     */
    private void clearData() {
        mServiceDiscoveryCounter = 0;
        mNsdMgr = null;
        // With the callback cleared, all later notifications are skipped by their null checks.
        mStModeCommIntf = null;
        mSocketConnectRetrialCounter = 0;
    }

    /**
     * Method to request ip connection for discovered diy device
     *
     * @param address address of device
     * @param port    port
     */
    public void connectStat(final InetAddress address, final int port) {
        Logger2.debug(TAG, "connectStat() address : " + address + "port : "
                                + port + " mSocketConnectRetrialCounter : " +
                                mSocketConnectRetrialCounter);
        mSocketAddress = address;
        mPort = port;
        // Each connectStat starts with a fresh retry budget for onSocketDisconnected.
        mAttempts = 0;
        mState = ConnectionState2.ConnectingToStat;
        // The network type is Device until connectStatInternal switches it to StationMode after
        // the delay.
        DiySetupState.mSharedInstance.mConnectedNetworkType = WifiNetworkMode.Device;
        // Any running socket is stopped first; the new connection is started one second later on
        // the main looper.
        DiySetupState.mSharedInstance.getSocketCommLogic().stopSocketCommunication();

        new Handler(Looper.getMainLooper()).postDelayed(
                () -> connectStatInternal(address, port), DELAY_IN_INITIAING_SOCKET_CONNECTION_MILLI
        );
    }

    /**
     * Discovery to discover all available stat
     *
     * @param timeout       timeout to be used for service discovery
     * @param devIDforscope device id used to scope the discovery
     */
    public void discoverStat(final int timeout, final String devIDforscope) {
        mState = ConnectionState2.DiscoverAllStat;
        // Clears a stop left by unInitStationMode so canRetryDiscovery can allow retries again.
        DiySetupState.mSharedInstance.isDiscoverStopRequested = false;
        mDevIDForDiscoverAllStat = devIDforscope;
        mDiscoverTimeout = timeout;
        // An existing manager, including one given through setNsdManager, is reused, and the
        // discovery logger is installed only when a new manager is created here.
        if (mNsdMgr == null) {
            mNsdMgr = new ServiceDiscoverer(AppContext.instance.getContext(), mNSDListener);
            setNSDLogger();
        }
        DiscoveryLog.log("FCNA::discoverAllServices():serviceType=_hon-diy-config._tcp. , timeout=" + timeout
                                 + " , deviceSSID=" + devIDforscope);
        // Stop the discovery once the timeout elapses
        new Handler(Looper.getMainLooper()).postDelayed(new StopDiscoveryTask(mNsdMgr), timeout);
        // Set on every call, before discovery starts.
        mNsdMgr.useResolveQueue = true;
        DiscoveryLog.log("FCNA:: discoverAllServices(),SDK > N");
        mNsdMgr.discoverService2(devIDforscope);
    }

    public NsdListener getNsdListner() {
        return mNSDListener;
    }

    /**
     * This method performs initialization of station mode
     */
    public void initStationMode() {
        Logger2.info("[DIYREG-LOGIC]", "Starting Service Discovery");
        mSocketConnectRetrialCounter = 0;
        mState = ConnectionState2.DiscoverOneStat;
        // The display name of the shared device network's SSID scopes the discovery, in place of a
        // device id.
        String mSSID = WifiSsidUtil.getSSIDDisplayName(DiySetupState.mSharedInstance.mDeviceNetwork.getSSID());
        if (mNsdMgr == null) {
            mNsdMgr = new ServiceDiscoverer(AppContext.instance.getContext(), mNSDListener);
            setNSDLogger();
        }

        mNsdMgr.discoverService2(mSSID);
    }

    /**
     * This method will invoke on test completion
     */
    public void onEndTest() {
        // Both test hooks register the same listener, so socket events keep reaching this
        // connector after a test.
        DiySetupState.mSharedInstance.getSocketCommLogic()
                .setDiySocketCommunicationListener(mDiySocketCommunicationListener);
    }

    /**
     * This method will invoke on test initiation.
     */
    public void onStartTest() {
        DiySetupState.mSharedInstance.getSocketCommLogic()
                .setDiySocketCommunicationListener(mDiySocketCommunicationListener);
    }

    /**
     * Method to set the nsd Manager
     *
     * @param nsdMgr ServiceDiscoverer
     */
    public void setNsdManager(final ServiceDiscoverer nsdMgr) {
        // A manager set here is used by later discovery calls without setNSDLogger being called
        // for it.
        mNsdMgr = nsdMgr;
    }

    /**
     * Method to stop the discovery
     */
    public void stopDiscovery() {
        if (mNsdMgr != null) {
            Logger2.info("[DIYREG-LOGIC]", "Stopping Service Discovery");
            // Does nothing if no manager was created or set.
            mNsdMgr.stopDiscovery3();
        }
    }

    /**
     * Method to disconnect the socket connections.
     */
    public void unInitStationMode() {
        mStModeCommIntf = null;
        stopDiscovery();
        // Setting the flag makes canRetryDiscovery return false for any further discovery
        // callbacks.
        DiySetupState.mSharedInstance.isDiscoverStopRequested = true;
        clearData();
    }

    private void setNSDLogger() {
        // Replaces the static DiscoveryLog logger, so discovery logging from any source goes
        // through this connector's logger.
        DiscoveryLog.logger = new SocketLogger(this);
    }

    /**
     * This method provide the station mode error codes to communicate with DIY app.
     *
     * @param nsdErrorCode NsdErrorCode
     * @return station mode error code
     */
    final int getStationModeFailure(final DiscoveryError nsdErrorCode) {
        int errorVal;
        // Maps by name, e.g. DiscoveryError.RESOLVE_FAILED gives 104; every other error becomes
        // START_DISCOVERY_FAILED (101).
        switch (nsdErrorCode) {
            case DISCOVERY_STOPPED:
                errorVal = DISCOVERY_STOPPED;
                break;
            case STOP_DISCOVERY_FAILED:
                errorVal = STOP_DISCOVERY_FAILED;
                break;
            case SERVICE_LOST:
                errorVal = SERVICE_LOST;
                break;
            case RESOLVE_FAILED:
                errorVal = RESOLVE_FAILED;
                break;
            default:
                errorVal = START_DISCOVERY_FAILED;
                break;
        }
        return errorVal;
    }

    final void handleConnectionRequestResponse(final AuthRequiredPayload payload) {
        if (payload.isAuthRequired()) {
            Logger2.debug(TAG, "Pin authentication is required");
            DiySetupState commonInstance = DiySetupState.mSharedInstance;
            // With a stored pin it is sent at once and mState stays ConnectingToStat until
            // handlePinAuthValidityResponse handles the result.
            if (!TextUtils.isEmpty(commonInstance.mDevicePin)) {
                commonInstance.getSocketCommLogic().sendAuthData(commonInstance.mDevicePin);
            } else {
                Logger2.debug(TAG, "Pin is empty");
                if (null != mStModeCommIntf) {
                    mStModeCommIntf.onAuthRequired();
                }
                mState = ConnectionState2.NA;
            }
        } else {
            Logger2.debug(TAG, "Pin authentication is not required");
            if (null != mStModeCommIntf) {
                mStModeCommIntf.onStationModeSucceeded();
            }
            mState = ConnectionState2.NA;
        }
    }

    final void handlePinAuthValidityResponse(final PinResult pinResult) {
        Logger2.info("[DIYREG-LOGIC]", "Handle pin auth response: " + mStModeCommIntf);
        if (pinResult.isPinValid()) {
            if (null != mStModeCommIntf) {
                Logger2.info("[DIYREG-LOGIC]", "Pin is authenticated");
                mStModeCommIntf.onStationModeSucceeded();
            }
        } else {
            if (null != mStModeCommIntf) {
                Logger2.error("[DIYREG-LOGIC]", "Pin authentication failed");
                mStModeCommIntf.onStationModeFailure(PIN_FAILED);
            }
        }
        // State is reset even when no callback is registered.
        mState = ConnectionState2.NA;
    }

    private void connectStatInternal(InetAddress address, int port) {
        DiySetupState commonInstance = DiySetupState.mSharedInstance;
        commonInstance.mConnectedNetworkType = WifiNetworkMode.StationMode;
        commonInstance.setSocketCommListener(mDiySocketCommunicationListener);
        commonInstance.getSocketCommLogic().initSocketConnection(address, port);
        // If this timer fires before the connection is handled, onSocketDisconnected runs as if
        // the socket had dropped.
        if (null != mTimeoutInitSocket) {
            mTimeoutInitSocket.schedule(SOCKET_TIMEOUT, SOCKET_INIT_TIMEOUT);
        }
    }

    void handleSocketTimeoutInternal(final String s) {
        onSocketDisconnected();
    }

    /**
     * Reuses the address and port stored by connectStat; no new timeout is armed for the retry.
     */
    void reinitSocket(final String timerName) {
        DiySetupState.mSharedInstance.getSocketCommLogic().initSocketConnection(mSocketAddress, mPort);
    }

    final void onSocketDisconnected() {
        Logger2.info("[DIYREG-LOGIC]", "Handle socket disconnection");
        // A null address, as before any connectStat, fails at once; otherwise the third call
        // fails, as traced at RETRY_SOCKET_INIT_ATTEMPTS.
        if ((mAttempts++ > RETRY_SOCKET_INIT_ATTEMPTS) || mSocketAddress == null) {
            Logger2.error("[DIYREG-LOGIC]", "Device status: " + "SOCKET_DISCONNECTED");
            if (null != mStModeCommIntf) {
                mStModeCommIntf.onStationModeFailure(StationModeConnector.SOCKET_DISCONNECTED);
            }
        } else {
            Logger2.error("[DIYREG-LOGIC]", "Device status: SOCKET_DISCONNECTED, " +
                                                "retry/ re-initiate socket connection");
            // Each retry uses a new one-off scheduler that calls reinitSocket one second later.
            new DelayedTaskScheduler(jobName -> reinitSocket(jobName))
                    .schedule(DELAY_IN_INITIAING_SOCKET_CONNECTION_MILLI, "SOCKET_RETRY");
        }
    }
}
