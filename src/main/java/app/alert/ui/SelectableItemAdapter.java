/*
 * Spinner adapter whose row text shows a Temperature item with its unit and falls back to the base
 * adapter's text for any other item. Both type values take the same path.
 */
package app.alert.ui;

import com.honeywell.granite.framework.presentation.adapter.LyricSpinnerAdapter;
import com.honeywell.granite.framework.utils.Temperature;

import java.util.ArrayList;

public final class SelectableItemAdapter extends LyricSpinnerAdapter {
   public final int type;

   public SelectableItemAdapter(int type, ArrayList items) {
      super(items);
      this.type = type;
   }

   @Override
   public final String getItemText(int position) {
      Object item;
      String text;
      // A Temperature item is shown as its formatWithUnit text, while an item of any other class
      // goes to super.getItemText for the same position.
      switch(this.type) {
      case 0:
         item = this.getItem(position);
         if (item instanceof Temperature) {
            text = ((Temperature)item).formatWithUnit();
         } else {
            text = super.getItemText(position);
         }

         return text;
      default:
         item = this.getItem(position);
         if (item instanceof Temperature) {
            text = ((Temperature)item).formatWithUnit();
         } else {
            text = super.getItemText(position);
         }

         return text;
      }
   }
}
