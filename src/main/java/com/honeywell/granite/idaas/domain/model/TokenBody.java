package com.honeywell.granite.idaas.domain.model;

import com.google.gson.annotations.SerializedName;
/**
 * Pojo which holds the body of a token that is used to parse JSON.
 *
 */
public class TokenBody {

    /**
     * OID
     */
    @SerializedName("oid")
    public String mOID;

    /**
     * Issuer
     */
    @SerializedName("iss")
    public String mIssuer;

    /**
     * Expiry date
     */
    @SerializedName("exp")
    public long mExpiry;

    /**
     * Client ID
     */
    @SerializedName("aud")
    public String mClientID;

    /**
     * Issued at
     */
    @SerializedName("iat")
    public long mIssuedAt;

    /**
     * Not before
     */
    @SerializedName("nbf")
    public long mNotBefore;

    /**
     * Subject
     */
    @SerializedName("sub")
    public String mSub;

    /**
     * Hash
     */
    @SerializedName("at_hash")
    public String mHash;

    /**
     * Nonce
     */
    @SerializedName("nonce")
    public String mNonce;

    /**
     * First name of the user
     */
    @SerializedName("first_name")
    public String mFirstName;

    /**
     * Last name of the user
     */
    @SerializedName("last_name")
    public String mLastName;

    /**
     * Auth time
     */
    @SerializedName("auth_time")
    public String mAuthTime;

    /**
     * Version claim "ver", kept as text.
     */
    @SerializedName("ver")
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
