/*
 * Lists consent states, each with a display label, and maps label text back to a state.
 */
package pro.consent;

public enum ConsentType {
    ACCEPTED("Accepted"),
    REJECTED("Rejected"),
    REVOKED("Revoked"),
    PENDING("Pending"),
    DELETED("Deleted"),
    UNKNOWN("Unknown");

    /**
     * Compares the text with each label ignoring case, so "accepted" gives ACCEPTED; null or
     * unmatched text gives UNKNOWN.
     */
    public static ConsentType getConsentType(final String consentType){
        ConsentType[] values = values();
        for( ConsentType type : values ){
            if( type.getTypeName().equalsIgnoreCase(consentType) ){
                return type;
            }
        }
        return UNKNOWN;
    }

    public String getTypeName(){
        return mTypeName;
    }

    private String mTypeName;

    private ConsentType(String typeName){
        mTypeName = typeName;
    }
}
