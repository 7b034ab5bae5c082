/*
 * Analytics tag keys for email invite counts. toString returns the attribute key, which
 * ViewedEmail uses as the property name.
 */
package app.device.json;

import app.analytics6.TagKey;

public enum EmailContactStatus implements TagKey
{
    
    EMAIL_CONTACT_ACCEPTED("numberOfEmailInvitesAccepted"),
    EMAIL_CONTACT_PENDING("numberOfEmailInvitesPending"),
    EMAIL_CONTACT_REJECTED("numberOfEmailInvitesRejected");
    
    private String attrKey;
    
    private EmailContactStatus(String attrKey)
    {
        this.attrKey = attrKey;
    }
    
    @Override
    public String toString()
    {
        return this.attrKey;
    }
}
