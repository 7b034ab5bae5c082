/*
 * Result kinds that SettingsFlow sends by name and parses back with valueOf.
 */
package app.diy.settings;

public enum CallbackType {

    GET_PREFERENCES_SUCCESS,
    GET_PREFERENCES_FAIL,
    SET_PREFERENCES_SUCCESS,
    SET_PREFERENCES_FAIL,
    DIY_CANCELLED,
    SOCKET_ERROR

}
