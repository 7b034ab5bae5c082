/*
 * Walks the user through pending claims one at a time, showing the first entry in a
 * ProClaimDeviceDetailsFragment. onCreate takes the claim list from the shared
 * GeofenceCardSelector holder. handleInviteResult removes answered entries from that list and
 * calls navigateToProductScreen. That method shows the new first entry or, once the list is empty,
 * finishes with RESULT_OK.
 */
package com.solnetro.granite.graniteui.presentation.bramevio;

import app.dashboard.reorder.FunctionPredicate;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.services.model.GeofenceCardSelector;

import app.flow.ResultCallback;

import app.errors.ErrorException;

import pro.invitation.ProClaimDeviceDetailsFragment;

import java.util.ArrayList;

import thermostat.request.ThermostatState;

import app.card.SortableCard;

import logging.Logger2;

/**
 * Shows the details of the first pending claim.
 */
public final class BrameVioActivity extends DiyBaseActivity {

  /**
   * Holds the same list object as the selector's holder, so removals made here change that shared
   * list too.
   */
  public ArrayList<ThermostatState> pendingClaims;
  public static final int DEFAULT_COUNT = 0;
  public Toolbar toolbar;

  public final void navigateToProductScreen() {

    if (pendingClaims != null && pendingClaims.isEmpty()) {
      Logger2.debug("BrameVioActivity", "navigateToProductScreen(); No Pending Claims!, navigate to Dashboard");
      setResult(Activity.RESULT_OK);
      finish();
    } else {
      Logger2.debug("BrameVioActivity", "navigateToProductScreen(); inviteId:" +
        (pendingClaims != null
          ? (pendingClaims.get(DEFAULT_COUNT) != null
          ? pendingClaims.get(DEFAULT_COUNT).mode
          : null)
          : null));
      enableButtons(true, false);
      int viewTypeId = ProClaimDeviceDetailsFragment.VIEW_TYPE_ID;
      ThermostatState claim = pendingClaims != null
        ? pendingClaims.get(DEFAULT_COUNT)
        : null;
      ProClaimDeviceDetailsFragment fragment = new ProClaimDeviceDetailsFragment();
      fragment.deviceDetails = claim;
      updateDetailPane(fragment);
    }
  }

  public final void handleInviteResult(String deviceId, String error, Integer inviteId) {
    // Entries matched by the predicate built from inviteId are dropped first. With three claims
    // and one removed, the next call shows the first of the two left; removing the last one
    // finishes the activity.
    if (pendingClaims != null)
      pendingClaims.removeIf(new FunctionPredicate(1, new ResultCallback(3, inviteId)::invoke));
    // The card is looked up only when deviceId and error are both non-null. It is marked favorite
    // and added to the selector's listeners only if it has both a thumbnail and a large image.
    if (deviceId == null || error == null) {
      navigateToProductScreen();
    } else {
      GeofenceCardSelector selector = GeofenceCardSelector.INSTANCE;
      SortableCard card = GeofenceCardSelector.findById(deviceId);
      if (card != null) {
        if (card.thumbnail != null && card.largeImage != null) {
          card.favorite = true;
          selector.listeners.add(card);
        }
      }
      navigateToProductScreen();
    }
  }

  @Override
  public Toolbar getToolbar() {
    return toolbar;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    try {
      super.onCreate(savedInstanceState);
    } catch (final ErrorException ex) {
      Logger2.warning("BrameVioActivity", "Models got cleared");
      setResult(Activity.RESULT_OK);
      finish();
      return;
    }
    pendingClaims = GeofenceCardSelector.INSTANCE.secondaryStateHolder.parameters;
    if (pendingClaims != null && pendingClaims.isEmpty()) {
      setResult(Activity.RESULT_OK);
      finish();
    } else {
      toolbar = findViewById(R.id.diy_toolbar);
      navigateToProductScreen();
    }
  }
}
