package com.honeywell.granite.restclient.veldevio.response;

import x8.c_2;

public class State {
  @c_2("enabled")
  public boolean enabled;

  /**
   * The only constructor takes the flag, e.g. new State(true) sets enabled.
   */
  public State(boolean isEnabled) {
    this.enabled = isEnabled;
  }
}
