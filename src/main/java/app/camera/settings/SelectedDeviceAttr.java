package app.camera.settings;

import app.analytics6.TagKey;

/**
 * App attributes of selected device analytics
 */
public enum SelectedDeviceAttr implements TagKey {
    /**
     * toString returns this key, which becomes the analytics property name.
     */
    MENU_NAME("menuOption")
    ;

    private final String attrKey;

    // CHECKSTYLE:OFF
    SelectedDeviceAttr(String attrKey){
    // CHECKSTYLE:ON
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
