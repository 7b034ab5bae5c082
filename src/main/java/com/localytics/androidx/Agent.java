/*
 * Marker interface with no members; Logger2 takes one as its host.
 */
package com.localytics.androidx;

public interface Agent {
}
