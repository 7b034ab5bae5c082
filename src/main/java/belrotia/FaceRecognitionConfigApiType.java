/*
 * Names the one face-recognition request kind and returns its readable label through
 * HasReadableName.
 */
package belrotia;

import app.error.HasReadableName;

public enum FaceRecognitionConfigApiType implements HasReadableName {
    GET_FR_CONFIG("Fetch FR Config");

    private String name;

    FaceRecognitionConfigApiType(String name) {
        this.name = name;
    }

    @Override
    public String getReadableName() {
        return this.name;
    }
}
