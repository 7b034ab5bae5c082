/*
 * Holds one entry name, which ProInfo matches against consent keys, ignoring case.
 */
package pro.consent;

public final class ProEntry {
    public final String name;

    public ProEntry(final String name){
        this.name = name;
    }
}
