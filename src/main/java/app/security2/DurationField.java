/*
 * Single tag key for a duration value, whose toString returns the plain text "duration".
 */
package app.security2;

import app.analytics6.TagKey;

public enum DurationField implements TagKey {
    DURATION("duration");

    private String name;
     DurationField(String name) {
         this.name = name;
     }

     @Override
     public String toString() {
         return name;
     }
}
