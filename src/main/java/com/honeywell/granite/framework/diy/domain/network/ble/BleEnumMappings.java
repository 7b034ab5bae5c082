/*
 * Abstract class with no members, so subclasses inherit nothing from it.
 */
package com.honeywell.granite.framework.diy.domain.network.ble;

public abstract class BleEnumMappings {
}
