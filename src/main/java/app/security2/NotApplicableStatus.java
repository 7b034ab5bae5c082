/*
 * Display label with the same "Not Applicable" text as NotApplicableLabel; the key fob and sensor
 * list events use it for their defaults.
 */
package app.security2;

import app.analytics6.DisplayLabel;

public enum NotApplicableStatus implements DisplayLabel {
    NA("Not Applicable");
    private String name;
     NotApplicableStatus(String name) {
         this.name = name;
     }

     @Override
     public String toString() {
         return name;
     }
}
