package app.network;

/**
 * A request the app sends to a device over its local network (WapiRequestType, IriRequestType).
 */
public interface RequestTypeInterface {
}
