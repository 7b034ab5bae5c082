package com.honeywell.granite.framework.diy.domain.network.socket.domain;

import com.honeywell.granite.framework.utils.HandlerCompleteListener;

/**
 * One class serves two StationModeConnector callbacks. Kind 0 routes to handleSocketTimeoutInternal, and
 * any other value, not only 1, routes to reinitSocket.
 */
public final class HandlerCompletionCallback implements HandlerCompleteListener {

	public final int callbackKind ;
	public final StationModeConnector owner;
	
	public HandlerCompletionCallback( final StationModeConnector owner, final int kind ) {
		this.callbackKind = kind;
		this.owner = owner;
	}
	
	@Override
	public final void onHandlerUtilitComplete( String callbackData ) {
		switch( this.callbackKind ) {
			case 0:
				this.owner.handleSocketTimeoutInternal( callbackData );
				break;
			default:
				this.owner.reinitSocket( callbackData );
				break;
		}

	}
}
