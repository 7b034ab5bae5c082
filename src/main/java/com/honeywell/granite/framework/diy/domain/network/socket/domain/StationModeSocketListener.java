/*
 * Turns socket events from the device into StationModeConnector actions during station mode setup.
 * Any received message, and a disconnect while DiySetupState reports station mode, cancels the
 * owner's pending SocketTimeout timer. Auth-required and PIN results then go to the owner's
 * handlers, and disconnects go to onSocketDisconnected. Send and certificate failures are reported
 * to mStModeCommIntf, which must be a DiyCommonProvisioningLogic. Remote configuration and network
 * changes are ignored.
 */
package com.honeywell.granite.framework.diy.domain.network.socket.domain;

import com.honeywell.granite.framework.diy.common.provisioning.domain.DiyCommonProvisioningLogic;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import logging.Logger2;
import diy.device.session.AuthRequiredPayload;
import diy.device.session.ConnectionState2;
import diy.device.session.DeviceListener;
import diy.device.session.Message2;
import diy.device.session.PinResult;
import socket.SocketError;
import wifi.WifiNetworkMode;
import wifi.WifiStateEvent;

/**
 * Socket communication related callbacks.
 */
public final class StationModeSocketListener implements DeviceListener {
    final StationModeConnector owner;

    public StationModeSocketListener( final StationModeConnector owner ) {
        this.owner = owner;
    }

    @Override
    public void onDataSendFailed( final SocketError status ) {
        final String msg = "Data send failure due to socket, error: " + status + ", mStModeCommIntf: " + this.owner.mStModeCommIntf;
        Logger2.error( "[DIYREG-LOGIC]", msg );

        // No retry count is kept here; every send failure reaches the listener.
        final String err = "All RETRY attempts to connectStat() failed. ";
        Logger2.debug( StationModeConnector.TAG, err );
        // The fixed code 105 is sent whatever the SocketError; the status appears only in the log.
        if( this.owner.mStModeCommIntf != null ) {

            ((DiyCommonProvisioningLogic) this.owner.mStModeCommIntf)
                .onStationModeFailure( 105 );
        }
    }

    @Override
    public void onDeviceStatus( final ConnectionState2 status ) {

        Logger2.info( "[DIYREG-LOGIC]", "Device status received, status: " + status.name() + ", mStModeCommIntf: " + this.owner.mStModeCommIntf );
        // A disconnect while not in station mode falls to the second branch, which matches only
        // CertificateValidationFailed, so it is ignored.
        if( ( DiySetupState.mSharedInstance.mConnectedNetworkType == WifiNetworkMode.StationMode ) && (status == ConnectionState2.Disconnected)) {
                // Cancels the timer under the same SocketTimeout key that message receipt uses.
                if( this.owner.mTimeoutInitSocket != null ) {
                    this.owner.mTimeoutInitSocket.cancel( "SocketTimeout" );                        
                }
                Logger2.error("[DIYREG-LOGIC]", "Socket disconnected");
                this.owner.onSocketDisconnected();
        } else if( this.owner.mStModeCommIntf != null && status == ConnectionState2.CertificateValidationFailed ) {
                    Logger2.error("[DIYREG-LOGIC]", "Certificate validation failed");                        
                    if( this.owner.mStModeCommIntf != null ) {
                        ((DiyCommonProvisioningLogic) this.owner.mStModeCommIntf)
                            .onCertificateValidationFailure();                        
                    }
            }
    }

    @Override
    public void onRemoteConfiguration( final DiySocketDeviceConfigurationMessageParser.RemoteConfiguration suggestions ) {        
    }

    @Override
    public void onMessageReceived( final Message2 message ) {
        // Received socket message from device
        Logger2.info( "[DIYREG-LOGIC]", "Socket message received" );
        // Any message counts as a reply, so the timer stops even for types that are not handled
        // below.
        if( this.owner.mTimeoutInitSocket != null ) {
            this.owner.mTimeoutInitSocket.cancel( "SocketTimeout" );
        }

        // Response handling
        if( message instanceof AuthRequiredPayload ) {
            Logger2.info( "[DIYREG-LOGIC]", "Connection request response received" );
            this.owner.handleConnectionRequestResponse( (AuthRequiredPayload) message );
        } else if( message instanceof PinResult ) {
            Logger2.info( "[DIYREG-LOGIC]", "Pin auth validity received" );
            this.owner.handlePinAuthValidityResponse( (PinResult) message );
        }
    }
    
    @Override
	public void onNetworkChange( WifiStateEvent status ) {
		//Not required for this use case
	}

}
