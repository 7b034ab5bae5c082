/*
 * Lists four data categories: analytics, profiles, marketing and manifest.
 */
package com.localytics.androidx;

public enum DataCategory
{
    ANALYTICS,
    PROFILES,
    MARKETING,
    MANIFEST
}
