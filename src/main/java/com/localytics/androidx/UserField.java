package com.localytics.androidx;

/**
 * Represents possible fields for a user.
 */
public enum UserField {
    /**
     * The email address of the user.
     */
    EMAIL,
    /**
     * The first name of the user.
     */
    FIRST_NAME,
    /**
     * The last name of the user.
     */
    LAST_NAME,
    /**
     * The full name of the user.
     */
    FULL_NAME
}
