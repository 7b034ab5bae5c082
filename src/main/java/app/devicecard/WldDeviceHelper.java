/*
 * A singleton card handler for water leak detector devices that answers the framework's
 * per-device-type callbacks. It builds DIY setup flows, chooses fragments and settings pages for
 * card features, and builds dashboard cards, alert views and push notifications. It also edits the
 * shared DeviceRegistry on update, removal, selection and logout. Most methods look the WldDevice
 * up by id in DeviceRegistry.instance, so the device must be registered before they run. Two
 * instance fields carry state between calls: dashboardCards, rebuilt by getDashboardCards, and
 * wldView, set by getDashboardViews and cleared by clearViews.
 */
package app.devicecard;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardFeature;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.basecard.presentation.AlertsDeviceView;
import com.honeywell.granite.basecard.presentation.ListItemDeviceView;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.model.FlowType;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.KeyedCircularList;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.wldsolution.presentation.view.WLDAlertDeviceView;
import com.honeywell.granite.wldsolution.presentation.view.WLDView;

import alerts3.WldAlertsPresenter;
import alerts4.AlertSettingsFragment2;
import alerttype.AbnormalAlertType;
import app.alerts2.AlertCondition;
import app.evbevia.BluetoothModeCheckLogic;
import app.card.CardConfig;
import app.card.DeviceSummary;
import app.card.KeyValue;
import app.card.SortableCard;
import app.card.TimedEvent;
import app.context.AppContext;
import app.dashboard.card.PrimaryCardFragment;
import app.device.detail.DeviceDetailPlugin;
import app.devicename.ConfirmationFlowLogic;
import app.devicename.DeviceNameLogic;
import app.devicesettings.BaseSettingsFragment;
import app.devicesettings.DeviceSettingsFragment;
import app.diy.registration3.WldCloudConnection;
import app.diy.wifi5.Wld3ConnectHomeWifiFlowLogic;
import app.flow4.StepFragmentFactory;
import app.lyric.util2.LyricUtils;
import app.lyric2.NotificationType;
import app.model.DeviceServiceType;
import app.model.DeviceType2;
import app.model.SmartCueAlert;
import app.security.wld3setup.Wld3ConnectDeviceFlowLogic;
import app.setup.WifiSetupFlow;
import app.ui.widget.LayoutInfo;
import app.valve.DeviceTypeConfig;
import app.wld.settings.WldSettingsFragment;
import core.Preconditions;
import deviceconnect.ConnectToDeviceLogic;
import devicemanagement.WldDeviceDeleted;
import diydata.DiyDataStore;
import diy.subbranding.SubBrandingPresenter;
import events.EventBus;
import app.geofence10.BaseLocationFragment;
import app.geofence10.ProDetailsFragment;
import install.InstallStepLogic;
import naming.DeviceNamingViewLogic;
import cards.CardHandler;
import pro.consent.MyProListDataModel;
import result.DiyWld3ProvisioningLogic;
import logging.Logger2;
import support.PushNotificationBuilder;
import text.StringUtils;
import ui.navigation.DismissableFragment;
import waterleak.WaterLeakGraphScreen;
import wld.DeviceRegistry;
import wld.WldDevice;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Business logic for WldDevice specific behavior
 */
public class WldDeviceHelper extends CardHandler {

    /**
     * Single shared instance, so dashboardCards and wldView are shared by every caller that goes
     * through it.
     */
    public static final WldDeviceHelper INSTANCE = new WldDeviceHelper();

    //region member variables
    public ArrayList<Object> dashboardCards;
    /**
     * Holds only the view built by the latest getDashboardViews call; clearViews later drops its
     * context and dashboard view references.
     */
    public WLDView wldView;
    //endregion

