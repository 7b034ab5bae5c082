/*
 * Single analytics tag key whose toString returns the readable text Validation Result rather than
 * the constant name.
 */
package auth2;

import app.analytics6.TagKey;

public enum ValidationResultKey implements TagKey {
    VALIDATION_RESULT("Validation Result");
    
    private final String name;

    ValidationResultKey(String str) {
        this.name = str;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
