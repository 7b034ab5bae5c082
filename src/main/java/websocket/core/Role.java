/*
 * Which end a WebSocket connection side plays: client or server.
 */
package websocket.core;

public enum Role {
    CLIENT,
    SERVER;
}
