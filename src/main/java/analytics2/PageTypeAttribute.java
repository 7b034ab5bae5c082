/*
 * Holds the one JSON key, pageType, that ViewedRebatesInfoPageEvent writes; toString returns that
 * key.
 */
package analytics2;

import app.analytics6.TagKey;

@SuppressWarnings("ALL")
public enum PageTypeAttribute implements TagKey {
    PAGE_TYPE("pageType");

    private String attrKey;

    PageTypeAttribute(String attrKey) {
        this.attrKey = attrKey;
    }

    public String toString() {
        return this.attrKey;
    }

}
