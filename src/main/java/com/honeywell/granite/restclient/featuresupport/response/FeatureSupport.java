/*
 * Gson model that maps each string key of the JSON "Features" object to a Features entry.
 */
package com.honeywell.granite.restclient.featuresupport.response;

import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class FeatureSupport {
  @SerializedName("Features")
  public Map<String, Features> mFeatures;
}
