package com.honeywell.granite.framework.diy.domain.dorvitix;

/**
 * The interface DiscoveryError is the aggregate type for all the error types occurred while discovering wi-fis.
 */
public interface DiscoveryError {
}
