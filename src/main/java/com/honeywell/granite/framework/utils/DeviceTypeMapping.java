/*
 * Abstract class with no members, so it holds no state or behaviour.
 */
package com.honeywell.granite.framework.utils;

public abstract class DeviceTypeMapping {
}
