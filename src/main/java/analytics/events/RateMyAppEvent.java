/*
 * Rate-my-app analytics event, kept as one lazily created shared instance. markTimestamp parks the
 * start time in the duration tag. rateApp reads the stored star rating from shared preferences and
 * passes it to recordRating. recordRating swaps that start time for elapsed seconds, records the
 * end state and rating, and sends the event with tagEvent.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

import com.honeywell.granite.framework.domain.storage.SharedPrefManager;

/**
 * This class represents the rate-myapp event
 */
public final class RateMyAppEvent extends TaggedEvent {

    //region Fields
    public static volatile RateMyAppEvent instance;
    //endregion

    //region Public
    public static synchronized RateMyAppEvent getInstance() {
        if (instance == null) {
            instance = new RateMyAppEvent();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.RATE_MY_APP;
    }

    @Override
    public void initTags() {
        this.tags.put(RateAppParam.TRIGGER, RatingAction.NA.toString());
        this.tags.put(RateAppParam.DURATION, String.valueOf(0));
        this.tags.put(RateAppParam.ENDSTATE, RatingAction.NA.toString());
        this.tags.put(RateAppParam.STARRATING, RatingAction.NA.toString());
    }

    @Override
    public void markTimestamp() {
        super.markTimestamp();
        // Runs after the superclass call, so this.timestamp is the freshly marked value.
        this.tags.put(RateAppParam.DURATION, String.valueOf(this.timestamp));
    }

    public void rateApp(RatingAction ratingAction) {
        // Reads the int stored under "SharedPrefManager.userRating" and turns it into text for the
        // star rating tag.
        String userRating = String.valueOf(SharedPrefManager.getInstance().getInt(0, "SharedPrefManager.userRating"));
        this.recordRating(ratingAction, userRating);
    }

    public void recordRating(RatingAction ratingAction, String userRating) {
        long previousTimeStamp = System.currentTimeMillis();
        // DURATION holds the start timestamp until the rating is recorded
        long startTimeStamp = Long.valueOf((String) this.tags.get(RateAppParam.DURATION));
        // Integer seconds: a start 90500 ms earlier gives 90.
        long duration = (previousTimeStamp - startTimeStamp)/1000;

        this.tags.put(RateAppParam.DURATION, String.valueOf(duration));
        this.tags.put(RateAppParam.ENDSTATE, ratingAction.toString());
        this.tags.put(RateAppParam.STARRATING, userRating);
        tagEvent();
    }
}
//endregion
