/*
 * Turns SignalR connection state callbacks into a ConnectionStatus stored on a shared
 * LiveFeedFactory, and on a real status change drives the SignalRLogic kept in that factory's
 * executor field. The factory's fields carry the shared state: contextProvider holds the current
 * status, hubProvider the connection id and dataProvider the HubConnection. A change to connected
 * cancels the pending timeout and posts live feed events. A disconnect schedules a timeout from a
 * table of retry delays, but only while the app lifecycle state is STARTED or RESUMED.
 */
package app.signalr;

import android.os.Message;

import app.livefeed.LiveFeedFactory;
import app.signalr2.SignalRConnectionState;
import app.signalr3.SignalRLogic;
import app.features.FeatureFlags;
import lifecycle.LifecycleState;
import logging.Logger2;

import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.hubs.HubConnection;

// SignalR callback listener that converts SignalR state changes into live feed state changes
public final class ConnectionStateListener implements StateChangedCallback, Logger {

    /**
     * Shared holder whose fields every callback reads and overwrites.
     */
    public final LiveFeedFactory connection;

    public ConnectionStateListener(LiveFeedFactory connection) {
        this.connection = connection;
    }

    /**
     * Drops every SignalR log message.
     */
    @Override
    public final void log(String message, LogLevel level) {
    }

    @Override
    public final void stateChanged(ConnectionState oldState, ConnectionState newState) {
        LiveFeedFactory connection = this.connection;
        // Cleared up front so the id stays set only while the state is Connected.
        connection.hubProvider = null;
        // Read before the switch so a transition can be detected after it.
        ConnectionStatus prevStatus = (ConnectionStatus)connection.contextProvider;

        switch (newState) {
            case Connected: {
                connection.contextProvider = ConnectionStatus.CONNECTED;
                connection.hubProvider = ((HubConnection)connection.dataProvider).getConnectionId();
                break;
            }
            case Disconnected: {
                connection.contextProvider = ConnectionStatus.DISCONNECTED;
                break;
            }
            case Connecting: {
                connection.contextProvider = ConnectionStatus.CONNECTING;
                break;
            }
            case Reconnecting: {
                connection.contextProvider = ConnectionStatus.RECONNECTING;
                break;
            }
            // Other states leave contextProvider unchanged, so the comparison below finds no
            // change and nothing is notified.
            default :{
                break;
            }
        }


        ConnectionStatus newStatus = (ConnectionStatus)connection.contextProvider;
        // A repeated state, such as a second Connected callback, refreshes hubProvider but skips
        // the timer work.
        if(prevStatus != newStatus) {
            SignalRListener listener = (SignalRListener)connection.executor;
            if (listener != null) {
                SignalRLogic logic = (SignalRLogic)listener;
                ConnectionStatus status = newStatus;
                Logger2.debug("SignalRLogic", "Changed from " + prevStatus + " to " + status);
                int ordinal = status.ordinal();
                // Ordinals follow ConnectionStatus order: 1 CONNECTING, 2 CONNECTED, 3
                // DISCONNECTED, 4 RECONNECTING; UNKNOWN (0) takes the default case.
                switch (ordinal) {
                    case 1: {
                        logic.connectionState = SignalRConnectionState.CONNECTING;
                        break;
                    }
                    case 2: {
                        logic.connectionState = SignalRConnectionState.CONNECTED;

                        Logger2.info("SignalRLogic", "stop timer");
                        // Resetting makes the next disconnect start again at the first retry
                        // delay.
                        logic.timeoutCounter = 0;
                        logic.reconnectTimer.cancel("MSG_SIGNALR_CONNECTION_TIMEOUT");
                        logic.postLiveFeedEvents(new GraniteRestFacade());
                        break;
                    }
                    case 3:
                    case 4: {
                        if(status == ConnectionStatus.RECONNECTING) {
                            logic.connectionState = SignalRConnectionState.RECONNECTING;
                        } else {
                            logic.connectionState = SignalRConnectionState.DISCONNECTED;
                            // start the reconnect timer only while the app wants the connection
                                Logger2.debug("SignalRLogic", "startTimer() - SignalRAppRequestedState : " + logic.state);
                                LifecycleState requestedState = logic.state;
                                LifecycleState started = LifecycleState.STARTED;
                                // Outside STARTED and RESUMED the counter resets and this break
                                // leaves the switch with no timer scheduled; the debug message
                                // below still runs.
                                if(requestedState != started) {
                                if(requestedState != LifecycleState.RESUMED) {
                                    Logger2.info( "SignalRLogic","start timer else block");
                                    logic.timeoutCounter = 0;
                                    break;
                                }
                            }

                            DelayedTaskScheduler scheduler = logic.reconnectTimer;
                            int delayIndex = logic.timeoutCounter;
                            String[] delays = logic.retryDelays;
                            // Delays are whole seconds held as strings; with retryDelays
                            // {"5","10","30"}, successive disconnects wait 5000, 10000, then 30000
                            // ms.
                            scheduler.schedule(Integer.parseInt(delays[delayIndex]) * 1000, "MSG_SIGNALR_CONNECTION_TIMEOUT");
                            // The counter stops at the last index, so that delay repeats until a
                            // connect resets it.
                            if(logic.timeoutCounter < delays.length - 1) {
                                logic.timeoutCounter = logic.timeoutCounter + 1;
                            }
                        }
                        break;
                    }
                    default:
                        logic.connectionState = SignalRConnectionState.UNKNOWN;
                }

                // With the debug flag on, the new status name goes to ToastUtils' main handler as
                // message 1.
                if(FeatureFlags.isDebugEnabled()) {
                    Message message = ToastUtils.mainHandler.obtainMessage(1, newStatus.name());
                    message.sendToTarget();
                }
            }
        }
    }
}
