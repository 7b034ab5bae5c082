/*
 * Maps four log levels for a StationModeConnector onto Logger2's untagged message calls, one call
 * per method; none of them reads the stored owner.
 */
package com.honeywell.granite.framework.diy.domain.network.socket.domain;

import logging.Logger2;

public final class SocketLogger {
	final StationModeConnector owner;

	public SocketLogger( final StationModeConnector owner ) {
		this.owner = owner;
	}

    public void debug( final String message ) {
        Logger2.debugMessage( message );
    }
    public void error( final String message, final Throwable thrown ) {
        Logger2.errorMessage( message );
    }
    public void info( final String message ) {
        Logger2.infoMessage( message );
    }
    public void warn( final String message ) {
        Logger2.warnMessage( message );
    }
}
