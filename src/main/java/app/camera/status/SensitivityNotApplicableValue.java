/*
 * One-constant value enum whose toString gives the NA label that MotionZoneSensitivityTracker
 * seeds its zone number tag with.
 */
package app.camera.status;

import app.analytics6.DisplayLabel;

public enum SensitivityNotApplicableValue implements DisplayLabel {

    NOT_APPLICATION("NA");

    private String name;

    SensitivityNotApplicableValue (String namestr) {
        name = namestr;
    }

    public String toString() {
        return name;
    }
}
