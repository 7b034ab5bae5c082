package com.honeywell.granite.restclient.appupgrade.response;

import serialization.JsonName;

/**
 * Response carrying the upgrade learn-more content as an HTML string.
 */
public class AppUpgradeLearnMoreResponse {

  @JsonName("htmlContent")
  public String mHtmlContent;

}
