/*
 * Reacts to a choice in either of the two temperature spinners of a high/low alert row. Type 0
 * serves the above spinner: it copies the picked Temperature from secondaryImages into
 * secondaryColor and sets selected true and enabled3 false. Any other type serves the below
 * spinner: it copies from primaryImages into primaryColor and sets the two flags the other way
 * round. In both cases the change is logged under the adapter's tag, the card goes to the
 * adapter's onItemClick and the row's range is rebound.
 */
package app.alert.ui;

import android.view.View;
import android.widget.AdapterView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.utils.Temperature;

import app.card.SceneCard;
import logging.Logger2;

public final class AlertSpinnerListener implements AdapterView.OnItemSelectedListener {
   public final int type;
   public final SceneCard card;
   public final AlertRangeViewHolder holder;
   public final AlertSettingsAdapter adapter;

   public AlertSpinnerListener(AlertSettingsAdapter adapter, SceneCard card, AlertRangeViewHolder holder, int type) {
      this.type = type;
      this.adapter = adapter;
      this.card = card;
      this.holder = holder;
   }

   @Override
   public final void onItemSelected(AdapterView parent, View view, int position, long id) {
      AlertSettingsAdapter adapter = this.adapter;
      SceneCard card = this.card;
      AlertRangeViewHolder holder = this.holder;
      switch(this.type) {
      case 0:
         // The spinner id must match, and a pick whose formatted text equals the current value
         // changes nothing and logs nothing, such as choosing the same temperature again.
         if (parent.getId() == R.id.fragment_high_low_alert_setting_above_spinner && !card.secondaryColor.formatValue().equals(((Temperature)card.secondaryImages.get(position)).formatValue())) {
            StringBuilder message = new StringBuilder("ALERT VIEW:Above:old value = ");
            message.append(card.secondaryColor.formatValue());
            message.append(" , New value = ");
            message.append(((Temperature)card.secondaryImages.get(position)).formatValue());
            Logger2.log(adapter.tag, message.toString());
            card.secondaryColor = (Temperature)card.secondaryImages.get(position);
            card.selected = true;
            card.enabled3 = false;
            adapter.onItemClick(card);
            // bindUnitRange gets the already updated card, so the holder shows the new limit at
            // once.
            AlertSettingsAdapter.bindUnitRange(holder, card);
         }
         break;
      default:
         if (parent.getId() == R.id.fragment_high_low_alert_setting_below_spinner && !card.primaryColor.formatValue().equals(((Temperature)card.primaryImages.get(position)).formatValue())) {
            StringBuilder message = new StringBuilder("ALERT VIEW:Below:old value = ");
            message.append(card.primaryColor.formatValue());
            message.append(" , New value = ");
            message.append(((Temperature)card.primaryImages.get(position)).formatValue());
            Logger2.log(adapter.tag, message.toString());
            card.primaryColor = (Temperature)card.primaryImages.get(position);
            card.selected = false;
            card.enabled3 = true;
            adapter.onItemClick(card);
            AlertSettingsAdapter.bindUnitRange(holder, card);
         }
      }

   }

   @Override
   public final void onNothingSelected(AdapterView parent) {
   }
}
