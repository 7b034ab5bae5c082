/*
 * Bare holder that looks up no child views; GeofenceMenuAdapter wraps its big and small separator
 * rows in it, and binding leaves those rows untouched.
 */
package com.honeywell.granite.framework.presentation.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ActionButtonsHolder extends RecyclerView.ViewHolder {

  ActionButtonsHolder(final View itemView) {
    super(itemView);
  }

  // Every variant builds the same plain holder
  public ActionButtonsHolder(final View itemView, final int variant) {
    super(itemView);
  }
}
