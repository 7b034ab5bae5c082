/*
 * Outcomes NameListFlow schedules by name and then parses back to pick a listener callback.
 */
package app.diy.setup5;

public enum NameCallbackEvent {
        GET_NAME_SUCCESS,
        GET_NAME_FAIL,
        DIY_CANCELLED,
        SOCKET_ERROR;

    }
