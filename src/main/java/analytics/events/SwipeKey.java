/*
 * Tag keys describing a swipe between slides: the direction, the starting and ending slide, and
 * the time on each; toString returns the reported text.
 */
package analytics.events;

import app.analytics6.TagKey;

public enum SwipeKey implements TagKey {
    SWIPED_DIRECTION("Swipe Direction"),
    STARTING_SLIDE("Starting slide"),
    ENDING_SLIDE("Ending slide"),
    DURATION_ON_STARTING_SLIDE("Duration on starting slide"),
    DURATION_ON_ENDING_SLIDE("Duration on ending slide");



    private String name;

    SwipeKey(String name)
    {
        this.name = name;
    }

    public String toString() {
        return this.name;
    }
}
