/*
 * Gson body pairing a hold status and a priority with a hold-until string. It has no constructor,
 * so callers assign the public fields directly.
 */
package com.honeywell.granite.restclient.settings.request;

import com.honeywell.granite.restclient.common.Priority;

import app.model3.HoldSetting;

import com.google.gson.annotations.SerializedName;
public class SetPriorityRequest
{
	@SerializedName("status")
	public HoldSetting status;
	@SerializedName("currentPriority")
	public Priority priority;
	@SerializedName("holdUntil")
	public String holdUntil;
}
