/*
 * Tag keys for mount placement events, where toString yields the lowercase label instead of the
 * constant name.
 */
package diy.setup2;

import app.analytics6.TagKey;

public enum DiyPlacementKey implements TagKey {
      END_STATE("end state")
    , PLACEMENT("placement")
    , DURATION("duration");

    private String name;

    private DiyPlacementKey(final String name) {
        this.name = name;
    }


    @Override
    public String toString() {
        return this.name;
    }

}
