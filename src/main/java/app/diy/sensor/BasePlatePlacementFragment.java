/*
 * Builds the detector base-plate placement screen. The constructor picks a UI model from the
 * current detector type and the flow model id. onCreateView then inflates the layout, shows the
 * model's drawable and picks a screw-position caution image for the detector type.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.config2.DeviceStateManager;
import support.Preconditions;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public class BasePlatePlacementFragment extends SensorSetupBaseFragment {

	public BasePlatePlacementFragment() {
		super();
		DeviceStateManager deviceStateManager = DeviceStateManager.getInstance();
		initUiModel(Preconditions.createUiModel(
				deviceStateManager.getDetectorType(), mViewLogic.getDiyFlowModel().mId));
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.diy_detector_base_plate_placement, container, false);

		ImageView backPlateImageView = (ImageView) view.findViewById(R.id.base_plate_img);
		ImageView cautionImageView = (ImageView) view.findViewById(R.id.caution_img);
		LyricTextView cautionTextView = (LyricTextView) view.findViewById(R.id.caution_text);

		// When the model is null or its drawable id is -1, the base-plate image keeps whatever the
		// layout sets.
		if (mUIModel != null && mUIModel.getDrawableResID() != -1) {
			backPlateImageView.setImageResource(mUIModel.getDrawableResID());
		}

		// Smoke and CO detectors share one caution image and the combo detector has its own. Any
		// other detector type leaves the caution image as the layout defines it.
		switch (DeviceStateManager.getInstance().getDetectorType()) {
		case SMOKE_CO_COMBO_DETECTOR:
			cautionImageView.setImageResource(R.drawable.ic_smoke_co_combo_detector_base_plate_screw_position);
			break;
			case SMOKE_DETECTOR:
			case CO_DETECTOR:
				cautionImageView.setImageResource(R.drawable.ic_smoke_detector_base_plate_screw_position);
				break;
		}



		cautionTextView.setText(R.string.detector_placement_caution_message);

        return view;
    } 
}
