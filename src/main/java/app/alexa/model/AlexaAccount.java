/*
 * Immutable value holding one account-link status string; equals, hashCode and toString all derive
 * from that single field, so two instances with the same status are interchangeable as map keys or
 * in comparisons.
 */
package app.alexa.model;

import support.Preconditions;

/**
 * POJO class that holds the Account link status
 **/

public final class AlexaAccount {
    public final String status;

    public AlexaAccount(String status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AlexaAccount)) return false;
        final AlexaAccount other = (AlexaAccount) o;
        if (!Preconditions.equal(status, other.status)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A null status hashes to 0 instead of throwing, so instances built with a null status can
        // still be hashed.
        return status == null ? 0 : status.hashCode();
    }

    @Override
    public String toString() {
        return "AlexaAccount(" + "status=" + status + ')';
    }
}
