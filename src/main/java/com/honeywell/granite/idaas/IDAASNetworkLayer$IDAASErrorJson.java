/*
 * Holds an error code and message and serialises them with Gson under the keys "code" and
 * "message", giving for example {"code":"…","message":"Login Failed : r"}.
 */
package com.honeywell.granite.idaas;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

class IDAASNetworkLayer$IDAASErrorJson {
	
	@SerializedName("code")
	public String mCode;

	@SerializedName("message")
	public String mMessage;

	public IDAASNetworkLayer$IDAASErrorJson(IdaasAuthManager authManager,String code, String message) {
		this.mCode = code;
		this.mMessage = message;
	}

	public String toJson()
	{
		return new Gson().toJson(this);
	}
}
