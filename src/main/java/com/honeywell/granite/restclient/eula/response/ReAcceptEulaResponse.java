/*
 * Gson reply model with a message and the list of pending EULAs; the JSON "code" field lands in
 * mTitle.
 */
package com.honeywell.granite.restclient.eula.response;

import com.google.gson.annotations.SerializedName;

public class ReAcceptEulaResponse
{
  @SerializedName("code")
  public String    mTitle;

  @SerializedName("message")
  public String    mMessage;

  @SerializedName("pendingEulas")
  public String[] mPendingEulas;

}