    /**
     * Builds the keyed list of DIY flow steps for the given device type and flow.
     */
    @Override
    public KeyedCircularList buildSetupFlow(DiyFlowLogic diyParentFlowLogic, FlowType diyFlowType, String deviceType, String variantType) {
        // Each step name serves as both the DiySection name and the key it is stored under in the
        // list.
        String key;
        // A WLD device type gets the short flow built here and returns early; every other type
        // falls through to the flows below. deviceType must not be null, because equalsIgnoreCase
        // is called on it.
        if (deviceType.equalsIgnoreCase(DeviceType2.WLD.getDeviceTypeValue())) {
            KeyedCircularList circularList = new KeyedCircularList();
            // PostLoginFlow adds naming, cloud provisioning and Wi-Fi setup, in that order of
            // insertion. PreLoginFlow adds install and connect-to-device. Any other FlowType
            // returns an empty list.
            switch (diyFlowType) {
                case PostLoginFlow:
                    key = FlowStep.ObreTor.name();
                    circularList.putKeyed(new DeviceNamingViewLogic(new DiySection(diyParentFlowLogic, key, FlowStep.ObreTor.name())), key);

                    key = FlowStep.Provisioning.name();
                    circularList.putKeyed(new WldCloudConnection(new DiySection(diyParentFlowLogic, key, FlowStep.Provisioning.name())), key);

                    key = FlowStep.CloudConnection.name();
                    circularList.putKeyed(new WifiSetupFlow(new DiySection(diyParentFlowLogic, key, FlowStep.CloudConnection.name())), key);


                    break;
                case PreLoginFlow:
                    key = FlowStep.Install.name();
                    circularList.putKeyed(new DeviceDetailPlugin(new DiySection(diyParentFlowLogic, key, FlowStep.Install.name())), key);

                    key = FlowStep.ConnectToDevice.name();
                    circularList.putKeyed(new ConnectToDeviceLogic(new DiySection(diyParentFlowLogic, key, FlowStep.ConnectToDevice.name())), key);
                    break;
                default:
                    break;
            }
            return circularList;
        }

        // Non-WLD path: the variant string picks between a trade-style flow and a retail flow.
        KeyedCircularList onSetupFlow = new KeyedCircularList();
        // Example: variant "homes.dv.l1smartwatersensortrade" with PostLoginFlow takes the full
        // flow below, and with any other flow type gets only the WIRING_SETUP step. Variant
        // "L1_SmartWaterSensor_Retail" with PostLoginFlow takes the else-if branch, and with any
        // other flow type gets an empty list.
        if (!StringUtils.equals("homes.dv.l1smartwatersensorretail", variantType, true) &&
                !StringUtils.equals("L1_SmartWaterSensor_Retail", variantType, true)) {
            if (diyFlowType == FlowType.PostLoginFlow) {
                String AT_2 = FlowStep.ObreTor.toString();
                onSetupFlow.putKeyed(new DeviceNameLogic(new DiySection(diyParentFlowLogic,
                        AT_2, AT_2), variantType), AT_2);
                // The Bluetooth mode check step is added only when the test_mode system property
                // is unset or equals "false". Any other value skips that step.
                String testMode = System.getProperty("test_mode", "false");
                if (StringUtils.equals("false", testMode, true)) {
                    String AT_31 = FlowStep.BLUETOOTH_MODE_CHECK.toString();
                    onSetupFlow.putKeyed(new BluetoothModeCheckLogic(new DiySection(diyParentFlowLogic,
                            AT_31, AT_31), DeviceType2.WLD3), AT_31);
                }

                String AT_3 = FlowStep.Install.toString();
                // This flow passes 2 to InstallStepLogic for its single Install step. The retail
                // flow passes 1 for Install and 2 for a separate INSTALL_HELP step.
                onSetupFlow.putKeyed(new InstallStepLogic(2, new DiySection(diyParentFlowLogic,
                        AT_3, AT_3)), AT_3);

                String AT_6 = FlowStep.ConnectToDevice.toString();
                // The trade variant string is handed to the connect logic here, where the retail
                // branch passes the retail string.
                onSetupFlow.putKeyed(new Wld3ConnectDeviceFlowLogic(new DiySection(diyParentFlowLogic,
                        AT_6, AT_6), "homes.dv.l1smartwatersensortrade"), AT_6);

                String AT_7 = FlowStep.CONFIGURATION_DONE.name();
                onSetupFlow.putKeyed(new DeviceTypeConfig(2, new DiySection(diyParentFlowLogic,
                        AT_7, AT_7)), AT_7);

                String AT_8 = FlowStep.Provisioning.name();
                onSetupFlow.putKeyed(new DiyWld3ProvisioningLogic(new DiySection(diyParentFlowLogic,
                        AT_8, AT_8)), AT_8);

                // The key uses toString() while the section is named with name(). The two agree
                // only as long as FlowStep does not override toString.
                String AT_9 = FlowStep.CloudConnection.toString();
                onSetupFlow.putKeyed(new Wld3ConnectHomeWifiFlowLogic(new DiySection(diyParentFlowLogic,
                        FlowStep.CloudConnection.name(), FlowStep.CloudConnection.name())), AT_9);

                String AT_DIY_SUB_BRAND=FlowStep.PRO_SUB_BRANDING.name();
                onSetupFlow.putKeyed(new SubBrandingPresenter(new DiySection(diyParentFlowLogic,AT_DIY_SUB_BRAND,AT_DIY_SUB_BRAND)),AT_DIY_SUB_BRAND);

                String AT_DATA_SHARING = FlowStep.PRO_DATA_SHARING.name();
                onSetupFlow.putKeyed(new StepFragmentFactory(new DiySection(diyParentFlowLogic, AT_DATA_SHARING, AT_DATA_SHARING), 23), AT_DATA_SHARING);

                String AT_15 = FlowStep.SETUP_COMPLETE.name();
                onSetupFlow.putKeyed(new DeviceTypeConfig(5, new DiySection(diyParentFlowLogic,
                        AT_15, AT_15)), AT_15);
            } else {
                // Any flow type other than PostLoginFlow gets just this one wiring confirmation
                // step in the trade-style branch.
                String key1 = FlowStep.WIRING_SETUP.toString();
                onSetupFlow.putKeyed(new ConfirmationFlowLogic(new DiySection(diyParentFlowLogic,
                        key1, key1)), key1);
            }
        } else if (diyFlowType == FlowType.PostLoginFlow) {
            // Retail flow. For the naming, Bluetooth and install steps the key comes from name()
            // while the section name comes from toString().
            String AT_2 = FlowStep.ObreTor.toString();
            onSetupFlow.putKeyed(new DeviceNameLogic(new DiySection(diyParentFlowLogic,
                    AT_2, AT_2), variantType), FlowStep.ObreTor.name());
            String testMode = System.getProperty("test_mode", "false");
            if (StringUtils.equals("false", testMode, true)) {
                String AT_31 = FlowStep.BLUETOOTH_MODE_CHECK.toString();
                onSetupFlow.putKeyed(new BluetoothModeCheckLogic(new DiySection(diyParentFlowLogic,
                        AT_31, AT_31), DeviceType2.WLD3), FlowStep.BLUETOOTH_MODE_CHECK.name());
            }
            String AT_3 = FlowStep.Install.toString();
            onSetupFlow.putKeyed(new InstallStepLogic(1, new DiySection(diyParentFlowLogic,
                    AT_3, AT_3)), FlowStep.Install.name());

            // The install help step appears only in the retail flow.
            String AT_4 = FlowStep.INSTALL_HELP.toString();
            onSetupFlow.putKeyed(new InstallStepLogic(2, new DiySection(diyParentFlowLogic,
                    AT_4, AT_4)), AT_4);

            String AT_6 = FlowStep.ConnectToDevice.toString();
            onSetupFlow.putKeyed(new Wld3ConnectDeviceFlowLogic(new DiySection(diyParentFlowLogic,
                    AT_6, AT_6), "homes.dv.l1smartwatersensorretail"), AT_6);

            String AT_7 = FlowStep.CONFIGURATION_DONE.name();
            onSetupFlow.putKeyed(new DeviceTypeConfig(2, new DiySection(diyParentFlowLogic,
                    AT_7, AT_7)), AT_7);

            String AT_8 = FlowStep.Provisioning.name();
            onSetupFlow.putKeyed(new DiyWld3ProvisioningLogic(new DiySection(diyParentFlowLogic,
                    AT_8, AT_8)), AT_8);

            String AT_9 = FlowStep.CloudConnection.toString();
            onSetupFlow.putKeyed(new Wld3ConnectHomeWifiFlowLogic(new DiySection(diyParentFlowLogic,
                    AT_9, AT_9)), AT_9);

            String AT_DIY_SUB_BRAND=FlowStep.PRO_SUB_BRANDING.name();
            onSetupFlow.putKeyed(new SubBrandingPresenter(new DiySection(diyParentFlowLogic,AT_DIY_SUB_BRAND,AT_DIY_SUB_BRAND)),AT_DIY_SUB_BRAND);

            String AT_DATA_SHARING = FlowStep.PRO_DATA_SHARING.name();
            onSetupFlow.putKeyed(new StepFragmentFactory(new DiySection(diyParentFlowLogic, AT_DATA_SHARING, AT_DATA_SHARING), 23), AT_DATA_SHARING);

            String AT_15 = FlowStep.SETUP_COMPLETE.name();
            onSetupFlow.putKeyed(new DeviceTypeConfig(5, new DiySection(diyParentFlowLogic,
                    AT_15, AT_15)), AT_15);
        }
        // May be empty, as in the retail variant case with a non-PostLoginFlow type.
        return onSetupFlow;
    }

