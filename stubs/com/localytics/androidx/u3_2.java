// Stand-in for the analytics SDK's internal u3_2 (what the event silo tells its listeners).
package com.localytics.androidx;

/** Told each time the event silo has flushed the events it held. */
public interface u3_2 {
    void e();
}
