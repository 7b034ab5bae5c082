/*
 * Analytics event with no properties: a shared, eagerly created instance reports the
 * viewed-pro-confirmation label, and updateSuperProperties leaves userProperties untouched.
 */
package app.device.json;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import events.tracking.WldEvent;

public final class ProConfirmationViewedEvent extends AmplitudeEventBase {
  public static final ProConfirmationViewedEvent instance = new ProConfirmationViewedEvent();

  @Override
  public EventLabel getEvent() {
    return WldEvent.VIEWED_PRO_CONFIRMATION;
  }

  @Override
  public void updateSuperProperties() { }
}
