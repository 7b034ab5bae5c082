/*
 * Immutable record of one monitored system, filled once by its only constructor, which assigns
 * each of its seventeen arguments to the same-named public final field, with no checks or
 * conversions.
 */
package app.util.labels;

import java.util.List;

/**
 * What the monitoring service keeps for a security system: the dealer who monitors it, the owner
 * and the address, the pass phrases, the owner's phone numbers and e-mail addresses, and the
 * emergency contacts.
 */
public class DealerInfo {

    public final String dealerName;
    public final String dealerNumber;
    public final String dealerEmail;
    public final String dealerWebsite;
    public final String dealerLogo;
    public final String description;
    public final String ownerFirst;
    public final String ownerLast;
    public final String ownerAddress1;
    public final String ownerAddress2;
    public final String ownerCountry;
    public final String ownerPin;
    public final String securityPassphrase;
    public final String duressPassphrase;
    /**
     * These three lists are the very references the caller passed, not copies, so later changes to
     * those lists show through here; final only stops reassigning the fields.
     */
    public final List<DeviceLabel> deviceLabels;
    public final List<EmailAddress> emails;
    public final List<EmergencyContact> contacts;

    /**
     * Arguments bind by position in field order, and the first fourteen are all Strings, so two
     * swapped values still compile. Nulls and empty strings are stored unchanged, because nothing
     * here validates them.
     */
    public DealerInfo(String dealerName, String dealerNumber, String dealerEmail, String dealerWebsite,
                      String dealerLogo, String description, String ownerFirst, String ownerLast,
                      String ownerAddress1, String ownerAddress2, String ownerCountry, String ownerPin,
                      String securityPassphrase, String duressPassphrase, List<DeviceLabel> deviceLabels,
                      List<EmailAddress> emails, List<EmergencyContact> contacts) {
        this.dealerName = dealerName;
        this.dealerNumber = dealerNumber;
        this.dealerEmail = dealerEmail;
        this.dealerWebsite = dealerWebsite;
        this.dealerLogo = dealerLogo;
        this.description = description;
        this.ownerFirst = ownerFirst;
        this.ownerLast = ownerLast;
        this.ownerAddress1 = ownerAddress1;
        this.ownerAddress2 = ownerAddress2;
        this.ownerCountry = ownerCountry;
        this.ownerPin = ownerPin;
        this.securityPassphrase = securityPassphrase;
        this.duressPassphrase = duressPassphrase;
        this.deviceLabels = deviceLabels;
        this.emails = emails;
        this.contacts = contacts;
    }
}
