/*
 * Handles clicks for the three buttons of CaspianAlertsFragment. The int passed at construction
 * chooses the branch: 0 mutes or unmutes WldDevices, 1 asks for confirmation before opening the
 * valve, and any other value opens a troubleshooting pane. Every branch reads state that
 * CaspianAlertsFragment.onViewCreated must already have set, such as muteButton's tag,
 * valveUIModel and caspianDevice. The mute branch takes its direction from the button tag. It
 * looks devices up in DeviceRegistry.instance by the ids in valveUIModel.commandSourceId, sends
 * the command through the fragment's commandListener and then shows a toast.
 */
package app.caspian.settings;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.caspian.WaterLeakViewModel;
import app.card.SortableCard;
import app.waterleak.ValueStatusUiModel;

import dialog.DialogParams;
import common.WldCommands;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricButton;

import diy2.DialogClickListener;

import java.util.ArrayList;
import java.util.Iterator;

import wld.DeviceRegistry;
import wld.WldDevice;

import toast.ToastHolder;

import support.Preconditions;

import logging.Logger2;

public final class AlertClickListener implements View.OnClickListener {
    /**
     * Branch selector. CaspianAlertsFragment wires 0 to the mute button, 1 to the open-valve
     * button and 2 to the troubleshoot button; any value other than 0 or 1 takes the troubleshoot
     * branch.
     */
    public final int action;
    /**
     * Host fragment whose view fields and models are read at click time, not at construction, so
     * they must be set by the time the button can be pressed.
     */
    public final CaspianAlertsFragment fragment;

