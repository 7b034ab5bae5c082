// Stand-in for the analytics SDK's internal InboxListener (what the app registers for inbox changes).
package com.localytics.androidx;

/** An object the app registers with setInboxListener to follow the inbox. */
public interface InboxListener {
}