    /**
     * Creates the fragment that belongs to the given card feature.
     *
     * @param feature    the card feature that was selected
     * @param baseDevice the device or data model behind the card
     * @return the fragment to show, or null if none applies
     */
    @Override
    public BaseLocationFragment createFragment(CardFeature feature, SortableCard baseDevice) {
        // Stays null when the feature has no case or baseDevice is not of the type that case
        // needs.
        BaseLocationFragment responseFragment = null;
        switch (feature) {
            //region - SOLUTION_CARD
            case SolutionCard:
                // baseDevice is declared as SortableCard, so this check fails only when it is
                // null.
                if (baseDevice instanceof SortableCard) {
                    responseFragment = createCard(baseDevice, false);
                }
                break;
            //endregion
            //region - COG_ICON
            case CogIcon: {
                if (baseDevice instanceof SortableCard) {
                    responseFragment = createCard(baseDevice, true);
                }
                break;
            }
            //endregion
            //region - ALERTS
            case Alerts: {
                // The cast through Object lets this check against ListItemDeviceView compile
                // whatever the relation between the two types.
                if ((Object) baseDevice instanceof ListItemDeviceView) {
                    String deviceId = ((ListItemDeviceView) (Object) baseDevice).getDevice().deviceId;
                    responseFragment = new AlertSettingsFragment2();
                    Bundle bundle = new Bundle();
                    // The device id reaches the alert settings fragment only through this argument
                    // key.
                    bundle.putString("Device_Id", deviceId);
                    responseFragment.setArguments(bundle);
                }
                break;
            }
            //endregion
            //region - MY PRO INFO
            case ContactProInformation: {
                if ((Object) baseDevice instanceof MyProListDataModel) {
                    MyProListDataModel data = (MyProListDataModel) (Object) baseDevice;
                    // Opens pro details for the model's proId, always passing true as the second
                    // argument.
                    responseFragment = ProDetailsFragment.newInstance(data.proId, true);
                }
                break;
            }
            //endregion
            default:
                break;

        }
        return responseFragment;
    }

