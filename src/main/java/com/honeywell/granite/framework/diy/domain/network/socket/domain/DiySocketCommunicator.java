/*
 * Drives the socket link to the device during setup. startSocketCommunication, only while the
 * phone is on the device's own network, reads host and port from a setting and calls
 * initSocketConnection. That method retires any earlier SocketCommunicationThread by posting
 * message 3, builds a new one on a fresh HandlerThread and posts message 0 a second later.
 * sendData wraps each payload in a SocketMessage, passes it to CryptoUtils with the shared cipher
 * and posts it as message 2. It does this only when canCommunicate sees a suitable network type in
 * DiySetupState and a live worker thread. stopSocketCommunication undoes the setup.
 */
package com.honeywell.granite.framework.diy.domain.network.socket.domain;

import android.os.Handler;
import android.os.HandlerThread;

import java.net.InetAddress;
import java.net.UnknownHostException;

import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.util.CryptoUtils;
import app.dispatch2.TaggedHandler;
import logging.Logger2;
import diy.device.session.ConnectionState2;
import socket.SocketCloseListener;
import socket.SocketCommunicationThread;
import socket.SocketManager;
import socket.SocketMessage;
import wifi.WifiNetworkMode;

/**
 * Jasper specific socket communicator.
 */
public final class DiySocketCommunicator extends CommonCommunicationLogic {
    /**
     * Tag used by SocketEventListener for its send-success debug log.
     */
    static final String TAG = "d";
    
    /**
     * Port joined to the default host when the address setting is absent, then passed to
     * initSocketConnection as the port.
     */
    private static final int AP_MODE_SERVER_PORT = 8080;

    /** The setting naming the device's address on its own network, host:port (tests name this machine). */
    public static final String DEVICE_ADDRESS_PROPERTY = "lyric.device.address";

	/**
	 * Registered with the shared WifiReachabilityManager on every initSocketConnection call; it
	 * passes wifi changes on to mDiySocketCommunicationListener.
	 */
	private final com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiNetworkListener mDiyWifiListener = new WifiNetworkListener( this );
	/**
	 * Set as closeListener on each new SocketCommunicationThread, so connection close, send
	 * results and incoming messages all come back through this one object.
	 */
	private final SocketCloseListener mSocketCommunicationListener = new SocketEventListener( this );
	
    /**
	 * Socket manager to initiate a socket connection with the Device.
	 */
	private SocketManager mSocketCommunicationManager;

	/**
	 * Every received message passes through this reassembler in SocketEventListener before
	 * parsing. Replacing it through the setter leaves any half-built message behind in the old
	 * one.
	 */
	FragmentReassembler fragmentedSocketMessageHandler = new FragmentReassembler( this );

	public DiySocketCommunicator() {
		super();
	}
	
	@Override
	public boolean canCommunicate() {
		final boolean isConnectedOnDiyAPNetwork = this.isConnectToDeviceNetwork();			
		final boolean isConnectedOnStatModeNetwork = this.isInStationMode();
		// Worker-thread liveness, logged below when communication is refused. The cast holds
		// because both places in this class that assign the manager store a
		// SocketCommunicationThread.
		final boolean isThreadAlive = ( this.mSocketCommunicationManager != null ) && ((SocketCommunicationThread) this.mSocketCommunicationManager).workerThread.isAlive();
		// True only when the phone is on the device network or in station mode and a manager
		// exists whose worker thread is still running. After stopSocketCommunication the manager
		// is null, so this gives false.
		final boolean canCommunicate = ( isConnectedOnDiyAPNetwork || isConnectedOnStatModeNetwork ) && ( this.mSocketCommunicationManager != null ) && ((SocketCommunicationThread) this.mSocketCommunicationManager).workerThread.isAlive();
		
		if ( !canCommunicate ) {
			Logger2.info( "[DIYREG-LOGIC]", "Connected to device network:" + isConnectedOnDiyAPNetwork );
			Logger2.info( "[DIYREG-LOGIC]", "In station mode: " + isConnectedOnStatModeNetwork );
			Logger2.info( "[DIYREG-LOGIC]", "Socket communication manager: " + isThreadAlive );
		}

		return canCommunicate;
	}

	public SocketCloseListener getSocketCommunicationListener() {
        return this.mSocketCommunicationListener;
    }

	public SocketManager getSocketCommunicationManager() {
        return this.mSocketCommunicationManager;
    }
	
