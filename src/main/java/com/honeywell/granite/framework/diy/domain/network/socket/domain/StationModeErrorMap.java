package com.honeywell.granite.framework.diy.domain.network.socket.domain;

/**
 * Error map for DIY
 * <p>
 */
public abstract class StationModeErrorMap {

}