    @Override
    public Map<String, Integer> getDashboardViewMap() {
        return null;
    }

    /**
     * Creates the settings page of a device for the solution card or the cog icon.
     *
     * @param baseDevice the device to show
     * @param isCog      whether the page is opened from the cog icon
     * @return the settings fragment
     */
    public static BaseSettingsFragment createCard(SortableCard baseDevice, boolean isCog) {
        // A WLD device type opens DeviceSettingsFragment directly. Other types need the registered
        // WldDevice to tell whether the variant is trade.
        if (baseDevice.deviceType.getDeviceTypeValue().equalsIgnoreCase(DeviceType2.WLD.getDeviceTypeValue())) {
            return new DeviceSettingsFragment(baseDevice.deviceId, isCog);
        }
        // The lookup result is dereferenced without a null check, so the device must be registered
        // as a WldDevice.
        WldDevice wldDevice = (WldDevice) DeviceRegistry.instance.getByKey(baseDevice.deviceId);
        // Example: variant "homes.dv.l1smartwatersensortrade" gives true, while a retail variant
        // gives false.
        boolean variantTypeValue = StringUtils.equals(wldDevice.variantType, "homes.dv.l1smartwatersensortrade", true);
        return new WldSettingsFragment(baseDevice.deviceId, isCog, variantTypeValue);
    }

