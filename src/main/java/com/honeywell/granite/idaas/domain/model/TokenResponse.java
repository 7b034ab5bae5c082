package com.honeywell.granite.idaas.domain.model;

import com.honeywell.granite.restclient.base.NetworkLog;

import com.google.gson.JsonParseException;
import json.elements.JsonParser;

import com.google.gson.annotations.SerializedName;
/**
 * This pojo represents the response for access/refresh token
 * Decorated with JSON name annotations.
 *
 */
public class TokenResponse extends ITokenResponse {

  /**
   * Token type
   */
  @SerializedName("token_type")
  public String token_type;

  /**
   * Scope
   */
  @SerializedName("scope")
  public String scope;

  /**
   * Expires in
   */
  @SerializedName("expires_in")
  public long expires_in;

  /**
   * Access token
   */
  @SerializedName("access_token")
  public String access_token;

  /**
   * ID token
   */
  @SerializedName("id_token")
  public String id_token;

  /**
   * Refresh token details
   */
  @SerializedName("refresh_token")
  public String refresh_token;


  /**
   * This method used to parse JSON string to corresponding Object.
   *
   * @param responseString input JSON given in String
   * @return token corresponding to JSON String, or null if it cannot be parsed
   */
  public static TokenResponse parse(String responseString) {
    // A fresh parser is built on every call; nothing is shared between calls.
    JsonParser parser = new JsonParser();
    // Stays null when parsing throws, so callers must check the result for null.
    TokenResponse response = null;

    try {
      // Only IllegalStateException and JsonParseException are caught here; any other exception
      // reaches the caller.
      response = parser.fromJson(TokenResponse.class, responseString);
    } catch (IllegalStateException | JsonParseException ex) {
      // Logs the message together with the exception, then falls through to return null.
      NetworkLog.logError("Error in parseStringToObject: " + ex.getMessage(), ex);
    }
    return response;
  }
}
