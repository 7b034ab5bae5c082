/*
 * Carries a user's email id and locale, which Gson serializes as "emailId" and "locale", and
 * compares instances by value: equals, hashCode and toString all read both fields. No setter is
 * declared, so the only way to supply the values is through the constructor.
 */
package com.solnetro.granite.wldsolution.caspian.model.settings;

import support.Preconditions;

import com.google.gson.annotations.SerializedName;
public final class CaspianInviteModel {

        @SerializedName("emailId")
        private String emailId;

        @SerializedName("locale")
        private String locale;

        /**
         * Constructor for CaspianInviteModel
         */
        public CaspianInviteModel(String emailId, String locale) {
                Preconditions.checkNotNullParameter(emailId, "emailId");
                Preconditions.checkNotNullParameter(locale, "locale");
                this.emailId = emailId;
                this.locale = locale;
        }

        /**
         * @desc getter for receiving emailId string (Email id of user)
         * @return String
         */
        public final String getEmailId() {
                return emailId;
        }

        /**
         * @desc getter for receiving locale String
         * @return String
         */
        public final String getLocale() {
                return locale;
        }

        @Override
        public final boolean equals(Object o) {
                if (this == o) return true;
                // instanceof is false for null, so equals(null) returns false without reaching the
                // field checks.
                if (!(o instanceof CaspianInviteModel)) return false;

                CaspianInviteModel that = (CaspianInviteModel) o;

                // Both fields must pass Preconditions.areEqual; two separate instances built from
                // the same email id and locale are equal.
                if (!Preconditions.areEqual(emailId, that.emailId)) return false;
                if (!Preconditions.areEqual(locale, that.locale)) return false;

                return true;
        }

        @Override
        public final int hashCode() {
                // Combines the fields as 31 * emailId.hashCode() + locale.hashCode(); for example,
                // field hashes 2 and 3 give 65, so equal field pairs always give equal hashes, as
                // equals requires.
                int result = emailId.hashCode();
                result = 31 * result + locale.hashCode();
                return result;
        }

        @Override
        public final String toString() {
                return "CaspianInviteModel(emailId=" + emailId + ", locale=" + locale + ')';
        }
}
