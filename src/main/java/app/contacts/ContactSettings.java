/*
 * Contact settings built from a code alone: the access level is always Full, and the contacts list
 * starts with one default ContactPreferences.
 */
package app.contacts;

import app.model3.ServiceLevel;

import com.honeywell.granite.restclient.common.ContactPreferences;

import java.util.ArrayList;

public final class ContactSettings
{
	public final int code;
    public final ServiceLevel accessLevel;
    public final ArrayList<ContactPreferences> contacts;
    
    public ContactSettings(Integer newCode)
    {
        // The Integer is unboxed, so a null argument throws NullPointerException.
        code = newCode;
        accessLevel = ServiceLevel.Full;
        contacts = new ArrayList();
        contacts.add(new ContactPreferences());
    }

}
