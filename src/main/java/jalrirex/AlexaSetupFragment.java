package jalrirex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.alexa.setup.AlexaSetupAnalytics;
import app.context.AppContext;
import app.model.DeviceType2;
import device.switchmap.BleSensorSession;
import app.util.fan.CommonUtils;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

/**
 * Alexa completion step of the setup flow. It marks Alexa setup as active on the shared session
 * and tags completion analytics each time its view is built.
 */
public class AlexaSetupFragment extends DiyStepFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.amazon_alexa_setup, container, false);
        ImageView deviceImage = (ImageView) view.findViewById(R.id.alexa_device_img);
        boolean faqCountry = CommonUtils.isFaqSupportCountry(AppContext.instance.getContext(), SharedPrefManager.getInstance().getLocale().getCountry());
        int imageRes;
        // The comparison is called on the enum value, so a null setup device type goes to the else
        // branch without throwing. Case is ignored.
        if (DeviceType2.DASPRO.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType)) {
            imageRes = R.drawable.ic_alexa_katana;
        } else {
            // For other device types, FAQ-supported countries get the EMEA image and every other
            // country gets the default one.
            imageRes = faqCountry ? R.drawable.ic_alexa_das_emea : R.drawable.ic_alexa_das;
        }

        deviceImage.setImageResource(imageRes);
        BleSensorSession.instance.alexaSetupActive = true;
        ((BaseActivity) this.getActivity()).updateActionBar(this.getString(R.string.diy_alexa_complete_title), null);
        this.setHasOptionsMenu(false);
        this.enableDisableMargin(true);
        // Lazily create the shared analytics instance before tagging the event
        AlexaSetupAnalytics completionAnalytics;
        // The lock on the class means concurrent callers see one instance. AlexaCompleteFragment
        // uses the same lock and field.
        synchronized (AlexaSetupAnalytics.class) {
            if (AlexaSetupAnalytics.instance == null) {
                AlexaSetupAnalytics.instance = new AlexaSetupAnalytics();
            }
            completionAnalytics = AlexaSetupAnalytics.instance;
        }
        completionAnalytics.tagEvent();
        return view;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final boolean onBackPressed() {
        // Always returns true, while AlexaIntroFragment returns true only in Diy mode.
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((BaseActivity) this.getActivity()).hideNavigationView();
    }
}
