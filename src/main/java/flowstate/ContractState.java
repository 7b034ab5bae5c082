package flowstate;

import android.text.TextUtils;

/**
 * The screens of the thermostat install flow. Each step of the flow map is keyed and labelled
 * with its state's toString(), which getValue() reads back.
 */
public enum ContractState {
    STAT_ON_WALL,
    STAT_SHOWING_TEMP,
    START_STAT_NETWORK,
    START_STAT_DISPLAY_NETWORK_NAME,
    START_SETUP_CONNECT_TO_STAT,
    STAT_SETUP_APP,
    STAT_WIRED_RECEIVER_BOX,
    STAT_WIRELESS_RECEIVER_BOX,
    STAT_DISCONNECT_FROM_MAINS,
    STAT_SHOWING_BLE,
    STAT_CONTRACT_INVITATION,
    STAT_CONTRACT_MODE_CONFIRMATION,
    START_STAT_NETWORK_1,
    START_STAT_NETWORK_2,
    START_STAT_NETWORK_3;

    /**
     * The state whose name is name; null for an empty or unknown name.
     */
    public static ContractState getValue(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        for (ContractState item : ContractState.values()) {
            if (name.equals(item.name())) {
                return item;
            }
        }
        return null;
    }
}
