package com.honeywell.granite.restclient.rootSettings.response;

import com.google.gson.annotations.SerializedName;
/**
 * EULA data from the server is mapped using "EULAResponse" class.
 */
public class EULAResponse
{
	/**
	 * Mapping EULA id with JSON name
	 */
	@SerializedName("eulaId")
	public int mEulaId;
	/**
	 * Mapping EULA text with JSON name
	 */
	@SerializedName("eulaText")
	public String mEulaText;
}
