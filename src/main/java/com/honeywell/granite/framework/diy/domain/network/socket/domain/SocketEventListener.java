package com.honeywell.granite.framework.diy.domain.network.socket.domain;

import com.honeywell.granite.framework.diy.util.CryptoUtils;
import logging.Logger2;
import diy.device.session.ConnectionState2;
import socket.SocketCloseListener;
import socket.SocketError;
import socket.SocketMessage;

/**
 * Turns socket callbacks into calls on the communicator's listener. Each forward is skipped while
 * that listener is null.
 */
public final class SocketEventListener implements SocketCloseListener {
	final DiySocketCommunicator owner;

	public SocketEventListener( final DiySocketCommunicator owner ) {
		this.owner = owner;
	}

	@Override
	public void onConnectionClosed() {		
		Logger2.info( "[DIYREG-LOGIC]", "Callback -> Send connection close event to listener");
		
		if ( this.owner.mDiySocketCommunicationListener != null ) {
			this.owner.mDiySocketCommunicationListener.onDeviceStatus( ConnectionState2.Disconnected );
		}
	}

	@Override
	public void onDataSendFailed( final SocketMessage msg, final SocketError error ) {
		Logger2.error( "[DIYREG-LOGIC]", "Callback -> Error encountered while sending data, messageType: " + msg.type + ", error = " + error.name() );
		error.name();
		error.name();

		if ( this.owner.mDiySocketCommunicationListener != null ) {
			this.owner.mDiySocketCommunicationListener.onDataSendFailed( error );
		}
	}

	@Override
	public void onDataSendSuccess( final SocketMessage msg ) {
		Logger2.debug( DiySocketCommunicator.TAG, "onDataSendSuccess received, messageType = " + msg.type );
	}

	@Override
	public void onMesssageReceived( final SocketMessage msg ) {
		Logger2.info( "[DIYREG-LOGIC]", "Callback -> Message received, Type = " + msg.type );


        // Received encrypted bytes from device, decrypt it if needed before parsing
        CryptoUtils.encryptIfNeeded( this.owner.mCtrCipher , msg );

        // This logs before reassembly, so each fragment is logged on its own.
        Logger2.debug( "[DIYREG-LOGIC]",
                String.format( "Jasper Message Receive: %s", this.owner.bytesToHex( msg.payload ) ) );

        // Handle the case where JASPER sends fragmented messages
        final SocketMessage fullMsg = this.owner.fragmentedSocketMessageHandler.handleMessage( msg );

        // If this is still-fragmented message, do nothing
        if( fullMsg == null ) {

        } else {

            // Is this device message or radio message?
            // Look at the lowest bit to figure it out. 0 is device message and 1 is radio message
            final int msgType = fullMsg.type & 1;
            // The low bit is read from the reassembled message, so bits 1-3 (the fragment kind) do
            // not affect the choice. For example, type 0x03 goes to the radio parser and 0x02 to
            // the device parser.
            if( msgType == 1 ) {
                this.owner.parseRadioMessage( fullMsg.payload );
            } else {
                this.owner.parseDeviceMessage( fullMsg.payload );
            }
        }
	}

	@Override
	public void onSetupComplete() {
        // Socket setup completion is what triggers sending the M1 message.
        this.owner.sendM1Message();
	}
}
