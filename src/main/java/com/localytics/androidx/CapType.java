/*
 * Lists three kinds of cap: a maximum count, a frequency and a blackout.
 */
package com.localytics.androidx;

public enum CapType {
	MAX_COUNT,
    FREQUENCY,
    BLACKOUT
}
