/*
 * Shows a country-specific policy page. onCreate expects a Locale under the locale extra, builds
 * the matching fragment through newCountryFragment and places it in the detail pane. With no
 * extras, a value that is not a Locale, or null, the activity finishes at once. The toolbar home
 * item also finishes it.
 */
package com.solnetro.granite.graniteui.presentation.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.lyric.LyricHelper;
import app.settings2.PrivacyPolicyFragment;

import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import java.util.Locale;

import support.Preconditions;

public final class PrivacyPolicyActivity extends BaseActivity {
  @Override
  public final Toolbar getToolbar() {
    return null;
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem menuItem) {
    boolean z;
    Preconditions.checkNotNullParameter(menuItem, "item");
    int itemId = menuItem.getItemId();
    // Home closes the screen and reports the item as handled; every other item goes to the base
    // class.
    if (android.R.id.home == itemId) {
      finish();
      z = true;
    } else {
      z = super.onOptionsItemSelected(menuItem);
    }
    return z;
  }

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    if (getIntent().getExtras() != null) {
      Bundle extras = getIntent().getExtras();
      Preconditions.checkNotNull(extras);
      // instanceof is false for a missing key or a null value, so this test also rejects extras
      // that lack a locale.
      if (extras.get("locale") instanceof Locale) {
        Bundle extras2 = getIntent().getExtras();
        Preconditions.checkNotNull(extras2);
        Locale locale = (Locale) extras2.get("locale");
        if (locale != null) {
          // Reading the field makes sure PrivacyPolicyFragment is initialised.
          int i = PrivacyPolicyFragment.INITIAL_STATE;
          updateDetailPane(LyricHelper.newCountryFragment(locale));
          return;
        }
      }
    }
    finish();
  }
}
