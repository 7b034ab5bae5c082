package com.localytics.androidx;

/**
 * A one-argument function: maps the value it is given to a result (a converted value, a flag, a
 * read setting), as each implementation defines.
 */
public interface k2_2 {
    Object a(Object value);
}
