/*
 * Declares an empty abstract class with no members or behaviour of its own.
 */
package com.honeywell.granite.framework.diy.common.connect_to_device.domain;

public abstract class SocketStateMapping {
}