    public AlertClickListener(CaspianAlertsFragment caspianAlertsFragment, int i) {
        this.action = i;
        this.fragment = caspianAlertsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int defaultValue = CaspianAlertsFragment.DEFAULT_VALUE;
        int i = this.action;
        CaspianAlertsFragment caspianAlertsFragment = this.fragment;
        switch (i) {
            case 0:
                Preconditions.checkNotNullParameter(caspianAlertsFragment, "this$0");
                LyricButton lyricButton = caspianAlertsFragment.muteButton;
                if (lyricButton == null) {
                    Preconditions.throwNotInitialized("muteButton");
                    throw null;
                }
                // z is the requested muted state. It is true when the tag equals the MUTE_ALL or
                // MUTE label, and false for any other tag, including the UN_MUTE or UN_MUTE_ALL
                // label or an empty tag.
                boolean z;
                if (!Preconditions.isEqual(lyricButton.getTag(), caspianAlertsFragment.getString(CmdButton.MUTE_ALL.getStringID()))) {
                    LyricButton muteButton = caspianAlertsFragment.muteButton;
                    if (muteButton == null) {
                        Preconditions.throwNotInitialized("muteButton");
                        throw null;
                    }
                    z = Preconditions.isEqual(muteButton.getTag(), caspianAlertsFragment.getString(CmdButton.MUTE.getStringID()));
                } else {
                    z = true;
                }
                ValueStatusUiModel valueStatusUiModel = caspianAlertsFragment.valveUIModel;
                if (valueStatusUiModel == null) {
                    Preconditions.throwNotInitialized("valveUIModel");
                    throw null;
                }
                new WaterLeakViewModel();
                // Each element is a WldDevice id. The list is re-parsed on every click, but
                // valveUIModel is still the one built in onViewCreated, so ids added to the device
                // after view creation are not seen here.
                ArrayList parseStringList = WaterLeakViewModel.parseStringList(valueStatusUiModel.commandSourceId);
                Logger2.debug("CaspianLogic", "associatedWld List" + parseStringList.size());
                if (parseStringList.isEmpty()) {
                    Logger2.warn("CaspianLogic", "The Wld device is not exist");
                } else if (parseStringList.size() <= 1) {
                    String str3 = (String) parseStringList.get(0);
                    WldDevice wldDevice = (WldDevice) DeviceRegistry.instance.getDevice(str3);
                    if (wldDevice == null) {
                        Logger2.warn("CaspianLogic", "The Wld device is not exist");
                    } else {
                        wldDevice.muted = z;
                        WldCommands.setMuteState(wldDevice.deviceId, z, caspianAlertsFragment.commandListener);
                    }
                } else {
                    // arrayList collects ids whose device is already muted and arrayList2 those
                    // that are not, so each device lands in exactly one. Example: ids A (muted), B
                    // and C with tag MUTE_ALL give z true, so only [B, C] are sent, with a false
                    // flag.
                    ArrayList arrayList = new ArrayList();
                    ArrayList arrayList2 = new ArrayList();
                    Iterator it2 = parseStringList.iterator();
                    // A missing device stops the loop without sending any command.
                    while (true) {
                        if (!it2.hasNext()) {
                            // Exactly one batch command goes out per click, chosen by z. Local
                            // muted flags are not touched on this path. setWldMuteState sends the
                            // opposite of its flag as the muted state.
                            if (!z) {
                                WaterLeakViewModel.setWldMuteState(arrayList, true, caspianAlertsFragment.commandListener);
                                break;
                            }
                            WaterLeakViewModel.setWldMuteState(arrayList2, false, caspianAlertsFragment.commandListener);
                            break;
                        }
                        String str4 = (String) it2.next();
                        WldDevice wldDevice2 = (WldDevice) DeviceRegistry.instance.getDevice(str4);
                        if (wldDevice2 == null) {
                            Logger2.warn("CaspianLogic", "The Wld device is not exist");
                            break;
                        }
                        if (wldDevice2.muted) {
                            arrayList.add(wldDevice2.deviceId);
                            continue;
                        }
                        arrayList2.add(wldDevice2.deviceId);
                    }
                }
                ToastHolder toastHolder = ToastUtils.toastHolder;
                LyricButton lyricButton2 = caspianAlertsFragment.muteButton;
                if (lyricButton2 == null) {
                    Preconditions.throwNotInitialized("muteButton");
                    throw null;
                }
                // The toast repeats the tag test that set z. A true z gives unmute_delay_notify
                // and a false z gives mute_delay_notify. This listener never changes the tag or
                // label, so the button keeps its old text after the click.
                int messageId;
                if (!Preconditions.isEqual(lyricButton2.getTag(), caspianAlertsFragment.getString(CmdButton.MUTE_ALL.getStringID()))) {
                    LyricButton lyricButton3 = caspianAlertsFragment.muteButton;
                    if (lyricButton3 == null) {
                        Preconditions.throwNotInitialized("muteButton");
                        throw null;
                    }
                    messageId = !Preconditions.isEqual(lyricButton3.getTag(), caspianAlertsFragment.getString(CmdButton.MUTE.getStringID())) ? R.string.mute_delay_notify : R.string.unmute_delay_notify;
                } else {
                    messageId = R.string.unmute_delay_notify;
                }
                ToastUtils.showToast(messageId);
                return;
            case 1:
                Preconditions.checkNotNullParameter(caspianAlertsFragment, "this$0");
                DialogParams dialogParams = new DialogParams();
                dialogParams.message = caspianAlertsFragment.getString(R.string.caspian_alert_leak_protection_open_valve);
                dialogParams.buttons = new DialogButton(caspianAlertsFragment.getString(R.string.alert_open_value), caspianAlertsFragment.getString(R.string.cancel_txt), null);
                MessageDialogFragment newInstance = MessageDialogFragment.newInstance(dialogParams);
                // With cancel turned off, back presses and outside touches do not close the
                // dialog, so it closes only through its buttons, handled by the
                // DialogClickListener built with code 21.
                newInstance.setCancelable(false);
                newInstance.dialogListener = new DialogClickListener(caspianAlertsFragment, newInstance, 21);
                // With no attached activity or no fragment manager, the dialog is built and
                // dropped without being shown.
                FragmentActivity activity = caspianAlertsFragment.getActivity();
                if (activity != null) {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    if (supportFragmentManager != null) {
                        newInstance.show(supportFragmentManager, "OPEN_VALVE", true);
                        return;
                    }
                    return;
                }
                return;
            default:
                Preconditions.checkNotNullParameter(caspianAlertsFragment, "this$0");
                // The cast assumes the host is a BaseActivity. With no activity attached, the
                // click does nothing.
                BaseActivity baseActivity = (BaseActivity) caspianAlertsFragment.getActivity();
                if (baseActivity != null) {
                    SortableCard sortableCard = caspianAlertsFragment.caspianDevice;
                    if (sortableCard == null) {
                        Preconditions.throwNotInitialized("caspianDevice");
                        throw null;
                    } else if (sortableCard.visible) {
                        baseActivity.updateDetailPane(new CaspianTroubleshootFragment());
                        return;
                    } else {
                        new TroubleshootOfflineFragment();
                        Bundle bundle = new Bundle();
                        // BACK_BUTTON_CASPIAN set to true is the only argument given to the
                        // offline troubleshoot pane.
                        bundle.putBoolean("BACK_BUTTON_CASPIAN", true);
                        TroubleshootOfflineFragment troubleshootOfflineFragment = new TroubleshootOfflineFragment();
                        troubleshootOfflineFragment.setArguments(bundle);
                        baseActivity.updateDetailPane(troubleshootOfflineFragment);
                        return;
                    }
                }
                return;
        }
    }
}
