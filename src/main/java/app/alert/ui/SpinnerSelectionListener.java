/*
 * Stores a spinner's chosen index in the card's columns field and reports the card through the
 * adapter's onItemClick.
 */
package app.alert.ui;

import android.view.View;
import android.widget.AdapterView;

import app.card.GroupCard;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
   public final GroupCard card;
   public final AlertSettingsAdapter adapter;

   public SpinnerSelectionListener(AlertSettingsAdapter adapter, GroupCard card) {
      this.adapter = adapter;
      this.card = card;
   }

   @Override
   public final void onItemSelected(AdapterView parent, View view, int position, long id) {
      GroupCard card = this.card;
      // Only a changed index is reported; picking 2 when columns is already 2 does nothing.
      if (position != card.columns) {
         card.columns = position;
         this.adapter.onItemClick(card);
      }

   }

   @Override
   public final void onNothingSelected(AdapterView parent) {
   }
}
