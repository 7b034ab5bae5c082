/*
 * Acts as a DIY step that supplies the device selection fragment and also receives the REST
 * callbacks for fetching and adding devices. onData branches on the response type. A device list
 * is flattened into SharedStore.INSTANCE.items as id/name pairs and then shown in the fragment's
 * list, or an empty-state message is shown instead. A stat response counts as success if any stat
 * reports "Success"; the fragment is then posted on the event bus and the flow status is set to 0.
 * The uiFragment field is assigned outside this class and cleared in onComplete, so callbacks that
 * check it for null skip UI work afterwards.
 */
package app.pelsarix;

import com.honeywell.granite.framework.diy.model.DiySection;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.context.AppContext;
import app.device.response.DeviceStatResponse;
import app.device.response.PelvoVikDevicesResponse;
import app.devices.list.DeviceListItem;
import app.devices.list.DeviceListItemType;
import app.api2.ApiRequestType;
import app.diy.sensor.MultiTypeListAdapter;
import app.error.HasReadableName;
import events.EventBus;
import app.settings3.SettingsHolder;
import app.flow.FlowState;
import logging.Logger2;
import app.lyric.util.AppHelper;
import network.ErrorResponse;
import pelsarix.PelvoVikApiType;
import lannovex.PelvoVikDeviceSelectionFragment;
import app.state4.SharedStore;
import app.ui.progress.ProgressDialogs;
import app.ui.widget.DividerItemDecoration;
import model.pair.StringPair;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.deviceAPIs.pelvovik.response.GetPelvoVikDevicesResponse;
import com.honeywell.granite.restclient.diy.response.stat.CreateDeviceStatResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles responses received from the PelvoVik api calls and
 * updates the {@link PelvoVikDeviceSelectionFragment} with the data and errors
 */