    /**
     * Abstract entry point to create DashboardDeviceView
     *
     * @param context
     * @param baseDevice
     */
    @Override
    public List<Object> getDashboardCards(Context context, SortableCard baseDevice) {
        // The list is built again on every call for the device passed. It is null unless that
        // device is registered and visible.
        dashboardCards = null;
        WldDevice wldDevice = (WldDevice) DeviceRegistry.instance.getByKey(baseDevice.deviceId);
        if (wldDevice != null) {
            if (dashboardCards == null) {
                if (wldDevice.visible) {
                    ArrayList<Object> list = new ArrayList<>();
                    // This local shadows the wldView field, so clearViews never reaches views
                    // built here. The returned list holds a single LayoutInfo that wraps the view
                    // with the dashboard title and description.
                    WLDView wldView = new WLDView(context);
                    wldView.setDevice(wldDevice);
                    LayoutInfo layoutInfo = new LayoutInfo();
                    layoutInfo.container = wldView;
                    layoutInfo.titleRes = R.string.cm_dashboard_title;
                    layoutInfo.descriptionRes = R.string.cm_dashboard_desc;
                    list.add(layoutInfo);
                    dashboardCards = list;
                }
            }
        }
        return dashboardCards;
    }

    /**
     * Creates the "add new device" list entry for WLD and WLD3 device types.
     */
    @Override
    public CardConfig getAddDeviceItem(DiyDataStore baseDeviceTypeModel) {
        // Remains null for types other than WLD and WLD3, and for WLD3 with a null variant.
        CardConfig config = null;
        // The pair's first value must be a non-null String, because equalsIgnoreCase is called on
        // it.
        if (((String) baseDeviceTypeModel.first).equalsIgnoreCase(DeviceType2.WLD3.getDeviceTypeValue())) {
            String deviceType = (String) baseDeviceTypeModel.first;
            String variantType = (String) baseDeviceTypeModel.second;
            if (variantType != null) {
                // Either trade spelling gets the trade label and icon; any other non-null variant
                // gets the retail label and icon.
                if (StringUtils.equals("homes.dv.l1smartwatersensortrade", variantType, true) || StringUtils.equals("L1_SmartWaterSensor_Trade", variantType, true)) {

                    config = new CardConfig(deviceType, R.string.add_new_device_list_item_wld3_trade,
                            CardType.LeakDetector, variantType, R.drawable.ic_add_device_wld3_trrade);

                } else {
                    config = new CardConfig(deviceType, R.string.add_new_device_list_item_wld3_retail,
                            CardType.LeakDetector, variantType, R.drawable.ic_wld_add_device_icon);
                }
            }
        } else if (DeviceType2.WLD.getDeviceTypeValue().equalsIgnoreCase((String) baseDeviceTypeModel.first)) {
            // For WLD, the pair's second value is passed through as the variant, even when it is
            // null.
            config = new CardConfig((String) baseDeviceTypeModel.first, R.string.add_new_device_list_item_wld,
                    CardType.LeakDetector, (String) baseDeviceTypeModel.second, R.drawable.springboard_wld);
        }
        return config;
    }

    /**
     * Builds the push notification; WLD3 pushes with an event type get their own layout.
     */
    @Override
    public Notification buildNotification(final Context context, final int id, final int requestId, final String message, final long when, final String smallTitle, final Intent intent, final String eventType) {
        // The event layout is used only when eventType is non-empty, the intent carries a
        // PushNotification parcel, and that parcel's status equals the WLD3 type value ignoring
        // case. Every other case falls back to the default push notification.
        if (!TextUtils.isEmpty(eventType) && intent.hasExtra("PushNotification")) {
            DeviceSummary summary = (DeviceSummary) intent.getParcelableExtra("PushNotification");
            if (summary != null) {
                // The device type is read from the summary's status field.
                String summaryDeviceType = summary.status;
                if (summaryDeviceType != null && DeviceType2.WLD3.getDeviceTypeValue().equalsIgnoreCase(summaryDeviceType)) {
                    return PushNotificationBuilder.buildEventNotification(context, id, message, intent, eventType);
                }
            }
        }
        return LyricUtils.buildLyricPushNotification(context, id, message, intent);
    }

