/*
 * Callback that turns any value into a display string.
 */
package com.localytics.androidx;

public interface Stringifier {
    String format(Object value);
}
