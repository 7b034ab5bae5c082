/*
 * Declares an empty interface; implementing it adds no methods.
 */
package com.localytics.androidx;

public interface Marker
{
}
