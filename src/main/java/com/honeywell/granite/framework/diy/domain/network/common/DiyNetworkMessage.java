/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

public abstract class DiyNetworkMessage {
}
