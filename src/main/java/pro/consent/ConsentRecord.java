/*
 * An immutable pair of a consent key and its ConsentType; ProInfo looks records up by key,
 * ignoring case.
 */
package pro.consent;

public final class ConsentRecord {

    public final String key;
    public final ConsentType consentType;

    public ConsentRecord(final String key, final ConsentType consentType){
        this.key = key;
        this.consentType = consentType;
    }


}
