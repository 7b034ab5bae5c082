package com.honeywell.granite.restclient.settings.request;

import com.honeywell.granite.restclient.common.Priority;

import app.model3.HoldSetting;

import serialization.JsonName;

/**
 * There is no constructor, so every field starts null. priority maps to "currentPriority".
 */
public class SetPriorityRequest
{
	@JsonName("status")
	public HoldSetting status;
	@JsonName("currentPriority")
	public Priority priority;
	@JsonName("holdUntil")
	public String holdUntil;
}
