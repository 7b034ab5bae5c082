package app.diy.analytics;

import app.analytics6.TagKey;

public enum PeopleDetectionAttribute2 implements TagKey {
    PEOPLE_DETECTION("lanteVia"),
    DETECTION_TIME("lanteViaTime"),
    NUM_OF_FACES("numberOfKnownPeople"),
    CAN_ADD_FACES("canAddPeople");

    private final String attrKey;

    PeopleDetectionAttribute2(String key) {
        this.attrKey = key;
    }

    @Override
    public String toString() {
        // The returned key is the property name written into analytics JSON, so changing it
        // renames the reported attribute.
        return this.attrKey;
    }
}