public final class PelvoVikDevicesDomain extends DiyStepLogic implements RequestCallback {
  /**
   * Tag string
   */
  public static final String TAG = "SKY_BELL : "
                                    + PelvoVikDevicesDomain.class.getSimpleName();
  /**
   * Reference to the {@link PelvoVikDeviceSelectionFragment} rendering the device list
   */
  public PelvoVikDevicesView uiFragment;

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public DiyStepFragment getUIFragment() {
    // A fresh fragment is built on every call; this method does not set uiFragment, so the
    // fragment reference must be supplied separately.
    return new PelvoVikDeviceSelectionFragment();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onComplete() {
    super.onComplete();
    // Clearing the reference after the step completes makes late responses skip their fragment
    // updates wherever uiFragment is checked for null.
    this.uiFragment = null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onData(EmptyResponse response) {
    Logger2.debug(TAG, "onPostData");
    if (response instanceof PelvoVikDevicesResponse) {
      final PelvoVikDevicesResponse deviceListResponse = (PelvoVikDevicesResponse) response;
      // Only list responses whose devicesCache equals the device-list api type are handled; any
      // other PelvoVikDevicesResponse falls through and does nothing.
      if (PelvoVikApiType.GET_SKY_BELL_DEVICE_LIST_BY_TOKEN.equals(deviceListResponse.
          devicesCache)) {
        // The shared store is refreshed before the fragment check, so the converted list is kept
        // even when no fragment is attached.
        convertToReadableModel(deviceListResponse);
        final SharedStore store = SharedStore.INSTANCE;
        if (uiFragment != null) {
          PelvoVikDeviceSelectionFragment fragment = (PelvoVikDeviceSelectionFragment) uiFragment;
          Logger2.info(PelvoVikDeviceSelectionFragment.TAG, "onFetchDeviceSuccess()");
          ProgressDialogs.dismiss();
          // An empty list hides the subtitle, shows the no-device message and returns before any
          // adapter is built.
          if (store.items.isEmpty()) {
            // no devices: show the empty view instead of the title
            fragment.noDeviceMessageView.setVisibility(View.VISIBLE);
            fragment.subtitleView.setVisibility(View.GONE);
            fragment.updateActivityUI();
            return;
          }
          List<DeviceListItem> listItems = new ArrayList<>();
          // Each device adds two rows, a device row (built from name then id) and a separator, so
          // three devices give six adapter rows.
          for (StringPair stringPair : (List<StringPair>) store.items) {
            listItems.add(new DeviceListItem(DeviceListItemType.NEW_DEVICE, stringPair.second,
                stringPair.first));
            listItems.add(new DeviceListItem(DeviceListItemType.SEPERATOR, null, null));
          }
          int dividerHeight = fragment.getResources().getDimensionPixelSize(R.dimen.zero_dimension);
          Drawable divider = ContextCompat.getDrawable(fragment.getActivity(),
              R.drawable.recyclerview_horizontal_divider_transparent);
          fragment.deviceList.addItemDecoration(new DividerItemDecoration(divider, dividerHeight));
          fragment.deviceList.setAdapter(
              new MultiTypeListAdapter(fragment.getActivity(), (ArrayList) listItems, fragment, 11));
          fragment.subtitleView.setText(fragment.getString(R.string.Pelvovik_DIY_Installation_Title));
        }
      }
    } else if (response instanceof DeviceStatResponse) {
      DeviceStatResponse dataResponse = (DeviceStatResponse) response;
      Logger2.debug(TAG, "onPostData:PostPelvoVikDevicesResponseModel()" + dataResponse.stats.length);
      // The result is a success if any stat's result equals "Success" ignoring case, so [Failed,
      // success] succeeds. An empty stats array leaves this false and leads to the error branch.
      boolean isSuccess = false;
      for (CreateDeviceStatResponse deviceStat : dataResponse.stats) {
        if (deviceStat.mResult.equalsIgnoreCase("Success")) {
          isSuccess = true;
          break;
        }
      }
      if (isSuccess) {
        PelvoVikDeviceSelectionFragment fragment = (PelvoVikDeviceSelectionFragment) uiFragment;
        Logger2.info(PelvoVikDeviceSelectionFragment.TAG, "onPostPelvoVikDeviceSuccess()");
        EventBus.INSTANCE.post(SettingsHolder.class, fragment);
        FlowState.setStatus(0);
      } else if (uiFragment != null) {
        AppContext appContext = AppContext.INSTANCE;
        ((PelvoVikDeviceSelectionFragment) uiFragment).showDeviceError(new LyricError(appContext
            .getContext().getString(R.string.Post_Pelvovik_Device_Falied_Title),
            appContext
                .getContext().getString(R.string.Post_Pelvovik_Device_Falied_Message)));
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onError(HasReadableName request, ErrorResponse error) {
    if (uiFragment != null) {
      // The request type selects the handling: a device-list fetch failure opens an info dialog,
      // an add-device failure goes to showDeviceError, and any other request is ignored.
      if (PelvoVikApiType.GET_SKY_BELL_DEVICE_LIST_BY_TOKEN.equals(request)) {
        LyricError lyricError = AppHelper.buildLyricError(error, false);
        PelvoVikDeviceSelectionFragment fragment = (PelvoVikDeviceSelectionFragment) uiFragment;
        Logger2.info(PelvoVikDeviceSelectionFragment.TAG, "onFetchDeviceFailed()");
        ProgressDialogs.dismiss();
        // The code "UnAuthorized", matched ignoring case, gets the authorisation dialog; every
        // other code gets the general error dialog. Both dialogs use the fragment's
        // callbackHandler.
        if (lyricError.mCode.equalsIgnoreCase("UnAuthorized")) {
          fragment.showInfoDialog(fragment.getString(R.string.Pelvovik_Dashboard_Auth_Error_Title),
              fragment.getString(R.string.Pelvovik_Dashboard_Auth_Error_Message), null,
              fragment.getString(R.string.alert_button_ok), fragment.callbackHandler);
        } else {
          fragment.showInfoDialog(fragment.getString(R.string.pelvovik_error_title),
              fragment.getString(R.string.Pelvovik_Dashboard_Pelvovik_Error_Message), null,
              fragment.getString(R.string.alert_button_ok), fragment.callbackHandler);
        }
      } else if (ApiRequestType.ADD_SKY_BELL_DEVICE.equals(request)) {
        // The error is built the same way as for the list fetch but is shown inline through
        // showDeviceError instead of a dialog.
        LyricError lyricError = AppHelper.buildLyricError(error, false);
        ((PelvoVikDeviceSelectionFragment) uiFragment).showDeviceError(lyricError);
      }
    }
  }

  /**
   * Nothing to do on success
   */
  @Override
  public void onSuccess(HasReadableName request) {

  }

  public PelvoVikDevicesDomain(DiySection section) {
    super(section);
  }

  /**
   * Converts result response to a readable collection
   *
   * @param deviceListResponse Contains device list from the api response
   */
  private void convertToReadableModel(PelvoVikDevicesResponse deviceListResponse) {
    List<StringPair> stringPairList = new ArrayList<>();
    // Pairs keep the order of the devices array, and that order becomes the order of the rows on
    // screen.
    for (int i = 0; i < deviceListResponse.devices.length; i++) {
      GetPelvoVikDevicesResponse getPelvovikResponse = deviceListResponse.devices[i];
      StringPair stringPair = new StringPair();
      stringPair.second = getPelvovikResponse.mDeviceName;
      stringPair.first = getPelvovikResponse.mDeviceId;
      stringPairList.add(stringPair);
    }
    // The whole shared list is replaced, not appended to, and onData reads it back straight after
    // this call.
    SharedStore.INSTANCE.items = stringPairList;
  }
}
