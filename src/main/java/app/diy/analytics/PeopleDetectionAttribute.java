package app.diy.analytics;

import app.analytics6.TagKey;

/**
 * Enum class for sharing camera property attributes
 */
public enum PeopleDetectionAttribute implements TagKey {
	/**
	 * The strings are reported JSON keys. NUM_OF_FACES and CAN_ADD_FACES are reported as
	 * "numberOfKnownPeople" and "canAddPeople".
	 */
	PEOPLE_DETECTION("lanteVia"),
	DETECTION_TIME("lanteViaTime"),
	NUM_OF_FACES("numberOfKnownPeople"),
	CAN_ADD_FACES("canAddPeople");

	private final String attrKey;

	PeopleDetectionAttribute(final String key) { attrKey = key; }

	@Override
	public String toString() { return attrKey; }
}
