/*
 * One-constant value enum whose toString gives the NA label used to seed the zone number tag.
 */
package app.camera.status;

import app.analytics6.DisplayLabel;

public enum NotApplicableValue implements DisplayLabel {

    NOT_APPLICATION("NA");

    private String name;

    NotApplicableValue (String namestr) {
        name = namestr;
    }

    public String toString() {
        return name;
    }
}
