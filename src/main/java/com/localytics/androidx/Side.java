/*
 * Two-valued direction, either left or right.
 */
package com.localytics.androidx;

public enum Side {
    LEFT,
    RIGHT
}
