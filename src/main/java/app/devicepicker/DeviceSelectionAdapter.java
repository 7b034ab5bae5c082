/*
 * Binds each device row of a list adapter, reading rows from the same list handed to the
 * superclass. On every bind the superclass binds first. The row's radio button, checked state,
 * label, opacity and clickability are then overwritten from the OptionItem2 at that position. A
 * row is checked when it equals the adapter's current selection. A row backed by a SortableCard
 * that is not visible is drawn at 60% opacity and made unclickable.
 */
package app.devicepicker;

import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.granite.framework.diy.presentation.adapter.WifiListAdapter;
import com.honeywell.granite.framework.diy.presentation.adapter.WifiListViewHolder;
import com.honeywell.granite.framework.diy.presentation.adapter.WifiSelectionListener;

import app.card.SortableCard;
import app.diy.model.OptionItem2;

import java.util.ArrayList;
import java.util.List;

public final class DeviceSelectionAdapter extends WifiListAdapter {
    /**
     * Applied to every row's radio button; it is fixed at 0, which is View.VISIBLE, so the buttons
     * are always shown.
     */
    public final int visibility;
    public List<OptionItem2> items;

    public DeviceSelectionAdapter(ArrayList list, WifiSelectionListener wifiSelectionListener) {
        super(list, wifiSelectionListener, 0);
        visibility = 0;
        items = new ArrayList<>();
        // items ends up as the same reference the caller passed, so changes the caller makes to
        // that list are seen at the next bind.
        items = list;
    }

    @Override
    public final void onBindViewHolder(WifiListViewHolder recyclerViewHolder, int position, List list) {
        WifiListViewHolder wifiListViewHolder = recyclerViewHolder;
        super.onBindViewHolder(wifiListViewHolder, position, list);
    	
    	final RadioButton radioButton;
    	final TextView textView;
		radioButton = recyclerViewHolder.radioButton;
		textView = recyclerViewHolder.displayText;
		
    	final OptionItem2 optionItem2;
        optionItem2 = items.get(position);
        
        radioButton.setVisibility(visibility);	// 0
    	// With no selection every row is unchecked; otherwise a row is checked only when equals
    	// matches the selected item.
    	final boolean isSelected = getSelectedItem() != null && getSelectedItem().equals(optionItem2);
    	
    	radioButton.setChecked(isSelected);
    	textView.setText(optionItem2.getDisplayText());
    	
    	// Starts enabled so rows whose data is not a SortableCard stay clickable.
    	boolean userEnabled = true;
    	
    	// rows whose card is not visible are dimmed and not clickable
    	if (optionItem2.getRowData() instanceof SortableCard) {
            final SortableCard sortableCard;
            sortableCard = (SortableCard) optionItem2.getRowData();
            if (sortableCard != null && sortableCard.visible) {
            	wifiListViewHolder.itemView.setAlpha(1F);
            	userEnabled = true;
            } else {
                wifiListViewHolder.itemView.setAlpha(0.6F);
                userEnabled = false;
            }
        } else {
            wifiListViewHolder.itemView.setAlpha(1F);
        }
        // Alpha and clickability are set on every bind because a recycled item view keeps the
        // values from the row it last showed.
        wifiListViewHolder.itemView.setClickable(userEnabled);
    }
}
