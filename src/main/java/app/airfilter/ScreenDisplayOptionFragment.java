/*
 * Lets the user page through six preview images for a thermostat's home or idle screen and submit
 * one. onCreateView keeps the arguments. onViewCreated then uses them to find the device, choose
 * home or idle mode, fill dataSet with the matching image set, set the action bar, and wire the
 * arrows and select button to three listeners that share this fragment. currentOptionNumber is the
 * zero-based index into dataSet that updateOptionView displays. The save result arrives through
 * onPostData: success logs an analytics event and closes the screen, failure shows a toast, and
 * both dismiss the progress dialog.
 */
package app.airfilter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.analytics.device.AmplitudeEventBase;
import app.analytics5.DisplayAttr;
import app.analytics5.DisplayOptionEvent;
import app.analytics5.ScreenTypeAttr;
import app.card.SortableCard;
import app.device.setup.StatVariant;
import app.geofence10.BaseLocationFragment;
import app.thermostat.model.ApiOperation;
import app.ui.progress.ProgressDialogs;
import devicecache.DeviceRegistry;
import events.EventBus;
import app.deviceflow.LogUtils;
import thermostat.ThermostatDevice;

import java.util.ArrayList;

import org.json.JSONException;

public final class ScreenDisplayOptionFragment extends BaseLocationFragment {
    public static final int DEFAULT_VALUE = 0;
    public LyricTextView descText;
    public ThermostatDevice device;
    public LyricTextView optionTextView;
    public ImageView optionView;
    /**
     * Zero-based index of the shown option into dataSet; the user sees this value plus one.
     */
    public int currentOptionNumber;
    public boolean isHomeScreen;
    /**
     * Drawable resource IDs for the six previews, in option order; filled in onViewCreated.
     */
    public final ArrayList dataSet;
    public final DisplayOptionsClickListener backClickListener;
    public final DisplayOptionsClickListener forwardClickListener;
    public final DisplayOptionsClickListener selectClickListener;
    public ImageView backArrow;
    public ImageView forwardArrow;
    public LyricTextView selectButton;
    /**
     * Captured in onCreateView so onViewCreated can read the device ID and screen type; null when
     * the fragment was given none.
     */
    public Bundle arguments;

    /**
     * The three listeners share this fragment and differ only by their code, 0, 1 or 2;
     * onViewCreated attaches them to the back arrow, forward arrow and select button in that
     * order.
     */
    public ScreenDisplayOptionFragment() {
        super();
        dataSet = new ArrayList();
        backClickListener = new DisplayOptionsClickListener(this, 0);
        forwardClickListener = new DisplayOptionsClickListener(this, 1);
        selectClickListener = new DisplayOptionsClickListener(this, 2);
    }

    @Override
    public final void onDestroyView() {
        EventBus eventBus = EventBus.EventBus;
        eventBus.unregister(ApiOperation.class, this);
        eventBus.unregister(LyricError.class, this);
        super.onDestroyView();
    }

    @Override
    public final void onPostData(Object any) {
        if (any instanceof ApiOperation) {
            switch ((ApiOperation) any) {
                case PutScreenDisplayOptionSuccess:
                    AmplitudeEventBase analytic = DisplayOptionEvent.INSTANCE;
                    ThermostatDevice device = this.device;
                    ScreenTypeAttr screenType = isHomeScreen
                            ? ScreenTypeAttr.SCREEN_TYPE_HOME : ScreenTypeAttr.SCREEN_TYPE_IDLE;
                    int optionNumber = currentOptionNumber;
                    // Device ID and card type stay null when the device or its card is missing,
                    // and are passed on as null.
                    String deviceId = device != null ? device.getDeviceId() : null;
                    String deviceType = null;
                    if (device != null) {
                        CardType cardType = device.card;
                        if (cardType != null) {
                            deviceType = cardType.getValue();
                        }
                    }
                    analytic.putDeviceInfo(deviceId, deviceType);
                    try {
                        analytic.userProperties.put(DisplayAttr.DISPLAY_TYPE.toString(), screenType.toString());
                        // The stored index is zero-based, so option 0 is reported as "Option 1"
                        // and option 5 as "Option 6".
                        analytic.userProperties.put(DisplayAttr.DISPLAY_OPTION_VALUE.toString(), "Option " + (optionNumber + 1));
                    } catch (JSONException e) {
                        LogUtils.logException(e, new StringBuilder("toJson():"), e);
                    }
                    // Tracked even when a property put above failed; that failure is only logged.
                    analytic.trackEventWithProperties(analytic.userProperties);
                    ProgressDialogs.dismiss();
                    // The screen closes only after a successful save; on failure it stays open.
                    close();
                    break;
                case PutScreenDisplayOptionFailure:
                    ProgressDialogs.dismiss();
                    ToastUtils.showToast(getString(R.string.settings_backlight_save_error_msg));
                    break;
                default:
                    super.onPostData(any);
                    return;
            }
        }

        super.onPostData(any);
    }

    /**
     * Shows the image and the one-based label for currentOptionNumber, which must lie within
     * dataSet (0 to 5 once onViewCreated has filled it); each view is skipped when absent.
     */
    public final void updateOptionView() {
        ImageView view = optionView;
        if (view != null) {
            view.setImageResource((Integer) dataSet.get(currentOptionNumber));
        }

        TextView textView = optionTextView;
        if (textView != null) {
            Object[] args = new Object[]{currentOptionNumber + 1};
            String countText = getString(R.string.screen_option_num, args);
            textView.setText(countText);
        }

    }

