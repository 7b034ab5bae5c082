/*
 * Enumerates the entries the app menu can show. No fields or behaviour are attached, so each
 * value's ordinal() follows declaration order, and reordering changes those numbers.
 */
package app.menu;

public enum AppMenuItem
{
    GEOFENCING,

    ALERT_NOTIFICATIONS,
    USERS,
    LOCATION_DETAILS,
    VACATION,
    AIR_FILTER,
    ADD_NEW_DEVICE,
    DEVICE,
    Z_WAVE_DEVICE,

    SUBSCRIPTION,

    BIG_SEPARATOR,
    DEVICES,

    FAQ,
    CONTRACTORMONITORING,
    MY_PRO,
    CONTACTCONTRACTOR,
    APP_SETTINGS_AND_INFO,
    GET_HELP,
    MY_ACCOUNT,
    MESSAGES,
    RPLDATA,
    DIAGNOSTICS,
    LOGOUT,
    FIND_REBATE,
    CONNECTED_SERVICES,
    GENERATE_QR,
    LINK_WITH_ALEXA,
    PRO_INVITATIONS,
    SUBSCRIPTION_WEB,
}
