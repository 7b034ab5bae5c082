/*
 * Navigation button labels used as tag values; toString returns the label text, such as Next or
 * Back, instead of the constant name.
 */
package diy.setup2;

import app.analytics6.DisplayLabel;

public enum DiyNavigationButton implements DisplayLabel {
      NEXT("Next")
    , CANCEL("Cancel")
    , NOT_APPLICABLE("Not Applicable")
    , BACK("Back");

    private String name;

    private DiyNavigationButton(final String name) {
        this.name = name;
    }


    @Override
    public String toString() {
        return this.name;
    }


}
