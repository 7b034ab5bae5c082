/*
 * Shows a setup step that fetches and lists PelvoVik devices. onCreate gives the
 * PelvoVikDevicesDomain view logic a reference to this fragment, shows a progress dialog and
 * starts the device-list request with that view logic as its callback. Failures arrive through
 * showDeviceError, which replaces the progress dialog with a one-button info dialog. Posted
 * SettingsHolder objects arrive through onPostData, which moves the step forward once the device
 * appears in SharedStore's items. The Next button reads Done, closes the hosting activity, and its
 * visibility follows the no-device message.
 */
package lannovex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.ActionDispatcher;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import ui.dialog.DialogListener;
import dialog.DialogParams;
import events.EventBus;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import logging.Logger2;
import model.pair.StringPair;
import app.ui.progress.ProgressDialogs;
import app.settings3.SettingsHolder;
import pelvovik.PelvoVikCallback;
import app.pelsarix.PelvoVikDevicesDomain;
import app.pelsarix.PelvoVikDevicesView;
import app.state4.SharedStore;

import java.util.ArrayList;
import java.util.Iterator;

public class PelvoVikDeviceSelectionFragment extends DiyStepFragment implements PelvoVikDevicesView, PelvoVikCallback {
    public static final String TAG = "SKY_BELL : ".concat(PelvoVikDeviceSelectionFragment.class.getSimpleName());
    /**
     * Listener given to both info dialogs opened from showDeviceError.
     */
    public final ActionDispatcher callbackHandler = new ActionDispatcher(12, this);
    public final ArrayList devices = new ArrayList<>();
    /**
     * Keeps the last info dialog shown, so the next call can dismiss it before replacing it.
     */
    public MessageDialogFragment infoDialog;
    public RecyclerView deviceList;
    public LyricTextView noDeviceMessageView;
    public LyricTextView subtitleView;

    public PelvoVikDeviceSelectionFragment() {
    }

    public final void showDeviceError(LyricError error) {
        Logger2.debug(TAG, "onPostPelvoVikDeviceFail()");
        ProgressDialogs.dismiss();
        // An error code of "UnAuthorized", in any letter case, gets the auth title and message,
        // and every other code gets the generic device error text. In both cases the progress
        // dialog has already been dismissed, so only the info dialog remains on screen.
        if(error.mCode.equalsIgnoreCase("UnAuthorized")) {
            showInfoDialog(this.getString(R.string.Pelvovik_Dashboard_Auth_Error_Title), this.getString(R.string.Pelvovik_Dashboard_Auth_Error_Message), (String)null, this.getString(R.string.alert_button_ok), this.callbackHandler);
        } else {
            showInfoDialog(this.getString(R.string.Pelvovik_Dashboard_Pelvovik_Error_Title), this.getString(R.string.Pelvovik_Dashboard_Pelvovik_Error_Message), (String)null, this.getString(R.string.alert_button_ok), this.callbackHandler);
        }

    }

    /**
     * Builds a dialog with a single button labelled button1Text and wires dialogListener to it.
     */
    public final void showInfoDialog(String title, String message, String button2Text, String button1Text, DialogListener dialogListener) {
        DialogParams params = new DialogParams();
        params.title = title;
        params.message = message;
        DialogButton button1 = new DialogButton(null, button1Text, null);
        params.buttons = button1;
        // Dismisses any dialog left from an earlier call so info dialogs do not stack.
        if(null != this.infoDialog) {
            this.infoDialog.dismiss();
        }

        this.infoDialog = MessageDialogFragment.newInstance(params);
        this.infoDialog.dialogListener = dialogListener;
        // Not cancelable, so a back press or a touch outside the dialog does not close it.
        this.infoDialog.setCancelable(false);
        if(!this.infoDialog.isVisible()) {
            this.infoDialog.show(this.getActivity().getSupportFragmentManager(), "INFO", true);
        }

    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return true;
    }

