/*
 * Tag keys for the all-accessories setup event; toString returns the lowercase label text instead
 * of the constant name.
 */
package diy.setup2;

import app.analytics6.TagKey;

public enum AccessoriesSetupKey implements TagKey {
      ACCESSORIES_SETUP("accessories setup")
    , DURATION("duration");

    private String name;

    private AccessoriesSetupKey(final String name) {
        this.name = name;
    }


    @Override
    public String toString() {
        return this.name;
    }


}
