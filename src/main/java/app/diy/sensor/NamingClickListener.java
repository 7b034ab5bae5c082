/*
 * Forwards taps and edits on naming-list rows to SensorNamingFragment2, storing the trimmed text
 * as the fragment's sensorName and then running its saveSensorName checks.
 */
package app.diy.sensor;

import android.text.TextUtils;

import app.diy.model.ListRow;
import app.setup.hero.NamedSensorReport;
import app.setup.hero.SensorChoice;
import com.honeywell.granite.framework.diy.presentation.adapter.OnSelectableButtonClickListener;
import com.honeywell.granite.framework.diy.presentation.adapter.OnSelectableEditListener;
import support.Preconditions;

public final class NamingClickListener implements OnSelectableButtonClickListener, OnSelectableEditListener {
	public final SensorNamingFragment2 fragment;

	public NamingClickListener(SensorNamingFragment2 sensorNamingFragment2) {
		this.fragment = sensorNamingFragment2;
	}

	@Override
	public final void onSelectableButtonClick(ListRow row) {
		// Records that an existing suggestion was picked before saving; blank text still goes on,
		// and saveSensorName answers it with a toast.
		String choice = SensorChoice.EXISTING.toString();
		NamedSensorReport.INSTANCE.setSensorName(choice);
		
		String newItemName = row.getDisplayText().trim();
		fragment.sensorName = newItemName;
		SensorNamingFragment2.saveSensorName(fragment, fragment.sensorName);
	}

	@Override
	public final void onSelectableEditClick(ListRow item) {
		String newItemName = item.getDisplayText().trim();
		// Blank or whitespace-only edits save nothing, and the keyboard is hidden either way.
		if (!TextUtils.isEmpty(newItemName)) {
			// hide the soft keyboard
			Preconditions.hideKeyboard(fragment.getActivity());
			
			fragment.sensorName = newItemName;
			if (!fragment.sensorName.isEmpty()) {
				SensorNamingFragment2.saveSensorName(fragment, fragment.sensorName);
			}
		}
		
		Preconditions.hideKeyboard(fragment.getActivity());
	}
}