    /**
     * @param context
     * @param device
     * @return the views showing the given device
     */
    @Override
    public ArrayList<View> getDashboardViews(final FragmentActivity context, SortableCard device) {
        ArrayList<View> list = new ArrayList<>();
        WldDevice wldDevice = (WldDevice) DeviceRegistry.instance.getByKey(device.deviceId);
        // Overwrites the field on every call, so clearViews only releases the most recent view. A
        // device missing from the registry is passed on as null.
        wldView = new WLDView(context);
        wldView.setDevice(wldDevice);
        list.add(wldView);
        return list;
    }

    /**
     * @param alertType
     * @return the notification type for the given alert type
     */
    @Override
    public NotificationType getAlertType(String alertType) {
        // Delegates entirely to AbnormalAlertType.getValue.
        return AbnormalAlertType.getValue(alertType);
    }

    /**
     * @param alertModel
     * @return the alert view for the given alert
     */
    @Override
    public AlertsDeviceView createAlertView(final Context context, final SmartCueAlert alertModel) {
        WLDAlertDeviceView alertView = new WLDAlertDeviceView(context, null);
        // Enum.valueOf throws IllegalArgumentException when condition is not a constant name, and
        // NullPointerException when it is null.
        AlertCondition alertCondition = AlertCondition.valueOf(alertModel.condition);

        // A placeholder with icon 0, id 0 and null texts. Conditions that have no case below keep
        // it, so setBaseAlertModel never receives null.
        TimedEvent alertText = new TimedEvent(0, 0L, null, null);
        WldAlertsPresenter presentor = new WldAlertsPresenter();
        // Keeps at most one decimal: 21.46 formats as "21.5" and 20.0 as "20".
        DecimalFormat temperatureDecimalFormat = new DecimalFormat("0.#");
        Context lyricAppCtx = AppContext.instance.getContext();
        switch (alertCondition) {
            case BatteryLow: {
                alertText = new TimedEvent(R.drawable.ic_notification_batteries, alertModel.id, lyricAppCtx.getString(R.string.wld_low_battery_alert_text), presentor.buildAlertMessage(alertModel));
                break;
            }
            case BatteryCritical: {
                alertText = new TimedEvent(R.drawable.ic_notification_batteries, alertModel.id, lyricAppCtx.getString(R.string.wld_critical_battery_alert_text), presentor.buildAlertMessage(alertModel));
                break;
            }
            case TempLowerThan: {
                // The formatted value followed by the degree symbol string fills the single
                // placeholder in the alert text.
                String textForAlert = lyricAppCtx.getString(R.string.temperature_lower_alert_text, temperatureDecimalFormat.format(alertModel.value) + lyricAppCtx.getString(R.string.degree_symbol));
                alertText = new TimedEvent(R.drawable.ic_notification_temperature, alertModel.id, textForAlert, presentor.buildAlertMessage(alertModel));
                break;
            }
            case TempHigherThan: {
                String textForAlert = lyricAppCtx.getString(R.string.temperature_higher_alert_text, temperatureDecimalFormat.format(alertModel.value) + lyricAppCtx.getString(R.string.degree_symbol));
                alertText = new TimedEvent(R.drawable.ic_notification_temperature, alertModel.id, textForAlert, presentor.buildAlertMessage(alertModel));
                break;
            }
            case HumidityLowerThan:
                // Humidity values go through Preconditions.formatPercent and get no degree symbol.
                alertText = new TimedEvent(R.drawable.ic_notification_humidity, alertModel.id, lyricAppCtx.getString(R.string.humidity_lower_alert_text, Preconditions.formatPercent(alertModel.value)), presentor.buildAlertMessage(alertModel));
                break;
            case HumidityHigherThan:
                alertText = new TimedEvent(R.drawable.ic_notification_humidity, alertModel.id, lyricAppCtx.getString(R.string.humidity_higher_alert_text, Preconditions.formatPercent(alertModel.value)), presentor.buildAlertMessage(alertModel));
                break;
            case WATERLEAK:
                alertText = new TimedEvent(R.drawable.ic_notification_leak, alertModel.id, lyricAppCtx.getString(R.string.wld_water_leak_alert_text), presentor.buildAlertMessage(alertModel));
                break;
            case Offline:
                alertText = new TimedEvent(R.drawable.ic_notification_offline, alertModel.id, lyricAppCtx.getString(R.string.alert_wld_detector_offline), presentor.buildAlertMessage(alertModel));
                break;
            default:
                break;
        }
        alertView.setBaseAlertModel(alertText);
        return alertView;
    }

