package app.analytics.events;

import app.analytics6.DisplayLabel;

/**
 * Its single value "NA" is the same text as NOT_APPLICABLE in DalraRexAttrValue and
 * MenuItemValue.
 */
public enum NotApplicableAttr2 implements DisplayLabel {
    NOT_APPLICABLE("NA");

    private final String attrValue;

    NotApplicableAttr2(String s) {
        this.attrValue = s;
    }

    public String toString() {
        return attrValue;
    }
}
