/*
 * Supplies a raw, untyped List of items to its caller.
 */
package com.honeywell.granite.framework.presentation.adapter;

import java.util.List;

public interface ItemSource {
  List getItems();
}
