/*
 * Shows a single notice whose only exit is the okay button. Back presses are ignored, and the
 * button gets a DispatchingClickListener built with index 3 and this activity.
 */
package com.solnetro.granite.graniteui.presentation.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.airfilter.DispatchingClickListener;
import app.errors.ErrorException;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;

import logging.Logger2;

public final class RebrandingFTUEActivity extends BaseActivity {
  public static final int defaultFlag = 0;

  @Override
  public final Toolbar getToolbar() {
    return null;
  }

  @Override
  public final void onBackPressed() {
  }

  @Override
  public final void onCreate(Bundle bundle) {
    // If base setup or setContentView throws ErrorException, onCreate returns before the button is
    // looked up, so nothing is wired and finish() is not called.
    try {
      super.onCreate(bundle);
      setContentView(R.layout.activity_rebranding_ftue);
    } catch (ErrorException e) {
      Logger2.warn("", "Models got cleared");
      return;
    }
    View okayButton = (LyricButton) findViewById(R.id.okay_button);
    // Guards against a layout that has no view with this id.
    if (okayButton != null) {
      okayButton.setOnClickListener(new DispatchingClickListener(3, this));
    }
  }
}
