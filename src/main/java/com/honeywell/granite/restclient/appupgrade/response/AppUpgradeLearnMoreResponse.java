/*
 * Holds the HTML content returned for the upgrade "learn more" response.
 */
package com.honeywell.granite.restclient.appupgrade.response;

import com.google.gson.annotations.SerializedName;
public class AppUpgradeLearnMoreResponse {

  @SerializedName("htmlContent")
  public String mHtmlContent;

}
