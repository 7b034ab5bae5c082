package wldsolution;

import app.card.Card;

/** Receives a change that the user made to one setting row of a device list. */
public interface DeviceListHolder {

    void onSettingChanged(Card card);
}
