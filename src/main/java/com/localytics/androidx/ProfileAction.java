package com.localytics.androidx;

/**
 * The change a profile attribute update makes: set the value, delete the attribute, or add values
 * to / remove values from a set-valued attribute.
 */
public enum ProfileAction {
    ASSIGN,
    DELETE,
    SETADD,
    SETREMOVE
}
