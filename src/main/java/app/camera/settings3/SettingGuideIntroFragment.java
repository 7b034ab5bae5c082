/*
 * Shows the intro screen of a detection setting guide and decides what the back key does. onCreate
 * parses guideType and displayType from the arguments, and onCreateView needs guideType to pick
 * the title, description and icon. onCreateView also writes guideType into the host
 * SettingGuideActivity's displayType. On back, the fragment either finishes the activity or points
 * the host's displayType at the other detection kind. onCreate must run before onCreateView,
 * because the switch on guideType throws on null.
 */
package app.camera.settings3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.camera.settings2.DetectionType;
import app.geofence10.BaseLocationFragment;
import app.tormerex.SplitConfirmationFragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.videosolution.presentation.activity.SettingGuideActivity;

public class SettingGuideIntroFragment extends BaseLocationFragment {

    /**
     * Detection kind this guide introduces, parsed from the "guideType" argument; it selects the
     * intro content and the branch taken in onBackPressed.
     */
    public DetectionType guideType;

    /**
     * Detection combination being shown, parsed from the "displayType" argument; onBackPressed
     * compares it, never the host activity's field, to decide whether to close.
     */
    public DetectionType displayType;

    @Override
    public final boolean onBackPressed() {
        // Motion guide: if the display is MOTION or MOTION_SOUND the guide ends here. Otherwise
        // the host is switched to SOUND; for example displayType SOUND_MOTION sets the host's
        // displayType to SOUND.
        if (guideType == DetectionType.MOTION) {
            if (displayType == DetectionType.MOTION_SOUND || displayType == DetectionType.MOTION) {
                getActivity().finish();
                return true;
            } else {
                if (getActivity() instanceof SettingGuideActivity) {
                    ((SettingGuideActivity) getActivity()).displayType = DetectionType.SOUND;
                }
            }
            // The result comes from a type check on this instance rather than a constant, so the
            // caller's handling depends on the runtime class.
            return (Object) this instanceof SplitConfirmationFragment;
        }
        // Every guide type other than MOTION reaches this branch: SOUND or SOUND_MOTION finishes
        // the activity, and any other display switches the host to MOTION.
        if (displayType == DetectionType.SOUND_MOTION || displayType == DetectionType.SOUND) {
            getActivity().finish();
            return true;
        } else {
            if (getActivity() instanceof SettingGuideActivity) {
                ((SettingGuideActivity) getActivity()).displayType = DetectionType.MOTION;
            }
        }
        return (Object) this instanceof SplitConfirmationFragment;
    }

    /**
     * Reads the guide and display types from the arguments.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // Enum.valueOf throws on a null or unmatched name, so both argument strings must exactly
        // equal DetectionType constant names; a null argument bundle also fails here.
        guideType = DetectionType.valueOf(arg.getString("guideType"));
        displayType = DetectionType.valueOf(arg.getString("displayType"));
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        View selectedView = inflater.inflate(R.layout.camera_settings_intro_fragment, container, false);
        LyricTextView title = (LyricTextView) selectedView.findViewById(R.id.camera_settings_intro_title);
        LyricTextView desc = (LyricTextView) selectedView.findViewById(R.id.camera_settings_intro_desc);
        ImageView icon = (ImageView) selectedView.findViewById(R.id.camera_settings_intro_icon);

        // Only MOTION and SOUND fill in the texts and icon; any other type leaves the layout's
        // defaults in place.
        switch (guideType) {
            case MOTION:
                title.setText(getString(R.string.camera_general_settings_motiondetection_title));
                desc.setText(R.string.camera_settings_guide_motion_detection_desc);
                icon.setImageResource(R.drawable.camera_setting_guide_motion);
                break;
            case SOUND:
                title.setText(getString(R.string.camera_general_settings_sounddetection_title));
                desc.setText(R.string.camera_settings_guide_sound_detection_desc);
                icon.setImageResource(R.drawable.camera_setting_guide_sound);
                break;
            default:
                break;
        }
        // Runs on every view creation, so recreating the view resets the host's displayType to
        // guideType.
        if (getActivity() instanceof SettingGuideActivity) {
            ((SettingGuideActivity) getActivity()).displayType = guideType;
        }
        return selectedView;
    }

    @Override
    public final void onResume() {
        // The cast assumes the host is a BaseActivity; the action bar title is reapplied on each
        // resume.
        super.onResume();
        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.camera_diy_geofence_guide), null);
    }
}
