/*
 * Passes wifi reachability events from the shared receiver to the communicator's socket listener.
 * Changes other than PostConnected are forwarded, errors first unregister the receiver, and scan
 * results are ignored.
 */
package com.honeywell.granite.framework.diy.domain.network.socket.domain;

import java.util.List;

import com.honeywell.granite.framework.diy.model.DiySetupState;
import logging.Logger2;
import app.wifi.model.WifiNetwork;
import wifi.WifiStateEvent;

/**
 * Forwards wifi network events to the socket communication listener.
 */
public final class WifiNetworkListener implements com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiNetworkListener {
	final DiySocketCommunicator owner;

	public WifiNetworkListener( final DiySocketCommunicator owner ) {
		this.owner = owner;
	}

	@Override
	public void onWifiNetworkChange( final WifiStateEvent status, final WifiNetwork wifiNetwork ) {
		// With no listener set, changes are dropped.
		if ( this.owner.mDiySocketCommunicationListener != null ) {
			if ( status != WifiStateEvent.PostConnected ) {
				// Every network change except PostConnected is reported to the listener
				this.owner.mDiySocketCommunicationListener.onNetworkChange( status );
			}
		}
	}
	
	@Override
	public void onWifiNetworkError( final WifiStateEvent status, final WifiNetwork wifiNetwork ) {
		Logger2.error( "[DIYREG-LOGIC]", "Callback -> Send failure event to listener, status: " + status.name() );			
        // This happens even without a listener, so after an error no more wifi events arrive until
        // initSocketConnection registers again.
        DiySetupState.mSharedInstance.mWifiNetworkLogic.unregisterForNetworkChangeReciever();

		if ( this.owner.mDiySocketCommunicationListener != null ) {
			this.owner.mDiySocketCommunicationListener.onNetworkChange( status );
		}
	}

	@Override
	public void onWifiScanComplete( final WifiStateEvent status, final List< WifiNetwork > networksList ) {
		//Not required for this use case
	}
}
