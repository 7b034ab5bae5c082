package com.honeywell.granite.restclient.base;

/**
 * The app's one entry to the REST clients, under the name its callers use. Each call is a method
 * of DiySharedState, which forwards it to the client of that API.
 */
public class GraniteRestFacade extends DiySharedState {
}
