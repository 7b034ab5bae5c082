package com.honeywell.granite.restclient.rootSettings.response;

import serialization.JsonName;

/**
 * EULA data from the server is mapped using "EULAResponse" class.
 */
public class EULAResponse
{
	/**
	 * Mapping EULA id with JSON name
	 */
	@JsonName("eulaId")
	public int mEulaId;
	/**
	 * Mapping EULA text with JSON name
	 */
	@JsonName("eulaText")
	public String mEulaText;
}
