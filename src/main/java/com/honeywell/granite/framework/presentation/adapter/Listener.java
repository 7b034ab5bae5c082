/*
 * Single no-argument callback, invoked when an action should run.
 */
package com.honeywell.granite.framework.presentation.adapter;

public interface Listener
{

    void onAction();
}
