package service;

/**
 * Callback type that app/location2/MultiCallbackHandler implements; no member is called through it.
 */
public interface ServiceCallback {
}
