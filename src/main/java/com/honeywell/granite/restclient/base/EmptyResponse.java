package com.honeywell.granite.restclient.base;

/**
 * Empty response type. It carries no data.
 */

public class EmptyResponse {

}