    @Override
    public final int getNextButtonTextResId() {
        return R.string.done;
    }

    @Override
    public final int getNextButtonVisibility() {
        // 8 is View.GONE. Before onCreateView sets noDeviceMessageView, the Next button is hidden.
        // After that it shows or hides exactly as the no-device message does.
        return this.noDeviceMessageView == null?8:this.noDeviceMessageView.getVisibility();
    }

    @Override
    public final int getPreviousButtonVisibility() {
        // The Previous button is always GONE, so this step has no way back.
        return 8;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PelvoVikDevicesDomain)this.mViewLogic).uiFragment = this;
        // The progress dialog shown here is dismissed in this class by showDeviceError, or by
        // onPostData once the posted device is found.
        if(this.mViewLogic != null) {
            String message = this.getString(R.string.str_fetching_pelvovik_devices);
            ProgressDialogs.show(this.getContext(), message, true);
            PelvoVikDevicesDomain viewLogic = (PelvoVikDevicesDomain)this.mViewLogic;
            Logger2.log(PelvoVikDevicesDomain.TAG + "getPelvoVikDeviceList()");
            new GraniteRestFacade().getPelvoVikDeviceList(viewLogic);
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.layout_pelvovik_devices_selection, container, false);
        ((BaseActivity)this.getActivity()).setActionBarTitle(this.getString(R.string.Pelvovik_DIY_Choose_Device_ActionBar_Title));
        this.subtitleView = (LyricTextView)rootView.findViewById(R.id.header_view_subtitle);
        LyricTextView descriptionView = (LyricTextView)rootView.findViewById(R.id.header_view_description);
        this.noDeviceMessageView = (LyricTextView)rootView.findViewById(R.id.no_device_msg);
        // The no-device message starts hidden, which also keeps the Next button hidden until the
        // message is shown.
        this.noDeviceMessageView.setVisibility(View.GONE);
        descriptionView.setVisibility(View.GONE);
        ((ImageView)rootView.findViewById(R.id.header_view_info_button)).setVisibility(View.GONE);
        this.deviceList = (RecyclerView)rootView.findViewById(R.id.fragment_add_new_device_list);
        // The default LinearLayoutManager lays the device rows out in a vertical list.
        this.deviceList.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Ends this fragment's SettingsHolder registration on the event bus together with its
        // view.
        EventBus.INSTANCE.unregister(SettingsHolder.class, this);
    }

    @Override
    public final boolean onNextButtonClicked() {
        // Done closes the whole hosting activity instead of moving to another step.
        this.getActivity().finish();
        return true;
    }

    @Override
    public final void onPostData(Object object) {
        Logger2.debug(TAG, "onPostData()");
        // Objects of any other type are ignored.
        if(object instanceof SettingsHolder) {
            SettingsHolder device = (SettingsHolder)object;
            Logger2.debug(PelvoVikDevicesDomain.TAG, "onPostData()::PelvoVikDevice,partnerDeviceId = " + device.value);
            Iterator pair_list_keys = SharedStore.INSTANCE.items.iterator();

            // Move on only once the posted device is in the shared list.
            boolean deviceCreated = false;
            // A pair matches when its first equals device.value. For example, value "abc" against
            // items ("xyz", …), ("abc", …) matches on the second pair, and the loop stops there.
            while(pair_list_keys.hasNext()) {
                if(((StringPair)pair_list_keys.next()).first.equals(device.value)) {
                    deviceCreated = true;
                    break;
                }
            }

            // On a match, the fragment unregisters from SettingsHolder before navigating, so a
            // later post cannot move the step forward twice. With no match nothing changes, and
            // the step waits for another post.
            if(deviceCreated) {
                EventBus.INSTANCE.unregister(SettingsHolder.class, this);
                ProgressDialogs.dismiss();
                this.navigateToNext();
            }
        }

    }

}
