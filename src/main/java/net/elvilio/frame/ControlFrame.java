/*
 * Marker for control frames that adds nothing to PayloadSource; CloseFrame implements it.
 */
package net.elvilio.frame;

public interface ControlFrame extends PayloadSource {

}
