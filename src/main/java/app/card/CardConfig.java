/*
 * Describes one device setup option: device type, variant, card kind and priority, plus either a
 * variant id or a provisioning URL depending on the constructor. applyToSharedInstance copies it
 * into the shared DiySetupState instance.
 */
package app.card;

import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.diy.model.DiySetupState;

public class CardConfig {

	public final int id;
	public final String deviceType;
	public final String deviceVariant;
	public final int priority;
	public final CardType cardType;
	public int deviceVariantId;
	public String provisioningUrl;

	public CardConfig(String deviceType, int id, CardType cardType, String deviceVariant, int priority) {
		this.id = id;
		this.deviceType = deviceType;
		this.cardType = cardType;
		this.deviceVariant = deviceVariant;
		this.priority = priority;
	}

	public CardConfig(String deviceType, int id, CardType cardType, String deviceVariant, int priority, int deviceVariantId) {
		this.id = id;
		this.deviceType = deviceType;
		this.cardType = cardType;
		this.deviceVariant = deviceVariant;
		this.priority = priority;
		this.deviceVariantId = deviceVariantId;
	}

	public CardConfig(String deviceType, int id, CardType cardType, String deviceVariant, int priority, String provisioningUrl) {
		this.id = id;
		this.deviceType = deviceType;
		this.cardType = cardType;
		this.deviceVariant = deviceVariant;
		this.priority = priority;
		this.provisioningUrl = provisioningUrl;
	}

	/**
	 * Overwrites five fields of the shared state, including ones this config never set. A config
	 * built without a URL writes null, and one built without a variant id writes 0. id and
	 * priority are not copied. cardType must be non-null for getValue to be called.
	 */
	public void applyToSharedInstance() {
		DiySetupState mSharedInstance = DiySetupState.mSharedInstance;
		mSharedInstance.mDeviceType = this.deviceType;
		mSharedInstance.mDeviceVariant = this.deviceVariant;
		mSharedInstance.mCardType = this.cardType.getValue();
		mSharedInstance.mProvisioningUrl = this.provisioningUrl;
		mSharedInstance.mDeviceVariantId = this.deviceVariantId;
	}

}
