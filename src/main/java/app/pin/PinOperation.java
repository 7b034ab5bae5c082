/*
 * Enum naming each PIN request type, each carrying the human-readable label that getReadableName
 * returns.
 */
package app.pin;

import app.error.HasReadableName;

public enum PinOperation implements HasReadableName {
    CREATE_SECURITY_PIN("Security Pin Create"),
    VERIFY_SECURITY_PIN("Security Pin Verify"),
    CHANGE_PIN_STATUS("Securiy Pin Change");
    
    private String name;

    PinOperation(String str) {
        this.name = str;
    }

    @Override
    public String getReadableName() {
        return this.name;
    }
}
