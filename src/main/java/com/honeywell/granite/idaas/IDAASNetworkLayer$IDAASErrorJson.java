package com.honeywell.granite.idaas;

import json.elements.n_2;
import x8.c_2;

/**
 * Error body whose fields are tagged with the "code" and "message" keys.
 */
class IDAASNetworkLayer$IDAASErrorJson {
	
	@c_2("code")
	public String mCode;

	@c_2("message")
	public String mMessage;

	public IDAASNetworkLayer$IDAASErrorJson(IdaasAuthManager authManager,String code, String message) {
		this.mCode = code;
		this.mMessage = message;
	}

	public String toJson()
	{
		return new n_2().j(this);
	}
}
