/*
 * Shows a Z-Wave controller's name, version, home, product and node ids, product type,
 * manufacturer, security and controller role on a DIY step screen. onCreateView binds nine text
 * views and fills them from the shared ZwaveModel. Depending on a feature flag and on whether
 * network data is already cached, it also starts a fetchControllerDetails request whose presenter
 * reports back through updateListener. While resumed, device-state posts for the model's device
 * trigger a redraw from the same shared model.
 */
package zwave3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import app.devicestate2.DeviceStateManager;
import app.editor.ActionDispatcher;
import app.messaging.MessageChannel;
import app.ui.progress.ProgressDialogs;
import app.zwave3.ControllerDetailsDomain;
import app.zwave3.ControllerDetailsPresenter;
import connection.ControllerRole;
import connection.WifiSecurityMode;
import events.EventBus;
import app.features.FeatureFlags;
import logging.Logger2;
import pairing.state.ControllerConfig;
import zwave.flow.ZwaveModel;

public class ControllerDetailsFragment extends DiyStepFragment {
    public static final String TAG = "ZWAVE : " + ControllerDetailsFragment.class.getSimpleName();
    public LyricTextView nameText;
    public LyricTextView modelText;
    public LyricTextView homeIdText;
    public LyricTextView productIdText;
    public LyricTextView productTypeText;
    public LyricTextView nodeIdText;
    public LyricTextView manufacturerText;
    public LyricTextView securityText;
    public LyricTextView controllerTypeText;


    /**
     * Together with getPreviousButtonVisibility and getCancelButtonVisibility, this hides all
     * three step buttons on this screen.
     */
    @Override
    public final int getNextButtonVisibility()
    {
        return View.GONE;
    }

    @Override
    public final int getPreviousButtonVisibility()
    {
        return View.GONE;
    }

    @Override
    public final boolean getCancelButtonVisibility()
    {
        return false;
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.zwave_primary_controller_fragment, container, false);

        // All nine views must be bound before showControllerDetails runs, since it writes to them
        // without null checks.
        nameText = view.findViewById(R.id.z_wave_controller_detail1);
        modelText = view.findViewById(R.id.z_wave_controller_detail2);
        homeIdText = view.findViewById(R.id.z_wave_controller_detail3);
        productIdText = view.findViewById(R.id.z_wave_controller_detail4);
        productTypeText = view.findViewById(R.id.z_wave_controller_detail5);
        nodeIdText = view.findViewById(R.id.z_wave_controller_detail6);
        manufacturerText = view.findViewById(R.id.z_wave_controller_detail7);
        securityText = view.findViewById(R.id.z_wave_controller_detail8);
        controllerTypeText = view.findViewById(R.id.z_wave_controller_detail9);

        // Shows whatever controller data the shared model already holds, before any fetch
        // completes.
        showControllerDetails();
        enableDisableMargin(true);
        // With the flag on, a fetch happens only when no cached network data exists, and the else
        // branch just repeats the display. With the flag off, the details are always fetched.
        if(FeatureFlags.isEnabled()){
            if (ZwaveModel.INSTANCE.device.deviceInfo.network == null){
                fetchControllerDetails2();
            }
            else{
                showControllerDetails();
            }
        }
        else{
           fetchControllerDetails2();
        }
        return view;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Registered only while resumed and unregistered in onPause, so device-state posts reach
        // onPostData only during that window.
        EventBus.INSTANCE.register(DeviceStateManager.class, this);

        if (this.getActivity() != null){
            ((BaseActivity)this.getActivity()).setActionBarTitle(this.getString(R.string.zwave_controller_details));

        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        EventBus.INSTANCE.unregister(DeviceStateManager.class, this);
    }


    @Override
    public final void onPostData(Object o) {
        super.onPostData(o);

        if(o instanceof DeviceStateManager){
            DeviceStateManager updatedDeviceState = (DeviceStateManager)o;
            // Posts for other devices are ignored, and a match only redraws from the shared model
            // without fetching again.
            if (updatedDeviceState.deviceId.equals(ZwaveModel.INSTANCE.device.deviceId)){
                Logger2.debug(TAG, "onPostData::security device;refreshing controller info");
                showControllerDetails();
            }
        }
    }