    /**
     * Picks the home or idle screen name by isHomeScreen; it serves as the action bar title and as
     * the argument of the description text.
     */
    public final String getTitle() {
        if (isHomeScreen) {
            String homeScreenName = getString(R.string.home_screen_str);
            return homeScreenName;
        } else {
            String idleScreenName = getString(R.string.idle_screen_str);
            return idleScreenName;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for onViewCreated, which runs after this method and reads the device ID and screen
        // type from it.
        arguments = getArguments();

        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View rootView = getLayoutInflater().inflate(R.layout.fragment_screen_display_option, container, false);

        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments the lookup uses a null key; later code allows for a null device.
        device = (ThermostatDevice) DeviceRegistry.instance.getByKey(arguments != null ? arguments.getString("DEVICE_ID") : null);

        // Without arguments, or with SCREEN_TYPE false, the fragment works in idle screen mode.
        isHomeScreen = arguments != null && arguments.getBoolean("SCREEN_TYPE");
        // Retail artwork is chosen only when the device's model variant is EVRILIX_RETAIL; with no
        // device this is false.
        boolean isRetail = StatVariant.EVRILIX_RETAIL == (device != null ? device.getModelVariant() : null);

        if (isHomeScreen) {
            // The home screen option is read from dayScreenOption and the idle one from
            // nightScreenOption, with 0 when there is no device.
            currentOptionNumber = device != null ? device.dayScreenOption : 0;

            // Six image IDs are added in option order, so index n shows option n plus one; retail
            // devices get the retail set instead of the standard one.
            if (isRetail) {
                dataSet.add(R.drawable.ic_screen_option_1_home_retail);
                dataSet.add(R.drawable.ic_screen_option_2_home_retail);
                dataSet.add(R.drawable.ic_screen_option_3_home_retail);
                dataSet.add(R.drawable.ic_screen_option_4_home_retail);
                dataSet.add(R.drawable.ic_screen_option_5_home_retail);
                dataSet.add(R.drawable.ic_screen_option_6_home_retail);
            } else {

                dataSet.add(R.drawable.ic_screen_option_1_home);
                dataSet.add(R.drawable.ic_screen_option_2_home);
                dataSet.add(R.drawable.ic_screen_option_3_home);
                dataSet.add(R.drawable.ic_screen_option_4_home);
                dataSet.add(R.drawable.ic_screen_option_5_home);
                dataSet.add(R.drawable.ic_screen_option_6_home);
            }

        } else {
            currentOptionNumber = device != null ? device.nightScreenOption : 0;

            // Same order as the home branch, with idle artwork.
            if (isRetail) {
                dataSet.add(R.drawable.ic_screen_option_1_idle_retail);
                dataSet.add(R.drawable.ic_screen_option_2_idle_retail);
                dataSet.add(R.drawable.ic_screen_option_3_idle_retail);
                dataSet.add(R.drawable.ic_screen_option_4_idle_retail);
                dataSet.add(R.drawable.ic_screen_option_5_idle_retail);
                dataSet.add(R.drawable.ic_screen_option_6_idle_retail);

            } else {

                dataSet.add(R.drawable.ic_screen_option_1_idle);
                dataSet.add(R.drawable.ic_screen_option_2_idle);
                dataSet.add(R.drawable.ic_screen_option_3_idle);
                dataSet.add(R.drawable.ic_screen_option_4_idle);
                dataSet.add(R.drawable.ic_screen_option_5_idle);
                dataSet.add(R.drawable.ic_screen_option_6_idle);
            }
        }

        // The action bar gets the screen name and the device name, or null when there is no
        // device; this step is skipped when the fragment is detached.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            String title = getTitle();
            SortableCard sortableCard = (SortableCard) device;
            String name = sortableCard != null ? sortableCard.name : null;
            activity.updateActionBar(title, name);
        }

        descText = (LyricTextView) view.findViewById(R.id.screen_desc);
        optionView = (ImageView) view.findViewById(R.id.screen_option_view);
        optionTextView = (LyricTextView) view.findViewById(R.id.option_text_view);
        backArrow = (ImageView) view.findViewById(R.id.screen_back_arrow_btn);
        forwardArrow = (ImageView) view.findViewById(R.id.screen_fwd_arrow_btn);
        selectButton = (LyricTextView) view.findViewById(R.id.screen_select_btn);

        // Formats the screen name into the home_idle_screen_desc text.
        TextView textView = descText;
        if (textView != null) {
            Object[] descArgs = new Object[]{getTitle()};
            String descText = getString(R.string.home_idle_screen_desc, descArgs);
            textView.setText(descText);
        }

        View arrowView = backArrow;
        if (arrowView != null) {
            arrowView.setOnClickListener(backClickListener);
        }

        arrowView = forwardArrow;
        if (arrowView != null) {
            arrowView.setOnClickListener(forwardClickListener);
        }

        arrowView = selectButton;
        if (arrowView != null) {
            arrowView.setOnClickListener(selectClickListener);
        }

        // Runs only after dataSet is filled and the views are found, so it shows the option read
        // from the device; calling it earlier would index an empty list.
        updateOptionView();
    }

}