	/**
	 * Initializes a socket connection with the Device.
	 * @param deviceNetworkAddress Device address.
	 */
	public void initSocketConnection( final InetAddress deviceNetworkAddress, final int ourPort ) {	
		
		// An earlier manager is asked to shut down before the field is overwritten; once
		// overwritten, this class holds no reference to it.
		if ( this.mSocketCommunicationManager != null ) {
			try {
				Logger2.info( "[DIYREG-LOGIC]", "Trying to shutdown existing socket manager" );
				// Message 3 shuts the socket manager down
				((SocketCommunicationThread) this.mSocketCommunicationManager).handler.obtainMessage( 3 ).sendToTarget();
			} catch ( Exception communicationException ) {
				Logger2.exception( "[DIYREG-LOGIC]", "Error in socket shutdown: " + communicationException.getMessage(), communicationException );
				// If posting the shutdown fails, the old manager is torn down directly: its thread
				// reference is cleared, pending messages of kind 1 are removed and the connection
				// is closed on the calling thread.
				final SocketCommunicationThread oldManager = (SocketCommunicationThread) this.mSocketCommunicationManager;
				oldManager.workerThread = null;
				oldManager.handler.removeMessages( 1 );
				oldManager.closeConnection();
			}
		}
			
		this.mSocketCommunicationManager = new SocketCommunicationThread();
		Logger2.info( "[DIYREG-LOGIC]", "Starting Jasper communication thread" );			

		//The SocketManager reports any network device events.
		final com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiReachabilityManager networkChangeReceiver = DiySetupState.mSharedInstance.mWifiNetworkLogic;
		// The shared receiver from DiySetupState gets this instance's wifi listener each time a
		// connection is set up; stopSocketCommunication unregisters it.
		networkChangeReceiver.registerForNetworkChangeReciever( this.mDiyWifiListener );	
		
		final SocketCommunicationThread communicationThread = (SocketCommunicationThread) this.mSocketCommunicationManager;
		// All fields are filled before the handler exists, so message 0 finds listener, address
		// and port in place when it runs.
		communicationThread.closeListener = this.mSocketCommunicationListener;
		communicationThread.address = deviceNetworkAddress;
		communicationThread.port = ourPort;
		communicationThread.workerThread = new HandlerThread( "c" );
		// The thread must be started before getLooper is called, since getLooper returns null for
		// a thread that has not started.
		communicationThread.workerThread.start();
		// Message 0 starts the connection after one second
		communicationThread.handler = new TaggedHandler( communicationThread, communicationThread.workerThread.getLooper(), 9 );
		communicationThread.handler.sendEmptyMessageDelayed( 0, 1000L );
	}

	public boolean isConnectToDeviceNetwork() {
		// Reads only the network type shared through DiySetupState; no socket state is checked.
		return DiySetupState.mSharedInstance.mConnectedNetworkType == WifiNetworkMode.Device;
	}

	public boolean isInStationMode() {
		return DiySetupState.mSharedInstance.mConnectedNetworkType == WifiNetworkMode.StationMode;
	}

	@Override
	public void onDisconnected() {
		Logger2.info( "[DIYREG-LOGIC]", "Send disconnection event to listener");
		// With no listener set, the disconnect is only logged.
		if ( this.mDiySocketCommunicationListener != null ) {
            this.mDiySocketCommunicationListener.onDeviceStatus( ConnectionState2.Disconnected );			
		}
	}
	
	@Override
	public void sendData( final byte[] payload, final byte msgFlags ) {
		if ( this.canCommunicate() ) {
            // Flags go in the first field and zero in the second; the length is taken from the
            // payload before encryption.
            final SocketMessage message = new SocketMessage( msgFlags, (byte) 0, payload.length, payload );

            Logger2.debug( "[DIYREG-LOGIC]", "Socket: send data payload length before encrypt : " + message.payload.length );

            // Runs before posting, so the worker thread receives the message only after
            // CryptoUtils has processed it with the shared cipher.
            CryptoUtils.encryptIfNeeded(this.mCtrCipher, message);
            final Handler handler = ((SocketCommunicationThread) this.mSocketCommunicationManager).handler;
            // A manager whose handler was never set drops the message without reporting it.
            if ( handler != null ) {
                // Message 2 sends the data
                handler.obtainMessage( 2, message ).sendToTarget();
            }
		} else {
			String msg = "Socket communication failure";
			Logger2.error( "[DIYREG-LOGIC]", msg );
			// A refused send is reported as a disconnect, and the payload is not kept for later.
			this.onDisconnected();
		}
	}
	
	public void setFragmentedSocketMessageHandler( final FragmentReassembler fragmentedSocketMessageHandler  ) {
        this.fragmentedSocketMessageHandler = fragmentedSocketMessageHandler;
    }
	
	public void setSocketCommunicationManager( final SocketCommunicationThread socketCommunicationManager ) {
        this.mSocketCommunicationManager = socketCommunicationManager;
    }

	@Override
	public void startSocketCommunication() {
		// Only the device's own network is handled here; in station mode this method does nothing.
		if ( DiySetupState.mSharedInstance.mConnectedNetworkType == WifiNetworkMode.Device ) {
            InetAddress hostAddress = null;
            // The device's address on its network, 192.168.1.1:8080 unless the setting names another
            final String[] address = System.getProperty( DEVICE_ADDRESS_PROPERTY, "192.168.1.1:" + AP_MODE_SERVER_PORT ).split( ":" );
            try {
                // The setting must read host:port. The text before the colon is resolved here, and
                // the text after it is parsed as the port below.
                hostAddress = InetAddress.getByName( address[0] );
			} catch ( final UnknownHostException exception ) {
				final String msg = "Error encountered while starting socket communication: " + exception.getMessage();
				Logger2.exception( "[DIYREG-LOGIC]", msg, exception );
			}
            this.initSocketConnection( hostAddress, Integer.parseInt( address[1] ) );
		}
	}

	@Override
	public void stopSocketCommunication() {	
		if ( this.mSocketCommunicationManager != null ) {
			// Shutdown is posted whenever the worker thread is alive, whatever the current network.
			if ( ((SocketCommunicationThread) this.mSocketCommunicationManager).workerThread.isAlive() ) {
				((SocketCommunicationThread) this.mSocketCommunicationManager).handler.obtainMessage( 3 ).sendToTarget();
			}
			// Clearing the field makes canCommunicate false and keeps the next
			// initSocketConnection from posting another shutdown to this thread.
			this.mSocketCommunicationManager = null;
		}
		
        final com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiReachabilityManager wifiNetworkLogic = DiySetupState.mSharedInstance.mWifiNetworkLogic;
        if ( wifiNetworkLogic != null ) {
        	wifiNetworkLogic.unregisterForNetworkChangeReciever();
        }
		
		// clearData runs even when no manager existed.
		this.clearData();
	}

}
