/*
 * One no-argument hook; MultiActionClickListener action 0 calls it when a FlipperPagerAdapter has
 * one set.
 */
package com.honeywell.granite.framework.presentation.adapter;

public interface ActionCallback {
  void onAction2();
}
