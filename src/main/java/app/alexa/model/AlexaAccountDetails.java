/*
 * Immutable aggregate of a skill, its account-link record and a separate overall status string.
 * Equality and hashing cascade into the nested AlexaSkill and AlexaAccount values, so two details
 * objects match only when all three parts match by content.
 */
package app.alexa.model;

import support.Preconditions;

/**
 * POJO class that holds the Skill, Account link status and a status
 **/

public final class AlexaAccountDetails {

    public final AlexaSkill skill;
    public final AlexaAccount accountLink;
    public final String status;

    public AlexaAccountDetails(AlexaSkill skill, AlexaAccount accountLink, String status) {
        this.skill = skill;
        this.accountLink = accountLink;
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AlexaAccountDetails)) return false;
        final AlexaAccountDetails other = (AlexaAccountDetails) o;
        if (!Preconditions.equal(skill, other.skill)) return false;
        if (!Preconditions.equal(accountLink, other.accountLink)) return false;
        if (!Preconditions.equal(status, other.status)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields with the multiply-by-31 scheme in the same order equals compares them,
        // giving 961*h(skill) + 31*h(accountLink) + h(status) with int overflow wrapping; null
        // fields add 0, so an all-null instance hashes to 0.
        int hashCode = 0;
        hashCode = 31 * hashCode + (skill == null ? 0 : skill.hashCode());
        hashCode = 31 * hashCode + (accountLink == null ? 0 : accountLink.hashCode());
        hashCode = 31 * hashCode + (status == null ? 0 : status.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        return "AlexaAccountDetails(" + "skill=" + skill +
                ", accountLink=" + accountLink +
                ", status=" + status + ')';
    }
}
