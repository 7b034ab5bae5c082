package app.diy.pairing;

import app.pairing.QrCodePairingPresenter;

import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;

import device.switchmap.BleSensorSession;

import logging.Logger2;

import ui.dialog.DialogListener;

/**
 * Dialog click listeners needed for QR code related dialogs
 */
public final class QrDialogClickListener implements DialogListener {
	/**
	 * Fragment whose dialog, presenter and navigation these clicks act on.
	 */
	public final QrCodeScanFragment owner;

	/*
	* Selects which dialog's actions this listener handles
	* */
	public final int mode;

	/**
	 * Constructor
	 * @param owner Creator of dialog
	 * @param mode Dialog mode
	 */
	public QrDialogClickListener(QrCodeScanFragment owner, int mode){
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void doPositiveClick() {
		// Mode 0 is the close-only dialog shown on a certificate failure. Every other mode returns
		// to Install, and resetAndNavigateToInstall does the full teardown.
		switch (mode){
			case 0:
				closeDialog();
				// Timeouts and BLE pairing stop before navigating. resetAndNavigateToInstall
				// repeats these steps and also clears cached pairing data.
				QrCodePairingPresenter pairingLogic = owner.pairingLogic;
				pairingLogic.timeoutScheduler.cancelAll();
				BleSensorSession.instance.state = BleStatus2.DisConnected;
				BleWifiProvisioner bleProvisioner = pairingLogic.bleProvisioner;
				bleProvisioner.unSetBleListener();
				bleProvisioner.stopBlePairing();
				owner.resetAndNavigateToInstall();
				break;
			default:
				closeDialog();
				owner.resetAndNavigateToInstall();
				break;
		}
	}

	@Override
	public final void doNeutralClick() {
		/*Not needed for qr code related dialogs */
	}

	@Override
	public final void doNegativeClick() {
		// Mode 0 dialogs have no negative button, so nothing runs here.
		switch (mode){
			case 0:
				/**
				 * No action needed for Close dialog.
				 */
				break;
			default:
				closeDialog();
				QrCodePairingPresenter pairingLogic = owner.pairingLogic;
				Logger2.log("readQRCode");
				// Retry: the flag is cleared and the 60000 ms (60 s) timeout is cancelled before
				// it is rescheduled, so only one scan timeout is pending when scanning restarts.
				pairingLogic.qrCodeRead = false;
				DelayedTaskScheduler timeoutScheduler = pairingLogic.timeoutScheduler;
				timeoutScheduler.cancel("DASQRCodeScanTimeout");
				timeoutScheduler.schedule(60000, "DASQRCodeScanTimeout");
				pairingLogic.startQrScan();
				break;
		}
	}

	/**
	 * Method to remove the dialog from screen.
	 */
	private void closeDialog() {
		if (owner.infoDialog != null)
			owner.infoDialog.dismiss();
	}

}
