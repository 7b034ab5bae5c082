/*
 * Enrollment kinds, each holding the string getType returns, such as "InApp" for IN_APP and "Web"
 * for WEB.
 */
package app.marketplace2;

public enum EnrollmentType {
    IN_APP("InApp"),
    WEB("Web");
    
    public static final EnrollmentTypeCompanion Companion = new EnrollmentTypeCompanion();
    private final String type;

    private EnrollmentType(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }
}
