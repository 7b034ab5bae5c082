package com.honeywell.granite.idaas.domain.model;

import serialization.JsonName;

/**
 * Pojo which holds the body of a token that is used to parse JSON.
 *
 */
public class TokenBody {

    /**
     * OID
     */
    @JsonName("oid")
    public String mOID;

    /**
     * Issuer
     */
    @JsonName("iss")
    public String mIssuer;

    /**
     * Expiry date
     */
    @JsonName("exp")
    public long mExpiry;

    /**
     * Client ID
     */
    @JsonName("aud")
    public String mClientID;

    /**
     * Issued at
     */
    @JsonName("iat")
    public long mIssuedAt;

    /**
     * Not before
     */
    @JsonName("nbf")
    public long mNotBefore;

    /**
     * Subject
     */
    @JsonName("sub")
    public String mSub;

    /**
     * Hash
     */
    @JsonName("at_hash")
    public String mHash;

    /**
     * Nonce
     */
    @JsonName("nonce")
    public String mNonce;

    /**
     * First name of the user
     */
    @JsonName("first_name")
    public String mFirstName;

    /**
     * Last name of the user
     */
    @JsonName("last_name")
    public String mLastName;

    /**
     * Auth time
     */
    @JsonName("auth_time")
    public String mAuthTime;

    /**
     * Version claim "ver", kept as text.
     */
    @JsonName("ver")
    public String mVersion;


    /**
     * Only expiry, nonce and issued-at are printed; subject, names, hash and client id never
     * appear in this text.
     */
    @Override
    public final String toString() {
        // Absent string claims print as "null"; absent numeric claims print as 0.
        return "exp: " + mExpiry + ", nonce: " + mNonce + ", iat: " + mIssuedAt;
    }
}
