/*
 * Holds a partner record: key, title, start time, note, an enabled flag and an attached FileInfo.
 * The full constructor runs three timestamps through validateDate, and equality and hashing go by
 * key alone, ignoring case.
 */
package pro.consent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ProRecord{
    public final String key;
    public final String title;
    public final String startTime;
    public final String note;
    public boolean enabled;
    public FileInfo file;

    /**
     * An empty record: the texts are null, enabled is false and file is null. ProLogic and
     * ProDataConsentCallback post one on the event bus only as a signal that partner data changed;
     * subscribers test instanceof ProRecord and read no field.
     */
    public ProRecord() {
        this.key = null;
        this.title = null;
        this.startTime = null;
        this.note = null;
        this.enabled = false;
        this.file = null;
    }

    public ProRecord (final String key, final String title, final String startTime, final String expirationDate, final String latestVersionDate, final String note, final boolean enabled){
        this.key = key;
        this.title = title;
        this.startTime = startTime;
        // These calls only check parsing. expirationDate and latestVersionDate are checked but
        // kept in no field, and text that fails to parse does not stop construction.
        validateDate(startTime);
        validateDate(expirationDate);
        validateDate(latestVersionDate);
        this.note = note;
        this.enabled = enabled;
        this.file = null;
    }

    /**
     * Parses against the pattern year-month-day, a literal T, then hours, minutes, seconds and
     * milliseconds. A ParseException is printed and swallowed, so the caller never learns of a
     * failure.
     */
    public final void validateDate(final String dateTime){
        final DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        try {
            final Date date = format.parse(dateTime);
            final long time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean equals(Object other){
        if( other instanceof ProRecord ){
            final String keyInfo = ((ProRecord) other).key;
            if( this.key.equalsIgnoreCase(keyInfo) ){
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode(){
        // A null key hashes to 0. Each char is folded to upper and then lower case, so keys that
        // equals treats as equal hash alike: "ab" and "AB" both give 31*97+98 = 3105.
        if( this.key == null ){
            return 0;
        }
        int hash = 0;
        for( int i = 0; i < this.key.length(); i++ ){
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(this.key.charAt(i)));
        }
        return hash;
    }
}
