/*
 * Shared analytics event for the find-rebates screen. getInstance lazily creates it, and initTags
 * seeds a zero duration and a user id tag.
 */
package app.thermostat.events;

import app.analytics6.EventLabel;
import app.analytics6.EventName;
import app.analytics6.TaggedEvent;
import app.model.MigrationInfo;

public final class FindRebatesEvent extends TaggedEvent {
  public static volatile FindRebatesEvent instance;

  public static synchronized FindRebatesEvent getInstance() {
    if(instance == null) { instance = new FindRebatesEvent(); }
    return instance;
  }

  @Override
  public EventLabel getEvent() {
    return EventName.FIND_REBATES_ABOUT;
  }

  @Override
  public void initTags() {
    tags.put(RebateEventKey.DURATION, String.valueOf(0));
    // The user id tag holds MigrationInfo.INSTANCE.version rendered as a decimal integer string.
    tags.put(RebateEventKey.USER_ID, Integer.toString(MigrationInfo.INSTANCE.version.intValue()));
  }
}
