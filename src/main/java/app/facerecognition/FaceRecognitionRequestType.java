/*
 * Names each face-recognition call FaceRecognitionClient can have in flight and pairs it with a
 * readable label returned through HasReadableName. The client stores one constant per call, and
 * its onComplete switches on that constant to choose how the callback is told.
 */
package app.facerecognition;

import app.error.HasReadableName;

public enum FaceRecognitionRequestType implements HasReadableName {
    ADD_PERSON("Security FR Add person"),
    GET_PERSON_BY_ID("Security FR Fetch Person By Id"),
    GET_PERSONS("Security FR Fetch Persons"),
    ADD_FACE("Security FR Add Face"),
    GET_FACE("Security FR Fetch Face"),
    ADD_ETA("Security FR Add ETA"),
    ETA_UPDATE("Security FR Update ETA"),
    GET_ETAS("Security FR Fetch ETA's"),
    GET_ETA_BY_ID("Security FR Fetch ETA By Id"),
    ETA_DELETE("Security FR Delete ETA"),
    UPDATE_PERSON_NAME("Security FR Update Person Name"),
    DELETE_PERSON("Security FR Delete Person"),

    /**
     * The constants from here down are set by the client's api/v2 device-scoped requests;
     * updatePersonNameOnDevice, though device-scoped, reuses UPDATE_PERSON_NAME above.
     */
    GET_CONFIG("Security FR Fetch Config"),
    UPDATE_STATE("Security FR Update State"),
    ADD_PERSON_TO_DEVICE("Security FR Add Person To Device"),
    DELETE_PERSON_FROM_DEVICE("Security FR Delete Person From Device"),
    GET_PERSON_ON_DEVICE("Security FR Fetch Person On Device"),
    GET_ALL_PERSONS_ON_DEVICE("Security FR Fetch All Persons On Device"),
    GET_FACE_IMAGE_ON_DEVICE("Security FR Fetch Face Image On Device");

    private String name;

    private FaceRecognitionRequestType(String name) {
        this.name = name;
    }

    @Override
    public String getReadableName() {
        return name;
    }
}
