/*
 * Holds the email and password that EncryptedCredentialsManager stores as Base64 ciphertext, and
 * converts itself to and from the JSON kept in shared preferences.
 */
package com.honeywell.granite.restclient.base.authentication;

import json.JsonConverter;
import app.diy3.JsonUtils;

// Models credentials
public final class LoginCredentials {

  public String mEmail;
  public String mPassword;


  public LoginCredentials(String mEmail, String mPassword) {
      this.mEmail = mEmail;
      this.mPassword = mPassword;

  }

  public static LoginCredentials fromJson(String jsonData) {
      return JsonUtils.fromJson(LoginCredentials.class, jsonData);
  }
  public String toJson() {
    JsonConverter parser = new JsonConverter();
    String json = parser.toJson(this);
    return json;
  }

  @Override
    public String toString() {
        StringBuilder loginCredentials = new StringBuilder();
        loginCredentials.append("[ email : ").append(this.mEmail).append(" ")
                .append("password : ");
        // The password is added through JsonUtils.appendField, while the email is appended
        // directly.
        return JsonUtils.appendField(loginCredentials, this.mPassword, "]");
    }
}
