/*
 * Single tag key for connection time; toString returns "time to connect" for DURATION.
 */
package app.security2;

import app.analytics6.TagKey;

public enum ConnectDurationField implements TagKey {
    DURATION("time to connect");

    private String name;
     ConnectDurationField(String name) {
         this.name = name;
     }

     @Override
     public String toString() {
         return name;
     }
}
