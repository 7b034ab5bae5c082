/*
 * Subclass of EmptyResponse that adds no members and serves as a distinct type.
 */
package app.api.livefeed;

import com.honeywell.granite.restclient.base.EmptyResponse;

public final class LiveFeedAckApi extends EmptyResponse {
}
