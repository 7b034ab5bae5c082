/*
 * Gathers a professional's id, details, primary entry, consent records and entries, and answers
 * lookups over the two lists. The lists are untyped, so each lookup casts consents to
 * ConsentRecord and entries to ProEntry. The finders return the first match ignoring case, and
 * getUnmatchedNames cross-checks entries against consents.
 */
package pro.consent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pairing.state.StringTriple;

public final class ProInfo {
    public final String proId;
    public final StringTriple details;
    public final ProEntry primaryEntry;
    public final List consents;
    public final List entries;

    public ProInfo(final String proId, final StringTriple details, final ProEntry primaryEntry, final ArrayList consents, final ArrayList entries){
        this.proId = proId;
        this.details = details;
        this.primaryEntry = primaryEntry;
        this.consents = consents;
        this.entries = entries;
    }

    /**
     * Returns null both when the list is null or empty and when no name matches.
     */
    public final ProEntry findEntryByName(final String name){
        ProEntry proEntry = null;
        if( entries == null || entries.isEmpty() ){
            return proEntry;
        }
        for( Object entry : entries ){
            if( ((ProEntry) entry).name.equalsIgnoreCase(name) ){
                return (ProEntry) entry;
            }
        }
        return null;
    }

    /**
     * Same lookup as findEntryByName, but over consent keys.
     */
    public final ConsentRecord findConsentByName(final String name){
        ConsentRecord record = null;
        if( consents == null || consents.isEmpty() ){
            return record;
        }
        for( Object consent : consents ){
            if( ((ConsentRecord) consent).key.equalsIgnoreCase(name) ){
                return (ConsentRecord) consent;
            }
        }
        return null;
    }

    public final ArrayList getUnmatchedNames(){
        boolean match;
        final ArrayList definitionArrayList = new ArrayList<String>();
        // With no entries the result is a new empty list, not null.
        if( entries == null || entries.isEmpty() ){
            return definitionArrayList;
        }
        // For each entry, scans the consents for a key equal to its name ignoring case; names with
        // no match are collected in entry order. With entries "A" and "b" and one consent keyed
        // "B", the result is ["A"].
        for( Object entry : entries ){
            match = false;
            Iterator iterator = consents.iterator();
            while( iterator.hasNext() ){
                if( ((ProEntry) entry).name.equalsIgnoreCase(((ConsentRecord) iterator.next()).key) ){
                    match = true;
                    break;
                }
            }
            if( !match ){
                definitionArrayList.add(((ProEntry) entry).name);
            }
        }
        return definitionArrayList;
    }
}
