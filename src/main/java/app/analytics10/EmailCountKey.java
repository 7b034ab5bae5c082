/*
 * Single tag key for the number of email recipients, used for EmailContactsEvent's count tag.
 */
package app.analytics10;

import app.analytics6.TagKey;

public enum EmailCountKey implements TagKey
{
    NUM_EMAIL_COUNT("number of email recipients");

    private EmailCountKey(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }

    private String name;
}
