/*
 * Tag keys for the key fob setup event, each printing its lowercase label through toString.
 */
package diy.setup2;

import app.analytics6.TagKey;

public enum DiyKeyFobKey implements TagKey {
      END_STATE("end state")
    , NAME("name")
    , DURATION("duration");

    private String name;

    private DiyKeyFobKey(final String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }



}
