/*
 * A Serializable label paired with either an int value or a HoldType payload; value is -1 whenever
 * no int is given.
 */
package com.honeywell.granite.framework.presentation.adapter;

import java.io.Serializable;

import app.state.HoldType;

public final class OptionValue implements Serializable {

  public final String label;
  public final int    value;
  /**
   * Typed as Serializable so the whole object stays serializable; only the HoldType constructor
   * sets it.
   */
  public Serializable payload;

  public OptionValue(final String label, final int value) {
    this.label = label;
    this.value = value;
  }

  public OptionValue(final String label, final HoldType type) {
    this.label = label;
    this.payload = type;
    this.value = -1;
  }

  public OptionValue(final String label, final Object payload) {
    this.label = label;
    this.value = -1;
  }

  public OptionValue(final String label) {
    this.label = label;
    this.value = -1;
  }
}
