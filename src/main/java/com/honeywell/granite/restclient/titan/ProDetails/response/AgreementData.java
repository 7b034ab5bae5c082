package com.honeywell.granite.restclient.titan.ProDetails.response;

import x8.c_2;

/**
 * The getters hand back the stored arrays themselves, so changes to their elements or slots show
 * up here.
 */
public class AgreementData {
    @c_2("id")
    private String id;
    @c_2("agreementContents")
    private AgreementContents[] agreementContents;
    @c_2("agreementTenders")
    private AgreementTenders[] agreementTenders;
    @c_2("consents")
    private AgreementConsents[] consents;

    /**
     * May be null when the field was never set.
     */
    public final String getId() {
        return id;
    }

    public final AgreementContents[] getAgreementContents() {
        return agreementContents;
    }

    public final AgreementTenders[] getAgreementTenders() {
        return agreementTenders;
    }

    /**
     * Null and empty are different cases, so callers must handle both.
     */
    public final AgreementConsents[] getConsents() {
        return consents;
    }

    @c_2("validFrom")
    private String validFrom;
    @c_2("resourceType")
    private String resourceType;
    @c_2("resourceSubType")
    private String resourceSubType;
    @c_2("description")
    private String description;
    @c_2("isMandatory")
    private boolean isMandatory;

    @c_2("version")
    private String version;
    @c_2("isOptOutAllowed")
    private boolean isOptOutAllowed;
    @c_2("agreementScope")
    private String agreementScope;
    @c_2("consentExpiryDuration")
    private String consentExpiryDuration;
    @c_2("agreementType")
    private String agreementType;


}
