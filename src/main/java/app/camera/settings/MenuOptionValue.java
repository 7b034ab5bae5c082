/*
 * Lists the display labels for device menu options, returned by toString. For example, CAMERA_LED
 * gives Camera LED. SelectedMenuSettings.setMenuOption writes this text under the menuOption key.
 */
package app.camera.settings;

import app.analytics6.DisplayLabel;

/**
 * Menu option values of selected device analytics
 */
public enum MenuOptionValue implements DisplayLabel {
    // CHECKSTYLE:OFF
    MANAGE_ALERTS("Manage Alerts"),
    CAMERA_MODE("Camera Mode"),
    MOTION_DETECTION("Motion Detection"),
    SOUND_DETECTION("Sound Detection"),
    NIGHT_VISION("Night Vision"),
    VIDEO_QUALITY("Video Quality"),
    CAMERA_LED("Camera LED"),
    CAMERA_MICROPHONE("Camera Microphone"),
    CAMERA_CONFIGURATION("Camera Configuration"),
    PEOPLE_DETECTION("People Detection");
    // CHECKSTYLE:ON

    private final String attrValue;



    MenuOptionValue(String attrValue) {
        this.attrValue = attrValue;
    }

    @Override
    public String toString() {
        return attrValue;
    }
}