    public final void fetchControllerDetails2() {
        final String dialogMsg = this.getResources().getString(R.string.zwave_fetching_controller_details);
        // The progress dialog is shown before the request starts; this method does not hide it.
        ProgressDialogs.show(this.getContext(), dialogMsg, true);
        // mViewLogic must be a ControllerDetailsDomain, or the cast throws ClassCastException.
        final ControllerDetailsDomain diyDomainLogic = (ControllerDetailsDomain)mViewLogic;
        Logger2.debug(ControllerDetailsDomain.TAG, "fetchControllerDetails");
        ZwaveModel model = ZwaveModel.INSTANCE;
        String locationId = model.locationId;
        String deviceId = model.deviceId;
        ControllerDetailsPresenter presenter = new ControllerDetailsPresenter();
        Logger2.debug(ControllerDetailsPresenter.TAG, "fetchControllerDetails");
        // The callback is set before the request is issued, so a response can be delivered to
        // updateListener.
        presenter.callback = updateListener;
        new GraniteRestFacade().fetchControllerDetails(locationId, deviceId, presenter);
        // The presenter is kept on the domain logic after the request has been issued.
        diyDomainLogic.presenter = presenter;
    }

    public final void showControllerDetails(){
        // Reads the shared model on every call, so it shows whatever network data is currently
        // stored there.
        MessageChannel controller = ZwaveModel.INSTANCE.device.deviceInfo.network;
        if (controller != null) {
            nameText.setText((String) controller.name);
            modelText.setText(((ControllerConfig) controller.config).version);
            // Each detail line formats its value into its own string resource and substitutes the
            // not-available text when the value is null. For example, a null homeId yields
            // controller_home_id filled with zwave_device_detail_not_available.
            homeIdText.setText(getString(R.string.controller_home_id, ((ControllerConfig) controller.config).homeId != null ? ((ControllerConfig) controller.config).homeId : getString(R.string.zwave_device_detail_not_available)));
            productIdText.setText(getString(R.string.controller_product_id, ((ControllerConfig) controller.config).productId != null ? ((ControllerConfig) controller.config).productId : getString(R.string.zwave_device_detail_not_available)));
            productTypeText.setText(getString(R.string.controller_product_Type, ((ControllerConfig) controller.config).productType != null ? ((ControllerConfig) controller.config).productType : getString(R.string.zwave_device_detail_not_available)));
            nodeIdText.setText(getString(R.string.controller_node, ((ControllerConfig) controller.config).nodeId != null ? ((ControllerConfig) controller.config).nodeId : getString(R.string.zwave_device_detail_not_available)));
            manufacturerText.setText(getString(R.string.controller_manufacturer, ((ControllerConfig) controller.config).manufacturerName != null ? ((ControllerConfig) controller.config).manufacturerName : getString(R.string.zwave_device_detail_not_available)));
            // A non-null security mode shows unsecured only when it equals WifiSecurityMode.Open,
            // and secured for any other mode.
            securityText.setText(getString(R.string.controller_security, ((ControllerConfig) controller.config).securityMode != null ? getString(((ControllerConfig) controller.config).securityMode.equals(WifiSecurityMode.Open) ? R.string.controller_unsecured : R.string.controller_secured) : getString(R.string.zwave_device_detail_not_available)));
            String controllerType;
            if (((ControllerConfig) controller.config).controllerType != null) {
                ControllerRole role = ((ControllerConfig) ZwaveModel.INSTANCE.device.deviceInfo.network.config).controllerType;
                // The SucSis role is displayed as SUC SIS; every other role shows its enum name.
                controllerType = ControllerRole.SucSis == role ? "SUC SIS" : role.name();
            } else {
                controllerType = getString(R.string.zwave_device_detail_not_available);
            }
            controllerTypeText.setText(getString(R.string.zwave_device_controller_type, controllerType));
        }else{
            // Without network data only the name line changes; the other eight views keep whatever
            // text they already had.
            nameText.setText(R.string.zwave_no_controller_info);
        }
    }

    /**
     * Field initializers run at construction, so updateListener already exists when onCreateView
     * starts a fetch, even though it is declared last.
     */
    public final ActionDispatcher updateListener = new ActionDispatcher(4, this);

    }
