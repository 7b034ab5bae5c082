package com.honeywell.granite.restclient.thirdparty.response;

import x8.c_2;

/**
 * Holds a single id string, which stays null until assigned.
 */
public class LocalyticsInfo {
	@c_2("id")
	public String id;

}
