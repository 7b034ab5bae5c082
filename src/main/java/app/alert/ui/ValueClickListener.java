/*
 * Sends the Card at a fixed position in the adapter's items to the adapter listener's
 * onAlertUpdate; both type values do the same.
 */
package app.alert.ui;

import android.view.View;

import app.card.Card;

public final class ValueClickListener implements View.OnClickListener {
   public final int type;
   /**
    * The position is captured at construction, not read at click time, so a click hands over
    * whatever item holds that index when the click happens.
    */
   public final int position;
   public final AlertSettingsAdapter adapter;

   public ValueClickListener(AlertSettingsAdapter adapter, int position, int type) {
      this.type = type;
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      Card card;
      switch(this.type) {
      case 0:
         card = (Card)this.adapter.items.get(this.position);
         this.adapter.listener.onAlertUpdate(card);
         return;
      default:
         card = (Card)this.adapter.items.get(this.position);
         this.adapter.listener.onAlertUpdate(card);
      }
   }
}
