/*
 * Tag keys for the contractor invitation event; the private constructor stores the key text that
 * toString returns.
 */
package app.analytics7;

import app.analytics6.TagKey;

public enum ContractorKey implements TagKey {
    CONTRACTOR_INVITATION_DURATION("contractor mode duration"),
    EMAIL_PREVIEWED("email previewed");

    private String mKey;

    private ContractorKey(String key) {
        mKey = key;
    }

    @Override
    public String toString() {
        return mKey;
    }
}
