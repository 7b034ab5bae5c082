/*
 * Tag keys whose toString returns the stored label, so a tag shows as "email clicked" rather than
 * EMAIL_CLICKED; DURATION's label is the only capitalised one.
 */
package analytics.events;

import app.analytics6.TagKey;

public enum  ContactClickKey implements TagKey {

    DURATION("Duration"),
    EMAIL_CLICKED("email clicked"),
    WED_ADDRESS_CLICKED("web address clicked"),
    CONTRACTOR_DELETED("contractor deleted"),
    PHONE_CLICKED("phone clicked");

    private String name;

    ContactClickKey(String value) {
        this.name = value;
    }

    public String toString() {
        return name;
    }
}
