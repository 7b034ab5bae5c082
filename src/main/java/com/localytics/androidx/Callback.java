/*
 * Declares a callback with no arguments and no result, run through its single execute method.
 */
package com.localytics.androidx;

public interface Callback
{
    void execute();
}
