/*
 * Display labels for key fob screen outcomes; toString gives the label text, which
 * DiyKeyFobSetupState uses as tag values.
 */
package diy.setup2;

import app.analytics6.DisplayLabel;

public enum DiyKeyFobButton implements DisplayLabel {
      NEXT("Next")
    , BACK("Back")
    , NOT_APPLICABLE("Not Applicable");


    private String name;

    private DiyKeyFobButton(final String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }



}
