/*
 * Names the two location update commands: request updates, or stop them.
 */
package com.localytics.androidx;

public enum LocationUpdateAction
{
    REQUEST_LOCATION_UPDATES, STOP_LOCATION_UPDATES;
}
