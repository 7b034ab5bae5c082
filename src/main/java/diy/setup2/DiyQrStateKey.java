/*
 * Tag keys for the QR screen event; toString gives the lowercase label text.
 */
package diy.setup2;

import app.analytics6.TagKey;

public enum DiyQrStateKey implements TagKey {
      END_STATE("end state")
    , DURATION("duration");

    private String name;

    private DiyQrStateKey(final String name) {
        this.name = name;
    }


    @Override
    public String toString() {
        return this.name;
    }




}