    /**
     * Creates the main fragment of the given device.
     *
     * @param bleDevice
     * @return the fragment for the device
     */
    @Override
    public DismissableFragment createDeviceFragment(SortableCard bleDevice) {
        // WLD devices open the water leak graph screen; any other type gets a PrimaryCardFragment
        // for the same id. deviceType must not be null.
        if (bleDevice.deviceType.getDeviceTypeValue().equalsIgnoreCase(DeviceType2.WLD.getDeviceTypeValue())) {
            return new WaterLeakGraphScreen(bleDevice.deviceId);
        }
        PrimaryCardFragment primaryCardFragment = new PrimaryCardFragment(bleDevice.deviceId);
        return primaryCardFragment;
    }

    /**
     * Removes the device from the registry and announces the deletion.
     */
    @Override
    public void removeDevice(final String deviceId) {
        // The deletion event is posted only when the id was found. An id that is not in the
        // registry only logs.
        if (DeviceRegistry.instance.getByKey(deviceId) != null) {
            DeviceRegistry.instance.removeItem((WldDevice) DeviceRegistry.instance.getByKey(deviceId));
            // Deletion Event
            WldDeviceDeleted event = new WldDeviceDeleted(deviceId);
            EventBus.instance.post(event);
        } else {
            Logger2.log("WldManager::removeDevice::Device already removed!");
        }
    }

    /**
     * @param deviceId
     */
    @Override
    public int getDeviceState(final String deviceId) {
        return 0;
    }

    @Override
    public int getDeviceCount() {
        // The count comes straight from DeviceRegistry.countMatching.
        return DeviceRegistry.instance.countMatching();
    }

    /**
     * @param deviceId
     * @param isSuccess
     * @param isPinRequired
     * @param name
     * @param serviceResponse
     * @param configItem
     * @return the updated device
     */
    @Override
    public SortableCard updateDevice(final String deviceId, final boolean isSuccess, final boolean isPinRequired, final String name, final EmptyResponse serviceResponse, final DeviceServiceType configItem) {
        // The device must already be registered, because the lookup result is written to without a
        // null check.
        WldDevice wldDevice = (WldDevice) DeviceRegistry.instance.getByKey(deviceId);
        wldDevice.name = name;
        // visible is the flag getDashboardCards checks, so an update with isSuccess false leaves
        // no dashboard card on the next build.
        wldDevice.visible = isSuccess;
        wldDevice.active = isPinRequired;
        wldDevice.payload = serviceResponse;
        wldDevice.config = configItem;
        // Returns the normalized form of the registry's own object, not a new device.
        return Preconditions.normalize(wldDevice);
    }

    /**
     * @param baseDevice
     */
    @Override
    public SortableCard addDevice(SortableCard baseDevice) {
        // Returns Preconditions.normalize of the card without calling DeviceRegistry here.
        return Preconditions.normalize(baseDevice);
    }

    /**
     * @param key
     */
    @Override
    public CircularList getItemsFor(String key) {
        return null;
    }

    /**
     * @param keyValue
     */
    @Override
    public void handleNotification(KeyValue keyValue) {
    }

    /**
     * @param baseDevice
     */
    @Override
    public void onCardSelected(SortableCard baseDevice) {
        // The cast throws ClassCastException unless the selected card is a WldDevice.
        DeviceRegistry.instance.receiver = (WldDevice) baseDevice;
    }

    @Override
    public void onLogout() {
        // Logout empties the shared registry through clear2.
        DeviceRegistry.instance.clear2();
    }

    @Override
    public void clearViews() {
        // Clears the references held by the last view from getDashboardViews, but the wldView
        // field itself stays set.
        if (wldView != null) {
            wldView.mContext = null;
            wldView.mDashboardView = null;
        }
    }


}
