/*
 * Shows the sensor placement step with an image from the UI model and a visible link that opens a
 * placement video. The detector type is read once, when the fragment is instantiated, and used
 * both to build the UI model and in the link handler, so later changes in DeviceStateManager are
 * not seen by this instance. The previous button is hidden and the activity UI is refreshed on
 * each resume.
 */
package app.diy.sensor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.VideoWebViewActivity;

import app.config2.DeviceStateManager;
import support.Preconditions;
import sensor.SensorType;

public class SensorPlacementVideoFragment extends DiyStepFragment {

    /**
     * Field initializers run before the constructor body, so this value is already set when the
     * constructor builds the UI model from it.
     */
    private final SensorType detectorType = DeviceStateManager.getInstance().getDetectorType();
    private View placementView;

    public SensorPlacementVideoFragment() {
        this.initUiModel(Preconditions.createUiModel(detectorType, mViewLogic.getDiyFlowModel().mId));
    }

    @Override
    public int getLinkTextViewVisibility() {
        return View.VISIBLE;
    }

    /**
     * Overrides the base method to show the what to expect link text for the placement step.
     *
     * @return string resource id of the link text.
     */
    @Override
    public int getLinkTextViewTextResourceId() {
        return R.string.diy_what_to_expect_video_link;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        placementView = inflater.inflate(R.layout.diy_sensor_placement, container,
                false);
        ImageView image = placementView.findViewById(R.id.sensorImg);
        // -1 means the UI model has no drawable; the image then keeps the layout's default.
        if (mUIModel != null && mUIModel.getDrawableResID() != -1) {
            image.setImageResource(mUIModel.getDrawableResID());
        }
        return placementView;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActivityUI();
    }

    @Override
    public void onLinkTextClicked() {
        Intent intent = new Intent(getContext(), VideoWebViewActivity.class);
        // The switch has only a default branch, so every detector type opens the same video.
        switch (detectorType) {
            default:
                intent.putExtra("videoID", "https://links.example/aqdc9");
                startActivity(intent);
                break;
        }
    }

    /**
     * Returning GONE hides the previous button on this step.
     */
    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

}
