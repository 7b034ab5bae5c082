/*
 * Immutable record of four strings: the Alexa app URL, a fallback URL, a third URL and an
 * account-linking status. The class comment names only two of them, but equals, hashCode and
 * toString cover all four, in declaration order. Instances are therefore equal only when every one
 * of the four strings matches.
 */
package app.alexa.model;

import support.Preconditions;

/**
 * POJO class that holds the Alexa app url and the alexa linking status
 **/

public final class DalraRexDetails {

    public final String alexaAppUrl;
    public final String lwaFallbackUrl;
    public final String apigeeUrl;
    public final String accountLinkingStatus;

    public DalraRexDetails(String alexaAppUrl, String lwaFallbackUrl, String apigeeUrl, String accountLinkingStatus) {
        this.alexaAppUrl = alexaAppUrl;
        this.lwaFallbackUrl = lwaFallbackUrl;
        this.apigeeUrl = apigeeUrl;
        this.accountLinkingStatus = accountLinkingStatus;
    }

    @Override
    public boolean equals(Object o) {
        // The checks run from cheapest to costliest: identity first, then an instanceof test that
        // also rejects null, then a field-by-field comparison that stops at the first mismatch.
        if (this == o) return true;
        if (!(o instanceof DalraRexDetails)) return false;
        final DalraRexDetails other = (DalraRexDetails) o;
        if (!Preconditions.equal(alexaAppUrl, other.alexaAppUrl)) return false;
        if (!Preconditions.equal(lwaFallbackUrl, other.lwaFallbackUrl)) return false;
        if (!Preconditions.equal(apigeeUrl, other.apigeeUrl)) return false;
        if (!Preconditions.equal(accountLinkingStatus, other.accountLinkingStatus)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Expands to 29791*h1 + 961*h2 + 31*h3 + h4 over the four fields in declaration order,
        // with int overflow wrapping silently. A null field adds 0, so reordering the lines would
        // change every hash value.
        int hashCode = 0;
        hashCode = 31 * hashCode + (alexaAppUrl == null ? 0 : alexaAppUrl.hashCode());
        hashCode = 31 * hashCode + (lwaFallbackUrl == null ? 0 : lwaFallbackUrl.hashCode());
        hashCode = 31 * hashCode + (apigeeUrl == null ? 0 : apigeeUrl.hashCode());
        hashCode = 31 * hashCode + (accountLinkingStatus == null ? 0 : accountLinkingStatus.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        // All four values are printed in the same order as equals compares them.
        return "DalraRexDetails(" + "alexaAppUrl=" + alexaAppUrl +
                ", lwaFallbackUrl=" + lwaFallbackUrl +
                ", apigeeUrl=" + apigeeUrl +
                ", accountLinkingStatus=" + accountLinkingStatus + ')';
    }
}
