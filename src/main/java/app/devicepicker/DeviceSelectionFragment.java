/*
 * Shows the DAS devices in the selected location as one step of a guided setup flow and hands the
 * chosen device to ZwaveModel. onCreateView builds rows from DeviceRegistry cards grouped under
 * the location id and binds them to a DeviceSelectionAdapter, with this fragment as listener. If
 * exactly one visible device exists it skips straight to the next step; otherwise it switches
 * between the list and an empty message. Both onItemSelected and the one-device shortcut load the
 * device by id, copy the selected location's id into ZwaveModel and call navigateToNext.
 */
package app.devicepicker;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.card.SortableCard;
import app.context.AppContext;
import app.devicestate2.DeviceRegistry;
import app.diy.model.OptionItem2;
import app.diy.steps.DeviceSelectStep;
import app.model.DeviceType2;
import app.model.LocationManager2;
import app.model.LocationModel;
import zwave.flow.ZwaveModel;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.adapter.WifiSelectionListener;
import com.honeywell.granite.framework.diy.presentation.fragment.ListDividerDecoration;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import compat.ColorResources;
import app.compat.DrawableLoader;

import java.util.ArrayList;
import java.util.List;

public class DeviceSelectionFragment extends DiyStepFragment implements WifiSelectionListener {
    public RecyclerView deviceList;
    public LyricTextView emptyText;
    /**
     * Holds one OptionItem2 per listed device, each carrying its SortableCard as row data; it is
     * assigned only when step logic is present.
     */
    public ArrayList rows;

    @Override
    public final boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public final int getNextButtonVisibility() {
        // 8 is View.GONE; the previous button below is hidden the same way.
        return 8;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return 8;
    }

    @Override
    public final void onCancelButtonClicked() {
        onDIYCanceled();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
    	super.onCreateView(layoutInflater, container, savedInstanceState);
    	// The title is set only while attached to an activity, and the cast expects that host to
    	// be a BaseActivity.
    	if (getActivity() != null) {
    		((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.diy_device_selection_title));
    	}
    	View inflated = layoutInflater.inflate(R.layout.diy_zwave_device_selection_fragment, container, false);
    	deviceList = (RecyclerView) inflated.findViewById(R.id.fragment_device_list);
    	getActivity();
    	// LinearLayoutManager stacks rows vertically by default, and the decoration below draws
    	// the divider drawable between them.
    	RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
    	FragmentActivity activity = getActivity();
    	// value unused; the read only loads ColorResources
    	Object colorResourcesLock = ColorResources.LOCK;
    	Drawable drawable = DrawableLoader.getDrawable(activity, R.drawable.recyclerview_horizontal_divider);
    	ListDividerDecoration decoration = new ListDividerDecoration(drawable);
    	deviceList.setLayoutManager(layoutManager);
        deviceList.addItemDecoration(decoration);
        
        
        // Rows are built only when step logic has been attached to this fragment.
        if (mViewLogic != null) {
        	final DeviceSelectStep step = (DeviceSelectStep) mViewLogic;
        	final ArrayList list = new ArrayList();
        	LocationModel location = LocationManager2.INSTANCE.getSelectedLocation();
        	// With no selected location the list stays empty, which leads to the empty message
        	// further down.
        	if (location != null) {
        		DeviceRegistry registry = DeviceRegistry.getInstance();
        		// Only cards grouped under the selected location's id are considered, and of those
        		// only DAS products become rows.
        		List<SortableCard> cards = registry.findByGroup(location.locationId);

        		for (SortableCard possibleDAS2 : cards) {
        			DeviceRegistry registry2 = DeviceRegistry.getInstance();
        			DeviceType2 type = possibleDAS2.deviceType;

        			// only DAS products are listed
        			if (registry2.isDasProduct(type)) {
        				if (possibleDAS2.visible) {
        					String str2 = possibleDAS2.getName();

        					list.add(new OptionItem2(str2, possibleDAS2));
        				} else {
        					// devices that are not visible are listed with an offline suffix
        					String str5 = possibleDAS2.getName();
        					// Example: a hidden card named "Panel" becomes "Panel " followed by
        					// the offline string; the card stays as row data so the adapter can
        					// dim it.
        					OptionItem2 newOptionItem = new OptionItem2(str5 + " " + AppContext.INSTANCE.getContext().getString(R.string.zwave_offline), possibleDAS2);
        					list.add(newOptionItem);
        				}
        			}
        		}
        	}
        	rows = list;
        }
        
        final DeviceSelectionAdapter deviceSelectionAdapter = new DeviceSelectionAdapter(rows, this);
        deviceList.setAdapter(deviceSelectionAdapter);
        
        emptyText = (LyricTextView) inflated.findViewById(R.id.das_device_selection_empty_text);
        
        // a single visible device is picked without showing the list
        boolean singleVisibleDevice = false;
        // Needs exactly one row and a visible card behind it; a single hidden device still shows
        // the list, with that row dimmed and unclickable. The cast holds because every row above
        // is built from a SortableCard.
        singleVisibleDevice = rows.size() == 1 && ((SortableCard) ((OptionItem2) rows.get(0)).getRowData()).visible;
        
        if (singleVisibleDevice) {
        	final ZwaveModel zwaveModel;
        	zwaveModel = ZwaveModel.INSTANCE;
        	OptionItem2 optionItem2 = (OptionItem2) rows.get(0);
        	
        	// This path runs only when a row exists, and rows exist only if a location was
        	// selected when they were built.
        	zwaveModel.loadDevice(((SortableCard) optionItem2.getRowData()).deviceId);
        	
        	LocationManager2 selectedLocation = LocationManager2.INSTANCE;
        	LocationModel locationModel = selectedLocation.getSelectedLocation();
        	
        	zwaveModel.locationId = locationModel.locationId;
        	
        	// Called from within onCreateView, before the inflated view is returned.
        	navigateToNext();
        } else {
        	// When the shortcut is not taken, the empty text is shown (0) and the list hidden (8)
        	// if rows is empty; otherwise the empty text is hidden and the list is shown.
        	boolean noRows = rows.isEmpty();
        	emptyText.setVisibility(noRows ? 0 : 8);
        	deviceList.setVisibility(noRows ? 8 : 0);
        }
        
        return inflated;
    }

    @Override
    public final void onItemSelected(OptionItem2 optionItem2) {
        final ZwaveModel zwaveModel;
        zwaveModel = ZwaveModel.INSTANCE;

        zwaveModel.loadDevice(((SortableCard) optionItem2.getRowData()).deviceId);

        LocationManager2 selectedLocation = LocationManager2.INSTANCE;
        LocationModel locationModel = selectedLocation.getSelectedLocation();

        // The location id comes from whichever location is selected at tap time, not from the
        // chosen card.
        zwaveModel.locationId = locationModel.locationId;

        navigateToNext();
    }
}
