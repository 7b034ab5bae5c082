package app.deviceflow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.config2.DeviceStateManager;
import app.diy.sensor.KeyFobAssignedFragment;

/**
 * The last step of adding one device to the system: the screen that tells the device was added. The kind is the
 * device's type: 0 contact, 1 CO detector, 2 smoke/CO combo, 3 indoor motion viewer, 4 key fob, 5 mini contact,
 * 6 motion, 7 outdoor motion viewer, 8 smoke detector.
 */
public final class SensorAddedLogic extends DiyStepLogic {

    public final int kind;
    public final DeviceStateManager session;

    public SensorAddedLogic(int kind, DiySection diySection) {
        super(diySection);
        this.mFlowModel = diySection;
        this.kind = kind;
        this.session = DeviceStateManager.getInstance();
    }

    @Override
    public DiyStepFragment getUIFragment() {
        // A key fob has its own "assigned" screen.
        if (kind == 4) {
            return new KeyFobAssignedFragment();
        }
        return new AddedScreen();
    }

    @Override
    public DiyStepFragment getUIFragment(Bundle bundle) {
        // Straight from the discovery list (smoke, CO, key fob), which hands on the kind chosen.
        return getUIFragment();
    }

    /**
     * The added screen of every kind but the key fob: the device's picture and a line naming it. Back is blocked;
     * next goes on with the flow.
     */
    public static class AddedScreen extends DiyStepFragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super.onCreateView(inflater, container, savedInstanceState);
            View view = inflater.inflate(R.layout.diy_sensor_add_completed_v3, container, false);
            view.findViewById(R.id.header_view_info_button).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.header_view_subtitle)).setText(R.string.diy_sensor_add_success);
            ImageView image = view.findViewById(R.id.fragment_diy_image);
            TextView description = view.findViewById(R.id.header_view_description);
            SensorAddedLogic logic = (SensorAddedLogic) mViewLogic;
            String name = logic.session.getKey();
            switch (logic.kind) {
                case 0:
                case 5:
                    image.setImageResource(R.drawable.ic_sensor_added);
                    description.setText(getString(R.string.diy_contact_sensor_add_completed, name));
                    break;
                case 1:
                    image.setImageResource(R.drawable.ic_co_detector_overview);
                    description.setText(getString(R.string.diy_detector_add_completed, name));
                    break;
                case 2:
                case 8:
                    image.setImageResource(R.drawable.ic_smoke_co_combo_detector_overview);
                    description.setText(getString(R.string.diy_detector_add_completed, name));
                    break;
                case 3:
                    image.setImageResource(R.drawable.ic_indoor_sensor_added);
                    description.setText(getString(R.string.diy_motion_sensor_add_completed, name));
                    break;
                case 7:
                    image.setImageResource(R.drawable.ic_outdoor_sensor_added);
                    description.setText(getString(R.string.diy_motion_sensor_add_completed, name));
                    break;
                default:
                    image.setImageResource(R.drawable.ic_motion_activation);
                    description.setText(getString(R.string.diy_motion_sensor_add_completed, name));
                    break;
            }
            return view;
        }

        @Override
        public boolean onNextButtonClicked() {
            navigateToNext();
            return true;
        }

        @Override
        public int getPreviousButtonVisibility() {
            return View.GONE;
        }

        @Override
        public boolean onBackPressed() {
            // The device is already added: there is no way back.
            return true;
        }
    }
}
