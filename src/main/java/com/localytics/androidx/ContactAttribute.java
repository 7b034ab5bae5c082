package com.localytics.androidx;

/**
 * What an in-app campaign condition compares: a profile attribute of the contact, or a custom
 * dimension of the session.
 */
public enum ContactAttribute {
    ATTRIBUTE,
    DIMENSION
}
