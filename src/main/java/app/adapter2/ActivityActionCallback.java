/*
 * Receives card action picks, people-detection toggles and device picks from a list.
 */
package app.adapter2;

import app.card.Card;

public interface ActivityActionCallback {

	void onActionSelected(Card item);

	void onPeopleDetectionChanged(boolean checked);

	void onDeviceSelected(String deviceId);
}
