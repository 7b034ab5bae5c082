// Stand-in for the analytics SDK's internal TaskInfo (the silo that a background task works for).
package com.localytics.androidx;

/** The silo a BaseHttpTask reports to. */
public interface TaskInfo {
}
