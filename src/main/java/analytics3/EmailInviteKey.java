/*
 * Names for the three email-invite counters; the viewed-email event seeds each with zero, and
 * toString returns the name.
 */
package analytics3;

import app.analytics6.TagKey;

public enum EmailInviteKey implements TagKey {

	EMAIL_CONTACT_ACCEPTED("numberOfEmailInvitesAccepted"),
	EMAIL_CONTACT_PENDING("numberOfEmailInvitesPending"),
	EMAIL_CONTACT_REJECTED("numberOfEmailInvitesRejected");

	private String attrKey;

	EmailInviteKey(String key) {
		attrKey = key;
	}

	@Override
	public String toString() {
		return attrKey;
	}
}
