package app.diy.analytics;

import app.analytics6.TagKey;

/**
 * Enum class for sharing camera property attributes
 */
public enum DeletedPeopleAttribute implements TagKey {
	/**
	 * The strings are the reported JSON keys. Renaming one changes the analytics property name.
	 */
	STATUS("status"),
	ERROR_DESC("errorDescription");

	private final String attrKey;

	DeletedPeopleAttribute(final String key) { attrKey = key; }

	@Override
	public String toString() { return attrKey; }
}
