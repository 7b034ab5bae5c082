/*
 * Supplies the JSON keys for the added-people event's status, error description and retry count,
 * with toString returning each key string.
 */
package app.diy.analytics;

import app.analytics6.TagKey;

/**
 * Enum class for sharing camera property attributes
 */
public enum AddedPeopleAttribute implements TagKey {
	STATUS("status"),
	ERROR_DESC("errorDescription"),
	RETRIES("numberOfRetries");

	private final String attrKey;

	AddedPeopleAttribute(final String key) { attrKey = key; }

	@Override
	public String toString() { return attrKey; }
}
