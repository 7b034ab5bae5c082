/*
 * Parses a raw reply body into a FeatureSupport with Gson and wraps it in a response object whose
 * field cannot be reassigned.
 */
package com.honeywell.granite.restclient.featuresupport.response;

import app.network2.ResponseParser;

import com.google.gson.reflect.TypeToken;

import com.honeywell.granite.restclient.base.EmptyResponse;

import com.google.gson.Gson;

public final class FeatureSupportResponse
  extends EmptyResponse
  implements ResponseParser
{
  public final FeatureSupport featureSupport;
  
  public FeatureSupportResponse(FeatureSupport featureSupport)
  {
    this.featureSupport = featureSupport;
  }
  
  @Override
  public final Object getParsedResponse(byte[] bytes)
  {
    // Decodes the bytes with the platform default charset, so non-ASCII text depends on the
    // runtime's setting.
    String str = new String(bytes);
    FeatureSupport support = (FeatureSupport)new Gson().fromJson(str, new TypeToken<FeatureSupport>() {}.getType());
    // Returns a new instance rather than filling this one, because featureSupport is final; the
    // receiver serves only as a parser.
    return new FeatureSupportResponse(support);
  }
}
