/*
 * Single display label NA whose toString returns "Not Applicable"; several events here use it as a
 * default tag value.
 */
package app.security2;

import app.analytics6.DisplayLabel;

public enum NotApplicableLabel implements DisplayLabel {

    NA("Not Applicable");
    private String name;
     NotApplicableLabel(String name) {
         this.name = name;
     }

     @Override
     public String toString() {
         return name;
     }
}
