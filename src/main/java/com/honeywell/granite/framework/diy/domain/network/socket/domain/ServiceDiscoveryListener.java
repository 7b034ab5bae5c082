/*
 * Reacts to network service discovery callbacks for a StationModeConnector according to its
 * mState. In DiscoverOneStat the first found device is connected to at once. In DiscoverAllStat,
 * found devices are stored in owner.mDiscoveredDevices keyed by host and reported one at a time.
 * When discovery stops, the search is repeated while owner.canRetryDiscovery() allows; after that
 * the state becomes NA and the collected list is handed over. Errors retry twice before a station
 * mode failure is reported. All state lives in the owner's fields, read and written directly.
 */
package com.honeywell.granite.framework.diy.domain.network.socket.domain;

import java.util.ArrayList;
import java.util.HashMap;

import com.honeywell.granite.framework.diy.common.provisioning.domain.DiyCommonProvisioningLogic;
import app.discovery.DiscoveredDevice;
import app.discovery.DiscoveryError;
import app.discovery.NsdListener;
import logging.Logger2;
import diy.device.session.DeviceDescriptor;

/**
 * Handles various service discovery reply messages.
 */
public final class ServiceDiscoveryListener implements NsdListener {


    final StationModeConnector owner;

    public ServiceDiscoveryListener( final StationModeConnector owner ) {
        this.owner = owner;
    }

    @Override
    public void onDeviceFound( final DiscoveredDevice device ) {
        Logger2.debug( "[DIYREG-LOGIC]", "Service discovery, device found callback received, address = " + device.host + ", port = " + device.port );

        if( owner.mState == ConnectionState2.DiscoverOneStat ) {
            // Connect to the discovered panel
            owner.connectStat( device.host , device.port );

        } else if( owner.mState == ConnectionState2.DiscoverAllStat ) {

            // Add device details to discover list
            if( owner.mDiscoveredDevices == null ) {
                // Created on the first device found and not cleared in this class, so entries from
                // an earlier run stay unless a device-lost event removes them.
                owner.mDiscoveredDevices = new HashMap<>();
            }

            // This default applies only when the device reports no attributes at all; an attribute
            // map without a room key gives null.
            String room = "LIVING ROOM";
            String type = null;
            String pair = null;

            if( (device.attributes != null) ) {
                room = (String) device.attributes.get( "room" );
                type = (String) device.attributes.get( "model" );
                pair = (String) device.attributes.get( "SetupComplete" );
            }

            // parseBoolean gives true only for the text true in any letter case and false for
            // null, so a missing SetupComplete attribute counts as not paired.
            final boolean isPaired = Boolean.parseBoolean( pair );

            final DeviceDescriptor dev = new DeviceDescriptor( device.host, device.port, room, type, isPaired );
            // A device found again under the same host replaces its entry, but the listener is
            // told about it again.
            owner.mDiscoveredDevices.put( device.host, dev );

            if( owner.mStModeCommIntf != null ) {
                owner.mStModeCommIntf.onDeviceFound( dev );
            }
        } else {
            Logger2.debug(StationModeConnector.TAG, "ServiceDiscovery ignored - current state is not discovery");
        }
    }

    @Override
    public void onDeviceLost( final DiscoveredDevice device ) {
        if( device.host != null ) {
            Logger2.warn( "[DIYREG-LOGIC]", "Device lost received, address = " + device.host.toString() + ", port = " + device.port );

            // Removal only changes the list handed over when discovery completes; the listener
            // gets no lost event.
            if( owner.mState == ConnectionState2.DiscoverAllStat ) {
                if( owner.mDiscoveredDevices != null ) {
                    owner.mDiscoveredDevices.remove( device.host );
                }
            } else {
                Logger2.warn( "[DIYREG-LOGIC]", "Device lost received ignored, current state is not discovery" );
            }

        } else {
            Logger2.warn( "[DIYREG-LOGIC]", "Device lost received ignored, NSDDevDetails.mDeviceAddress is null" );
        }
    }



    @Override
    public void onDiscoveryStarted() {
    }

    @Override
    public void onDiscoveryStopped() {
        if( owner.canRetryDiscovery() && owner.mState == ConnectionState2.DiscoverAllStat ) {
            Logger2.info( "[DIYREG-LOGIC]", "No devices found - Retry Discovery attempt : " + owner.mServiceDiscoveryCounter + " mState : " + owner.mState );
            owner.discoverStat( owner.mDiscoverTimeout, owner.mDevIDForDiscoverAllStat );

        } else {

            Logger2.info( "[DIYREG-LOGIC]", "All Retry Discovery attempts completed " + owner.mServiceDiscoveryCounter + ", mState : " + owner.mState );
            if( owner.mState == ConnectionState2.DiscoverAllStat ) {

                // The state is reset before the listener runs, so later found and lost callbacks
                // fall into the ignored branches.
                owner.mState = ConnectionState2.NA;

                if( owner.mStModeCommIntf != null ) {
                    Logger2.info( "[DIYREG-LOGIC]", "Send discovery completed event to listener" );
                    // Stays null when no device was ever found, since the map is only created on
                    // the first find, so the listener receives null rather than an empty list.
                    ArrayList<DeviceDescriptor> devicesList = null;
                    if( owner.mDiscoveredDevices != null ) {
                        devicesList = new ArrayList<>( owner.mDiscoveredDevices.values() );
                    }
                    this.owner.mStModeCommIntf.onDiscoveryCompleted( devicesList );
                }
            }
        }
    }

    @Override
    public void onStopDiscoveryError( final DiscoveryError reason ) {
        Logger2.error( "[DIYREG-LOGIC]",  "Jasper service discovery error: SERVICE_LOST, " + reason.name() );
        // The listener must be a DiyCommonProvisioningLogic for the cast below; a stop error is
        // reported at once, without retry.
        if( this.owner.mStModeCommIntf != null ) {
            // Device Station mode related issues
            ((DiyCommonProvisioningLogic) this.owner.mStModeCommIntf).onStationModeFailure( this.owner.getStationModeFailure(reason) );
        }
    }

	@Override
	public void onDiscoveryError( final DiscoveryError reason ) {
		 Logger2.error( "[DIYREG-LOGIC]",  "Service discovery error status: " + reason.name() + ", mServiceDiscoveryCounter : " + owner.mServiceDiscoveryCounter );        	
         // Post-increment: with the counter at 0 and then 1 the search is retried, so the third
         // error, seeing 2, reports failure. The counter grows on every call, even in states that
         // retry nothing.
         if ( owner.mServiceDiscoveryCounter++ < 2) {
             if(owner.mState == ConnectionState2.DiscoverOneStat) {
            	 owner.initStationMode();
             }        	 
             if (owner.mState == ConnectionState2.DiscoverAllStat) {        	
                 owner.discoverStat( owner.mDiscoverTimeout, owner.mDevIDForDiscoverAllStat );   
             }
         } else {         	
        	 if ( owner.mStModeCommIntf != null ) {         		 
        		 // Device Station mode related issues
        		 ((DiyCommonProvisioningLogic) owner.mStModeCommIntf).onStationModeFailure( owner.getStationModeFailure( reason ) );
        	 } 
         }
    }

	@Override
	public void onServiceFound() {		
	}
}
