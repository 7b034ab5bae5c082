package com.honeywell.granite.restclient.featuresupport.response;

import java.util.Map;

import x8.c_2;

public class FeatureSupport {
  /**
   * May be null; Map.get returns null for an unlisted feature key.
   */
  @c_2("Features")
  public Map<String, Features> mFeatures;
}
